/*
 * Thin pass-through layer. Each method hands its arguments and callback to the
 * ArgResetPasswordProvider given with that call and adds no state or checks of its own. Validation
 * and request building therefore happen in the provider. Because the provider is chosen per call,
 * one manager can serve several providers.
 */
package com.lanmenex.smartlife.sdk;

import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.resetpassword.ArgResetPasswordProvider;

public class ArgResetPasswordManager {

    public void fetchResetCode(String account, String countryCode, ArgResetPasswordProvider resetPasswordProvider, WCloudHttpCallback<Object> networkCallback) {
        resetPasswordProvider.fetchResetCode(account, countryCode, networkCallback);
    }

    public void passwordResetByAuthcode(String account, String newPwd, String authcode, ArgResetPasswordProvider resetPasswordProvider, WCloudHttpCallback<Object> networkCallback) {
        resetPasswordProvider.passwordResetByAuthcode(account, newPwd, authcode, networkCallback);
    }

    public void passwordReset(String account, String oldPwd, String newPwd, ArgResetPasswordProvider resetPasswordProvider, WCloudHttpCallback<Object> networkCallback) {
        resetPasswordProvider.passwordReset(account, oldPwd, newPwd, networkCallback);
    }

    /**
     * Forwards to fetchEmailAuthCode; the callback carries a Boolean, unlike the Object callbacks
     * above.
     */
    public void fetchEmailCode(String email, ArgResetPasswordProvider resetPasswordProvider, WCloudHttpCallback<Boolean> networkCallback) {
        resetPasswordProvider.fetchEmailAuthCode(email, networkCallback);
    }

    public void emailPasswordReset(String email, String mAuthCode, String mPasswordFir, ArgResetPasswordProvider resetPasswordProvider, WCloudHttpCallback<String> networkCallback) {
        resetPasswordProvider.emailPasswordReset(email, mAuthCode, mPasswordFir, networkCallback);
    }
}
