/*
 * Signs in from an authorization handed to the constructor, without a network request.
 * authenticate rejects a null authorization or an empty access token with a DATA_ERROR, and
 * otherwise stores it as the session authorization and reports it to the listener. Its expiry is
 * not checked here; refreshUserToken from the base provider does that.
 */
package com.lanmenex.smartlife.sdk.login;

import android.text.TextUtils;

import com.lanmenex.smartlife.sdk.ArgLoginManager;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.AuthProviderListener;

public class ArgCacheProvider extends ArgBaseAuthProvider {

    /**
     * Set once in the constructor and reused by every authenticate call.
     */
    private ArgAuthorization authorization;

    public ArgCacheProvider(ArgAuthorization authorization) {
        this.authorization = authorization;
    }

    @Override
    public void authenticate(ArgLoginManager loginManager, AuthProviderListener<ArgAuthorization> listener) {
        super.authenticate(loginManager, listener);

        if (listener == null) {
            return;
        }
        // A null authorization is reported to the listener as a data error.
        if (authorization == null) {
            listener.argHttpFailureCallback(new WCloudHTTPError(WCloudHTTPError.ErrorType.DATA_ERROR.getErrorCode(), WCloudHTTPError.ErrorType.DATA_ERROR.getErrorMsg()));
            return;
        }
        // An empty access token is reported with the same DATA_ERROR as a null authorization.
        if (authorization == null || TextUtils.isEmpty(authorization.getAccessToken())) {
            WCloudHTTPError error = new WCloudHTTPError(WCloudHTTPError.ErrorType.DATA_ERROR.getErrorCode(), WCloudHTTPError.ErrorType.DATA_ERROR.getErrorMsg());
            listener.argHttpFailureCallback(error);
            return;
        }


        // The session is set before the listener runs, so code in the success callback already
        // finds this authorization there.
        WCloudSessionManager.sharedInstance().configAuthorization(authorization);

        listener.argHttpSuccessCallback(authorization);
    }
}
