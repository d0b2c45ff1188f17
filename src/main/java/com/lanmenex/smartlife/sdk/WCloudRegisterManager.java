/*
 * Handles account registration and verification-code checks. The fetch, register and confirm
 * methods delegate straight to the given ArgRegisterProvider. The three authCodeVerify variants
 * build one request themselves and send it through the default NetworkManager service, differing
 * only in the code_type they send. In both paths the result reaches the caller through a
 * WCloudHttpCallback.
 */
package com.lanmenex.smartlife.sdk;

import com.lanmenex.smartlife.sdk.network.BaseObserver;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.register.ArgRegisterProvider;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class WCloudRegisterManager {

    public void fetchRegisterCode(String account, String countryCode, ArgRegisterProvider registerProvider, WCloudHttpCallback<Object> networkCallback) {
        registerProvider.fetchRegisterCode(account, countryCode, networkCallback);
    }

    public void registerNewer(String account, String password, String countryCode, ArgRegisterProvider registerProvider, WCloudHttpCallback<Object> networkCallback) {
        registerProvider.registerNewer(account, password, countryCode, networkCallback);
    }

    public void fetchEmailRegisterAuthCode(String email, ArgRegisterProvider registerProvider, WCloudHttpCallback<Object> networkCallback) {
        registerProvider.fetchEmailRegisterAuthCode(email, networkCallback);
    }

    public void confirmAccount(String account, String password, String emailCode, String region, ArgRegisterProvider registerProvider, WCloudHttpCallback<Object> networkCallback) {
        registerProvider.confirmAccount(account, password, emailCode, region, networkCallback);
    }

    public void authCodeVerify4Register(String authCode, String userName, WCloudHttpCallback<Object> networkCallback) {
        // Register sends code_type 1, password sends 2 and login sends 3.
        authCodeVerify(authCode, 1, userName, networkCallback);
    }

    public void authCodeVerify4Password(String authCode, String userName, WCloudHttpCallback<Object> networkCallback) {
        authCodeVerify(authCode, 2, userName, networkCallback);
    }

    public void authCodeVerify4Login(String authCode, String userName, WCloudHttpCallback<Object> networkCallback) {
        authCodeVerify(authCode, 3, userName, networkCallback);
    }

    /**
     * Builds the body from auth_code, code_type and username and subscribes on the io scheduler.
     * No observeOn is applied here, so callers should not assume the callback arrives on the main
     * thread.
     */
    protected void authCodeVerify(String authCode, int action, String userName, WCloudHttpCallback<Object> networkCallback) {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("auth_code", authCode);
        requestParams.put("code_type", action);
        requestParams.put("username", userName);
        NetworkManager.getInstance().getDefaultService().authCodeVerify(requestParams)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        networkCallback.argHttpSuccessCallback(o);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        networkCallback.argHttpFailureCallback(error);
                    }
                });
    }

}
