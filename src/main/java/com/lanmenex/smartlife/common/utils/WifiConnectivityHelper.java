/*
 * Watches connectivity for one screen and hands LiveWifiInfo snapshots to the consumer set with
 * setCallback. A network callback registered in the constructor stores a blank unavailable
 * snapshot on loss. On a validated Wi-Fi capability change it rebuilds the snapshot with
 * getLiveWifiInfo and reports it only when availability flips. Callback reports are posted to a
 * main-looper handler, and only while isShowing is true; the lifecycle methods set that flag on
 * resume and clear it on stop. checkWifiConnection refreshes the shared mActiveWifiInfo and
 * reports it directly unless AP configuration mode is on.
 */
package com.lanmenex.smartlife.common.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.blankj.utilcode.util.LogUtils;

/**
 * Each call to with() registers a new network callback in the constructor, and it is
 * unregistered on destroy. The destroy handler also clears queued handler work.
 */
public class WifiConnectivityHelper implements LifecycleObserver {

    private final Application mApplication;
    private final ConnectivityManager mConnectivityManager;
    /**
     * Carries callback reports and the resume recheck onto the main thread; its queue is emptied
     * on destroy.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean isAPConfig = false;
    /**
     * Only network-callback reports consult this flag; checkWifiConnection reports even while
     * stopped.
     */
    private boolean isShowing = false;
    /**
     * Stays null until the first checkWifiConnection or callback. Because onResume rechecks only
     * when it is non-null, the first check has to come from elsewhere.
     */
    private LiveWifiInfo mActiveWifiInfo;
    private Consumer<LiveWifiInfo> mCallback;
    private ConnectivityManager.NetworkCallback mNetworkCallback;

    @SuppressLint("MissingPermission")
    private WifiConnectivityHelper(Application mApplication) {
        this.mApplication = mApplication;
        mConnectivityManager = (ConnectivityManager) mApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A network with either transport matches this request, so onLost also runs when a
        // cellular network goes away.
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build();
        mConnectivityManager.registerNetworkCallback(networkRequest, mNetworkCallback = new ConnectivityManager.NetworkCallback() {

            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                LogUtils.d("网络已连接");
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                LogUtils.d("网络已断开");
                mActiveWifiInfo = new LiveWifiInfo();
                mActiveWifiInfo.isAvailable = false;
                if (isShowing) {
                    mHandler.post(() -> updateUI(mActiveWifiInfo));
                }
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                        && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    LiveWifiInfo liveWifiInfo = getLiveWifiInfo();
                    // Reports only when availability differs from the stored snapshot, with a null
                    // snapshot counting as unavailable. Going from null to available posts a
                    // report; going from available to available does not, even if the name or band
                    // changed.
                    if (liveWifiInfo.isAvailable != (mActiveWifiInfo != null && mActiveWifiInfo.isAvailable)) {
                        LogUtils.d(liveWifiInfo.toString());
                        mActiveWifiInfo = liveWifiInfo;
                        if (isShowing) {
                            mHandler.post(() -> updateUI(liveWifiInfo));
                        }
                    }
                }
            }

            @Override
            public void onLosing(Network network, int maxMsToLive) {
                super.onLosing(network, maxMsToLive);
            }
        });
    }

    /**
     * 刷新UI
     */
    private synchronized void updateUI(LiveWifiInfo liveWifiInfo) {
        if (mCallback != null) {
            mCallback.accept(liveWifiInfo);
        }
    }

    /**
     * Each call builds a separate instance with its own registration. The lifecycle methods only
     * run once the instance is added as an observer to a Lifecycle.
     */
    public static WifiConnectivityHelper with(Application application) {
        return new WifiConnectivityHelper(application);
    }

    /**
     * 是否正在配网中
     */
    public void isAPConfig(boolean isAPConfig) {
        this.isAPConfig = isAPConfig;
    }

    /**
     * 打开 wifi 设置界面
     */
    public void openWirelessSettings() {
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the Application
        // context rather than from an Activity.
        mApplication.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * 获取当前网络信息
     */
    @Nullable
    public LiveWifiInfo getActiveWifiInfo() {
        return this.mActiveWifiInfo;
    }

    /**
     * 判断当前网络是否可用
     */
    public boolean isWifiAvailable() {
        NetworkInfo wifiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiNetworkInfo != null && wifiNetworkInfo.isConnected();
    }

    /**
     * 获取当前 wifi name
     */
    public String getWifiName() {
        String wifiName = WifiUtils.getWIFISSID(mApplication);
        // Empty names and the "<unknown ssid>" placeholder, matched case-insensitively, both
        // become "".
        if (!TextUtils.isEmpty(wifiName) && !wifiName.toLowerCase().contains("<unknown ssid>")) {
            return wifiName;
        }
        return "";
    }

    /**
     * 检查网络
     */
    public synchronized void checkWifiConnection() {
        // The snapshot is refreshed even during AP configuration; only the report is skipped.
        mActiveWifiInfo = getLiveWifiInfo();
        //非配网下才更新 UI
        if (isAPConfig) { return;}
        LogUtils.e(mActiveWifiInfo.toString());
        // Delivered on the calling thread, not through mHandler, and regardless of isShowing.
        updateUI(mActiveWifiInfo);

    }

    private LiveWifiInfo getLiveWifiInfo() {
        LiveWifiInfo liveWifiInfo = new LiveWifiInfo();
        // Availability is set before the null check, so a null WifiInfo still returns a snapshot
        // with this flag but no name or band data.
        liveWifiInfo.isAvailable = isWifiAvailable();
        WifiManager wifiManager = (WifiManager) mApplication.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return liveWifiInfo;
        }
        int frequency = wifiInfo.getFrequency();
        liveWifiInfo.gotoGpsSetting = WifiUtils.isGotoGpsSetting(mApplication);
        // Any frequency outside 2400-2500 MHz counts as 5G: 5180 gives true, and 2437 gives false.
        liveWifiInfo.is5G = !WifiUtils.is24GHz(frequency);
        liveWifiInfo.wifiName = getWifiName();
        // 5G 网络下查找同名的 2.4G 热点
        if (wifiManager.getScanResults() != null && liveWifiInfo.is5G) {
            // ScanResult SSIDs are unquoted while WifiInfo.getSSID() is quoted, hence the added
            // quotes. Example: when connected to Home at 5180 MHz with Home also scanned at 2412
            // MHz, the snapshot reports is5G false and wifiName Home.
            for (ScanResult scanResult : wifiManager.getScanResults()) {
                if (TextUtils.equals("\"" + scanResult.SSID + "\"", wifiInfo.getSSID())
                        && WifiUtils.is24GHz(scanResult.frequency)) {
                    liveWifiInfo.is5G = false;
                    liveWifiInfo.wifiName = scanResult.SSID;
                    break;
                }
            }
        }
        return liveWifiInfo;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        //延时 50 毫秒后检查网络
        mHandler.postDelayed(() -> {
            // Runs on the main thread 50 ms after resume, and is skipped while no snapshot exists.
            if (mActiveWifiInfo != null) {
                checkWifiConnection();
            }
        }, 50);
        //页面可见时网络回调才通知 UI
        isShowing = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        // Reports already posted to mHandler still run after this.
        isShowing = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void unregisterReceiver() {
        // Passing null removes every pending runnable and message, so no report or recheck fires
        // after destroy.
        mHandler.removeCallbacksAndMessages(null);
        mCheckHandler.removeCallbacksAndMessages(null);
        // The null check and reset make a second destroy call skip unregistering, which would
        // otherwise throw for a callback that is no longer registered.
        if (mNetworkCallback != null) {
            mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
            mNetworkCallback = null;
        }
    }

    /**
     * Any message sent to this handler runs checkWifiConnection on the main thread. Field
     * initialisers run before the constructor body, so the handler exists even though it is
     * declared below it.
     */
    private final Handler mCheckHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            checkWifiConnection();
        }
    };

    /**
     * Wi-Fi 信息
     */
    public static class LiveWifiInfo {
        /**
         * Snapshot with public mutable fields. wifiName is "" when the SSID is unreadable, and
         * null when no WifiInfo was obtained or the snapshot came from onLost.
         */
        public String wifiName;
        public boolean isAvailable;
        public boolean is5G = false;
        public boolean isOpening;
        public boolean gotoGpsSetting;

        public void setWifiName(String wifiName) {
            this.wifiName = wifiName;
        }

        @Override
        public String toString() {
            return "LiveWifiInfo{" +
                    "is5G=" + is5G +
                    ", wifiName='" + wifiName + '\'' +
                    ", isAvailable=" + isAvailable +
                    ", isOpening=" + isOpening +
                    ", gotoGpsSetting=" + gotoGpsSetting +
                    '}';
        }
    }

    public void setCallback(Consumer<LiveWifiInfo> callback) {
        mCallback = callback;
    }

}
