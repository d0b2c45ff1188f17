/*
 * Gives every registration call of the provider interface an empty body, so a subclass overrides
 * only the flows it supports and the others return at once.
 */
package com.lanmenex.smartlife.sdk.register;

import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

public class ArgBaseRegisterProvider implements ArgRegisterProvider{
    /**
     * Empty: no request is sent and cb is never called, so a caller waiting on it gets no answer.
     */
    @Override
    public void fetchRegisterCode(String phone, String countryCode, WCloudHttpCallback<Object> cb) {

    }

    @Override
    public void fetchEmailRegisterAuthCode(String email, WCloudHttpCallback<Object> cb) {

    }

    @Override
    public void registerNewer(String authCode, String phone, String password, WCloudHttpCallback<Object> cb) {

    }

    @Override
    public void confirmAccount(String username, String email, String authCode, String password, WCloudHttpCallback<Object> cb) {

    }
}
