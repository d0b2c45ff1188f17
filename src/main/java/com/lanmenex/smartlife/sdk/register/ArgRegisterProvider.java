/*
 * Declares the registration calls, by phone or by email, each reporting its outcome asynchronously
 * through a WCloudHttpCallback instead of a return value.
 */
package com.lanmenex.smartlife.sdk.register;

import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

public interface ArgRegisterProvider {
    void fetchRegisterCode(String phone, String countryCode, WCloudHttpCallback<Object> cb);

    void fetchEmailRegisterAuthCode(String email, WCloudHttpCallback<Object> cb);

    void registerNewer(String authCode, String phone, String password, WCloudHttpCallback<Object> cb);

    void confirmAccount(String username, String email, String authCode, String password, WCloudHttpCallback<Object> cb);
}
