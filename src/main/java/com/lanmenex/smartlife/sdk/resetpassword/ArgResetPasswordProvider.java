/*
 * Declares the password reset calls by phone or email: fetching an auth code, resetting with it,
 * or changing the password given the old one, each answering through a WCloudHttpCallback.
 */
package com.lanmenex.smartlife.sdk.resetpassword;

import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

public interface ArgResetPasswordProvider {
    void fetchResetCode(String phone, String countryCode, WCloudHttpCallback<Object> cb);

    /**
     * The email calls use Boolean and String callbacks, unlike the Object callbacks of the phone
     * calls.
     */
    void fetchEmailAuthCode(String email, WCloudHttpCallback<Boolean> cb);

    void passwordReset(String phone, String oldPassword, String newPassword, WCloudHttpCallback<Object> cb);

    void emailPasswordReset(String email, String authCode, String password, WCloudHttpCallback<String> cb);

    void passwordResetByAuthcode(String phone, String newPassword, String authCode, WCloudHttpCallback<Object> cb);
}
