/*
 * Tracks whether the active network is a connected Wi-Fi network. The constructor reads it once.
 * startMonitoring registers a receiver for connectivity broadcasts that re-reads it on each
 * broadcast and passes it on. isWifiEnabled returns the last value read, so before monitoring
 * starts it stays the constructor's value.
 */
package com.lanmenex.smartlife.sdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanmenex.smartlife.sdk.network.callback.NetworkReachabilityStatusCallback;

/**
 * 本机网络状态：创建时读取一次，startMonitoring 后随网络变化广播更新
 */
public class ArgNetConnectivity {

    private boolean wifiEnabled;
    private BroadcastReceiver receiver;

    public ArgNetConnectivity(Context context) {
        wifiEnabled = readWifiEnabled(context);
    }

    /**
     * 注册网络变化广播，每次变化把是否连在 Wi-Fi 上告诉 callback（可为空）
     */
    public void startMonitoring(Context context, NetworkReachabilityStatusCallback callback) {
        // A second call is ignored, along with its callback, so only the first call's callback
        // gets updates.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The state is re-read from ConnectivityManager rather than from the broadcast's
                // extras, so it reflects the active network when the broadcast arrives.
                wifiEnabled = readWifiEnabled(context);
                if (callback != null) {
                    callback.onNetworkReachabilityStatusChanged(wifiEnabled);
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * 当前是否连在 Wi-Fi 上
     */
    public boolean isWifiEnabled() {
        return wifiEnabled;
    }

    private static boolean readWifiEnabled(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service, the state counts as not on Wi-Fi.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Mobile data counts as false, and so does no active network or a network still
        // connecting.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
