/*
 * Signs in with a phone number, a password and an optional SMS code: the constructor fills params,
 * and authenticate sends that map through the login service and passes the returned authorization
 * or error to the listener.
 */
package com.lanmenex.smartlife.sdk.login;

import android.text.TextUtils;

import com.lanmenex.smartlife.sdk.ArgLoginManager;
import com.lanmenex.smartlife.sdk.network.BaseObserver;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.AuthProviderListener;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ArgPhoneAuthProvider extends ArgBaseAuthProvider {
    public Map<String, String> params;

    /**
     * sms is put only when non-empty, so a null or empty code leaves the key out, while username
     * and password are always put, even when null.
     */
    public ArgPhoneAuthProvider(String phoneNumber, String password, String sms) {
        this.params = new HashMap<>();
        this.params.put("username", phoneNumber);
        this.params.put("password", password);
        if (!TextUtils.isEmpty(sms)) {
            this.params.put("sms", sms);
        }

    }

    @Override
    public void authenticate(ArgLoginManager loginManager, AuthProviderListener<ArgAuthorization> listener) {
        super.authenticate(loginManager, listener);
        // The returned authorization goes straight to the listener; unlike refreshUserToken, this
        // path neither stamps updateAt nor stores it in the session.
        NetworkManager.getInstance().getDefaultService().login(this.params).subscribeOn(Schedulers.io()).subscribe(new BaseObserver<ArgAuthorization>() {
            @Override
            public void onSuccess(ArgAuthorization auth) {
                listener.argHttpSuccessCallback(auth);
            }

            @Override
            public void onFailure(WCloudHTTPError error) {
                listener.argHttpFailureCallback(error);
            }
        });
    }

    /**
     * Only delegates to the base provider, which sends no request when callback is null.
     */
    @Override
    public void deleteAccount(String userId, WCloudHttpCallback<Object> callback) {
        super.deleteAccount(userId, callback);
    }

    @Override
    public void signOut(WCloudHttpCallback<Object> callback) {
        super.signOut(callback);
    }
}
