/*
 * Publishes the current network type as LiveData each time a connectivity-change broadcast
 * arrives, with registration tied to a lifecycle owner. with() adds the receiver as a lifecycle
 * observer, so ON_CREATE registers it on the stored context and ON_DESTROY unregisters it, while
 * onReceive asks NetworkUtils for the type and posts it.
 */
package com.lanmenex.smartlife.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.blankj.utilcode.util.NetworkUtils;

public class NetworkStateChangeReceiver extends BroadcastReceiver implements LifecycleObserver {

    private final Context mContext;
    private final MutableLiveData<NetworkUtils.NetworkType> mNetworkTypeLiveData;

    private NetworkStateChangeReceiver(Context mContext) {
        this.mNetworkTypeLiveData = new MutableLiveData<>();
        this.mContext = mContext;
    }

    /**
     * Each call builds a new receiver; the lifecycle replays events up to the owner's current
     * state, so registration still happens when this is called after onCreate.
     */
    public static NetworkStateChangeReceiver with(Context context, LifecycleOwner owner) {
        NetworkStateChangeReceiver networkStateChangeReceiver = new NetworkStateChangeReceiver(context);
        owner.getLifecycle().addObserver(networkStateChangeReceiver);
        return networkStateChangeReceiver;
    }

    public MutableLiveData<NetworkUtils.NetworkType> getNetworkType() {
        return mNetworkTypeLiveData;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored; postValue delivers asynchronously, and if several values
        // arrive before dispatch only the last reaches observers.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
            mNetworkTypeLiveData.postValue(networkType);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void register() {
        // A null context skips registration, and unregister tests the same condition so the two
        // stay paired.
        if (mContext != null) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            mContext.registerReceiver(this, filter);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void unregister() {
        if (mContext != null) {
            // unregisterReceiver throws if the receiver was never registered, which relies on
            // ON_CREATE having run before ON_DESTROY.
            mContext.unregisterReceiver(this);
        }
    }

}
