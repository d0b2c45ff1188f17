/*
 * Runs login and account deletion through a caller-supplied ArgAuthProvider and relays each result
 * to the caller's listener. initialize() builds a manager linked to the shared session manager; a
 * manager whose sessionManager is null fails both methods at once with an InvalidArgumentError. On
 * a successful login the authorization and the provider are stored in the shared session before
 * the caller is told.
 */
package com.lanmenex.smartlife.sdk;

import com.lanmenex.smartlife.sdk.error.InvalidArgumentError;
import com.lanmenex.smartlife.sdk.login.ArgAuthProvider;
import com.lanmenex.smartlife.sdk.login.ArgAuthorization;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.AuthProviderListener;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

public class ArgLoginManager {

    public WCloudSessionManager sessionManager;

    public static ArgLoginManager initialize() {
        ArgLoginManager manager = new ArgLoginManager();
        manager.sessionManager = WCloudSessionManager.sharedInstance();
        return manager;
    }

    public void login(final ArgAuthProvider authProvider, final AuthProviderListener<ArgAuthorization> authProviderListener) {
        if (sessionManager == null) {
            authProviderListener.argHttpFailureCallback(new InvalidArgumentError("Session name may not be null"));
            return;
        }

        // The provider gets this manager and a wrapping listener, so the session is updated before
        // the caller's success callback runs; failures pass straight through.
        authProvider.authenticate(this, new AuthProviderListener<ArgAuthorization>() {
            @Override
            public void argHttpSuccessCallback(ArgAuthorization auth) {
                WCloudSessionManager.sharedInstance().configAuthorization(auth);
                WCloudSessionManager.sharedInstance().configUserAuthProvider(authProvider);
                authProviderListener.argHttpSuccessCallback(auth);
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                authProviderListener.argHttpFailureCallback(error);
            }
        });
    }

    /**
     * 账户删除
     */
    public void deleteAccount(String authCode, ArgAuthProvider authProvider, final AuthProviderListener<Object> authProviderListener) {
        if (sessionManager == null) {
            authProviderListener.argHttpFailureCallback(new InvalidArgumentError("Session name may not be null"));
            return;
        }

        // Deletion only forwards the provider's result; no session state is cleared here.
        authProvider.deleteAccount(authCode, new WCloudHttpCallback<Object>() {
            @Override
            public void argHttpSuccessCallback(Object t) {
                authProviderListener.argHttpSuccessCallback(t);
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                authProviderListener.argHttpFailureCallback(error);
            }
        });
    }


}
