package com.lanmenex.smartlife.sdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 本机网络状态
 */
public class ArgNetConnectivity {

    private final Context context;
    private boolean monitoring;

    public ArgNetConnectivity(Context context) {
        this.context = context;
    }

    /**
     * 注册网络变化广播
     */
    public void startMonitoring(Context context) {
        if (monitoring) {
            return;
        }
        monitoring = true;
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * 当前是否连在 Wi-Fi 上
     */
    public boolean isWifiEnabled() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
