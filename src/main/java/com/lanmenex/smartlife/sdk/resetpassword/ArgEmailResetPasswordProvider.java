/*
 * Overrides the email auth code and email reset calls only to forward them to the base class,
 * whose empty bodies send no request and never invoke the callback.
 */
package com.lanmenex.smartlife.sdk.resetpassword;

import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

public class ArgEmailResetPasswordProvider extends ArgBaseResetPasswordProvider {
    @Override
    public void fetchEmailAuthCode(String email, WCloudHttpCallback<Boolean> cb) {
        super.fetchEmailAuthCode(email, cb);
    }

    @Override
    public void emailPasswordReset(String username, String authCode, String password, WCloudHttpCallback<String> cb) {
        super.emailPasswordReset(username, authCode, password, cb);
    }
}
