/*
 * Resets a phone account's password through the default network service in two ways: with an auth
 * code, requested by fetchResetCode and then passed to passwordResetByAuthcode, or with the old
 * password through passwordReset. Both reset routes post to the same resetPwd endpoint and differ
 * only in whether auth_code or password_old goes in the map. Each call subscribes on the RxJava io
 * scheduler and relays the BaseObserver success value or WCloudHTTPError unchanged to the
 * callback, with no switch back to the main thread here.
 */
package com.lanmenex.smartlife.sdk.resetpassword;

import android.text.TextUtils;

import com.lanmenex.smartlife.sdk.ArgUser;
import com.lanmenex.smartlife.sdk.network.BaseObserver;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ArgPhoneResetPasswordProvider extends ArgBaseResetPasswordProvider {
    @Override
    public void fetchResetCode(String phone, String countryCode, WCloudHttpCallback<Object> cb) {
        // A null callback makes the call a no-op: no request is sent.
        if (null == cb) return;

        // Removes every plus sign, e.g. "+1" becomes "1"; null or empty codes are sent unchanged.
        String code = countryCode;
        if (!TextUtils.isEmpty(code) && code.contains("+")) {
            code = code.replace("+", "");
        }

        Map<String, Object> params = new HashMap<>();
        // Same request as the phone registration code fetch except for code_type, which asks for
        // the ResetPWD kind of code.
        params.put("code_type",ArgUser.AuthCode_Type.ResetPWD.getValue());
        params.put("user_type",1);
        params.put("username",phone);
        params.put("nation_code", code);

        NetworkManager.getInstance()
                .getDefaultService()
                .userAuthCode(params)
                .subscribeOn(Schedulers.io())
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
    public void passwordResetByAuthcode(String username, String newPassword, String authcode, WCloudHttpCallback<Object> cb) {
        // A null callback means no request is sent.
        if (null == cb) return;

        // Argument order is username, new password, auth code; swapping the last two would send
        // the password as auth_code. mobile_os is fixed at 1.
        Map<String, Object> params = new HashMap<>();
        params.put("username",username);
        params.put("mobile_os",1);
        params.put("auth_code",authcode);
        params.put("password",newPassword);
        NetworkManager.getInstance()
                .getDefaultService()
                .resetPwd(params)
                .subscribeOn(Schedulers.io())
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
    public void passwordReset(String phone, String oldPassword, String newPassword, WCloudHttpCallback<Object> cb) {
        // The base method is empty, so this call has no effect even before the null check below.
        super.passwordReset(phone, oldPassword, newPassword, cb);
        if (null == cb) return;

        // Sends password_old where passwordResetByAuthcode sends auth_code; the rest of the map
        // and the resetPwd endpoint are the same.
        Map<String, Object> params = new HashMap<>();
        params.put("username",phone);
        params.put("mobile_os",1);
        params.put("password_old",oldPassword);
        params.put("password",newPassword);
        NetworkManager.getInstance()
                .getDefaultService()
                .resetPwd(params)
                .subscribeOn(Schedulers.io())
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
}
