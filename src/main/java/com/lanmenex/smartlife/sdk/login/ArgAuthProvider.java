/*
 * Declares the operations an account provider offers: sign-in, token refresh, reading the profile,
 * changing the avatar and nickname, three account-deletion calls, sign-out and fetching OSS
 * credentials. Each method returns void and hands its outcome to the listener or callback it is
 * given, so callers act in argHttpSuccessCallback or argHttpFailureCallback rather than on a
 * return value.
 */
package com.lanmenex.smartlife.sdk.login;

import com.lanmenex.smartlife.sdk.ArgLoginManager;
import com.lanmenex.smartlife.sdk.ArgUser;
import com.lanmenex.smartlife.sdk.network.callback.AuthProviderListener;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

public interface ArgAuthProvider {
    void authenticate(ArgLoginManager loginManager, AuthProviderListener<ArgAuthorization> listener);
    void refreshUserToken(ArgAuthorization authorization,AuthProviderListener<ArgAuthorization> listener);
    void fetchUserProfile(AuthProviderListener<ArgUser> listener);
    void updateUserAvatar(String avatarPath, AuthProviderListener<ArgUser> listener);
    void updateUserNickName(String nickName, AuthProviderListener<ArgUser> listener);
    void deleteAccount(String userId, WCloudHttpCallback<Object> callback);
    void deleteAccountAuthCode(String userName,String nationCode, WCloudHttpCallback<Object> callback);
    void deleteAccountCheck(WCloudHttpCallback<Object> callback);
    void signOut(WCloudHttpCallback<Object> callback);
    void fetchOssToken( WCloudHttpCallback<ArgOSSConfig> callback );
}
