/*
 * Gives every password reset call an empty body, so a subclass overrides only the phone or email
 * flows it supports and the others return at once.
 */
package com.lanmenex.smartlife.sdk.resetpassword;

import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

public class ArgBaseResetPasswordProvider implements ArgResetPasswordProvider {
    /**
     * None of these bodies sends a request or calls cb, so a caller waiting on the callback gets
     * no answer.
     */
    @Override
    public void fetchResetCode(String phone, String countryCode, WCloudHttpCallback<Object> cb) {

    }

    @Override
    public void fetchEmailAuthCode(String email, WCloudHttpCallback<Boolean> cb) {

    }

    @Override
    public void passwordReset(String phone, String oldPassword, String newPassword, WCloudHttpCallback<Object> cb) {

    }

    @Override
    public void emailPasswordReset(String username, String authCode, String password, WCloudHttpCallback<String> cb) {

    }

    @Override
    public void passwordResetByAuthcode(String phone, String newPassword, String authCode, WCloudHttpCallback<Object> cb) {

    }
}
