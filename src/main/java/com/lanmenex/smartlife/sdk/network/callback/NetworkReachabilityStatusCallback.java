/*
 * Single-method listener that receives a connected flag when reachability changes.
 */
package com.lanmenex.smartlife.sdk.network.callback;

/**
 * 网络连接状态回调
 */
public interface NetworkReachabilityStatusCallback {

    void onNetworkReachabilityStatusChanged(boolean isConnected);
}
