/*
 * Overrides the two email registration calls only to forward them to the base class, whose empty
 * bodies send no request and never invoke the callback.
 */
package com.lanmenex.smartlife.sdk.register;

import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

public class ArgEmailRegisterProvider extends ArgBaseRegisterProvider {

    @Override
    public void fetchEmailRegisterAuthCode(String email, WCloudHttpCallback<Object> cb) {
        super.fetchEmailRegisterAuthCode(email, cb);
    }

    @Override
    public void confirmAccount(String username, String email, String authCode, String password, WCloudHttpCallback<Object> cb) {
        super.confirmAccount(username, email, authCode, password, cb);
    }
}
