/*
 * Two methods: refreshToken receives an ArgAuthorization, and getErrorCode returns an int.
 */
package com.lanmenex.smartlife.sdk.network;

import com.lanmenex.smartlife.sdk.login.ArgAuthorization;

/**
 * @hide
 */
public interface WCloudTokenRefreshListener {

    void refreshToken(ArgAuthorization authorization);

    int getErrorCode();

}
