/*
 * Process-wide holder of the SDK session: the current authorization and auth provider, system
 * settings, the application, device and notification listeners, and a device manager that owns the
 * device data. sharedInstance() lazily creates one instance, and ArgLoginManager writes login
 * results into it. Every construction also rebuilds the static GSON with a Map<String, Object>
 * adapter, so GSON stays null until the first manager exists. configSystemSetting also clears the
 * cached HTTP client and initializes NetworkManager with the settings.
 */
package com.lanmenex.smartlife.sdk;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lanmenex.smartlife.sdk.device.WCloudDeviceManager;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.login.ArgAuthProvider;
import com.lanmenex.smartlife.sdk.login.ArgAuthorization;
import com.lanmenex.smartlife.sdk.network.GsonTypeAdapter;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPClient;
import com.lanmenex.smartlife.sdk.network.WCloudTokenRefreshListener;

import java.util.List;
import java.util.Map;

public class WCloudSessionManager {

    private static final String LOG_TAG = "ArgSessionManager";

    /**
     * Null until the first constructor call and replaced by each new instance.
     */
    public static Gson GSON;
    private static WCloudSessionManager _WCloudSessionManager;

    private ArgAuthProvider authProvider;

    private WCloudApplication mApplication;

    private ArgAuthorization authorization;

    public WCloudSystemSettings systemSettings;

    private WCloudTokenRefreshListener mTokenRefreshListener;

    public WCloudDeviceListener deviceCallback;

    /**
     * Owns the device data; getDevices, configMutableDevices and addDeviceListener all delegate to
     * it.
     */
    private WCloudDeviceManager WCloudDeviceManager = new WCloudDeviceManager();

    private WCloudNotificationListener notificationListener;

    private WCloudNotificationOpenListener notificationOpenListener;

    public WCloudSessionManager() {
        // the shared Gson is rebuilt whenever a manager is created
        GSON = new GsonBuilder()
                .registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                }.getType(), new GsonTypeAdapter())
                .create();
    }

    /**
     * Creates the singleton on the first call; later calls return that same object.
     */
    public static WCloudSessionManager sharedInstance() {
        if (_WCloudSessionManager == null) {
            _WCloudSessionManager = new WCloudSessionManager();
        }
        return _WCloudSessionManager;
    }

    /**
     * Stores the settings on the singleton and clears the static WCloudHTTPClient instance, then
     * initializes NetworkManager with this object's systemSettings.
     */
    public void configSystemSetting(WCloudSystemSettings systemSettings) {
        if (null != _WCloudSessionManager) {
            _WCloudSessionManager.systemSettings = systemSettings;
            if (WCloudHTTPClient._WCloudHTTPClient != null) {
                WCloudHTTPClient._WCloudHTTPClient = null;
            }
        }
        NetworkManager.getInstance().init(this.systemSettings);
    }


    public void configUserAuthProvider(ArgAuthProvider authProvider) {
        this.authProvider = authProvider;
    }

    public void configAuthorization(ArgAuthorization authorization) {
        this.authorization = authorization;
    }

    /**
     * The map goes to the same device manager that getDevices queries.
     */
    public void configMutableDevices(Map<String, WCloudDevice> allDevices) {
        this.WCloudDeviceManager.configMutableDevices(allDevices);
    }

    public WCloudSystemSettings getSystemSettings() {
        return systemSettings;
    }

    public ArgAuthProvider getAuthProvider() {
        return authProvider;
    }

    public ArgAuthorization getAuthorization() {
        return authorization;
    }

    public List<WCloudDevice> getDevices() {
        return WCloudDeviceManager.getDevices();
    }

    public WCloudDeviceManager getWCloudDeviceManager() {
        return WCloudDeviceManager;
    }

    /**
     * Keeps the listener in the public deviceCallback field and also registers it with the device
     * manager.
     */
    public void addDeviceListener(WCloudDeviceListener callback) {
        this.deviceCallback = callback;
        WCloudDeviceManager.addDeviceListener(callback);
    }

    public WCloudNotificationListener getNotificationListener() {
        return notificationListener;
    }

    public void setNotificationListener(WCloudNotificationListener notificationListener) {
        this.notificationListener = notificationListener;
    }

    public WCloudNotificationOpenListener getNotificationOpenListener() {
        return notificationOpenListener;
    }

    public void setNotificationOpenListener(WCloudNotificationOpenListener notificationOpenListener) {
        this.notificationOpenListener = notificationOpenListener;
    }

    /**
     * Returns this so the call can be chained, e.g. sharedInstance().init(app).
     */
    public WCloudSessionManager init(WCloudApplication WCloudApplication) {
        this.mApplication = WCloudApplication;
        return this;
    }

    public WCloudApplication getApplication() {
        return mApplication;
    }

    public WCloudTokenRefreshListener getTokenRefreshListener() {
        return mTokenRefreshListener;
    }

    public void setTokenRefreshListener(WCloudTokenRefreshListener tokenRefreshListener) {
        this.mTokenRefreshListener = tokenRefreshListener;
    }
}
