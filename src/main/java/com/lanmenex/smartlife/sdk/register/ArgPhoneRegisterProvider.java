/*
 * Registers a user by phone in two steps against the default network service: fetchRegisterCode
 * asks the userAuthCode endpoint for a registration auth code, then registerNewer submits a code
 * with the phone and password to userRegister. Both build a parameter map, subscribe on the RxJava
 * io scheduler, and pass the BaseObserver success value or WCloudHTTPError straight to the
 * caller's callback. Nothing here switches back to the main thread before the callback runs.
 */
package com.lanmenex.smartlife.sdk.register;

import android.text.TextUtils;

import com.lanmenex.smartlife.sdk.ArgUser;
import com.lanmenex.smartlife.sdk.login.ArgAuthorization;
import com.lanmenex.smartlife.sdk.network.BaseObserver;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ArgPhoneRegisterProvider extends ArgBaseRegisterProvider {

    @Override
    public void fetchRegisterCode(String phone, String countryCode, WCloudHttpCallback<Object> cb) {
        // A null callback makes the call a no-op: the request is never built or sent.
        if (null == cb) return;

        // Strips every plus sign from the country code, e.g. "+86" becomes "86"; a null or empty
        // code is passed through unchanged as nation_code.
        String code = countryCode;
        if (!TextUtils.isEmpty(code) && code.contains("+")) {
            code = code.replace("+", "");
        }

        Map<String, Object> params = new HashMap<>();
        // code_type selects the Register kind of auth code; the phone reset flow calls the same
        // userAuthCode endpoint with ResetPWD instead.
        params.put("code_type", ArgUser.AuthCode_Type.Register.getValue());
        params.put("user_type", 1);
        params.put("username", phone);
        params.put("nation_code", code);
        NetworkManager.getInstance()
                .getDefaultService().userAuthCode(params).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        cb.argHttpSuccessCallback(o);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        cb.argHttpFailureCallback(e);
                    }
                });
    }

    @Override
    public void registerNewer(String authCode, String phone, String password, WCloudHttpCallback<Object> cb) {
        // As above, a null callback means no request is sent.
        if (null == cb) return;

        Map<String, Object> params = new HashMap<>();
        // The phone number doubles as username and as the initial nickname; mobile_os and
        // user_type are fixed at 1, the same user_type the auth code request sends.
        params.put("username",phone);
        params.put("auth_code",authCode);
        params.put("mobile_os",1);
        params.put("nickname",phone);
        params.put("password",password);
        params.put("user_type",1);

        NetworkManager.getInstance()
                .getDefaultService()
                .userRegister(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<ArgAuthorization>() {
                    @Override
                    public void onSuccess(ArgAuthorization argAuthorization) {
                        // The ArgAuthorization result is handed over as is, which the Object-typed
                        // callback accepts.
                        cb.argHttpSuccessCallback(argAuthorization);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        cb.argHttpFailureCallback(e);
                    }
                });
    }
}
