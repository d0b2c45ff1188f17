/*
 * Keeps one cached client per server port (main, message and scene), each pairing a CommonService
 * Retrofit proxy with a connectivity helper. Each static factory reads the session's current
 * settings and derives that port's base URL. It rebuilds the client only when none exists or the
 * URL has changed, so new settings take effect on the next call. userServiceClientLee and
 * getServerPort map a ServerPort to the matching factory or URL, with MAIN as the fallback.
 * Instance methods pass network monitoring and Wi-Fi checks on to the connectivity helper.
 */
package com.lanmenex.smartlife.sdk.network;

import android.content.Context;
import android.text.TextUtils;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.WCloudSystemSettings;
import com.lanmenex.smartlife.sdk.network.callback.NetworkReachabilityStatusCallback;
import com.lanmenex.smartlife.sdk.network.interceptor.SecureSignInterceptor;
import com.lanmenex.smartlife.sdk.network.service.CommonService;
import com.lanmenex.smartlife.sdk.utils.WCloudSystemUtils;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Use <br>
 * 1.Call interfaces through WCloudHTTPClient.defaultServiceClient().serverInstance<br>
 * 2.To monitor the network connection, use WCloudHTTPClient.defaultServiceClient().startMonitorNetwork()<br>
 * 3.To check the local Wi-Fi state, use WCloudHTTPClient.defaultServiceClient().getNetworkReachabilityStatus()<br>
 *
 * @hide The client at each server port used to interact with the cloud
 */

public class WCloudHTTPClient {
    private String TAG = getClass().getSimpleName() + "===";
    /**
     * Proxy built from this client's base URL; only the static factories set it.
     */
    public CommonService serverInstance;
    /**
     * Holds the URL as Retrofit reports it back, and each factory call compares it with the newly
     * derived URL to decide whether to rebuild.
     */
    public String baseUrl;
    private ArgNetConnectivity netconnectivity;

    /**
     * Cached clients, one per port; they are public and static, so any code can replace them, and
     * the factories then compare against whatever is stored.
     */
    public static WCloudHTTPClient _WCloudHTTPClient = null;
    public static WCloudHTTPClient _WCloudHTTPMsgClient = null;
    public static WCloudHTTPClient _WCloudHTTPSceneClient = null;

    /**
     * Delegates to the connectivity helper that this client's factory created.
     */
    public void startMonitorNetwork(Context context, NetworkReachabilityStatusCallback callback) {
        netconnectivity.startMonitoring(context, callback);
    }

    public boolean getNetworkReachabilityStatus() {
        return netconnectivity.isWifiEnabled();
    }

    /**
     * The server port
     */
    public enum ServerPort {
        MAIN,
        SCENE,
        MESSAGE;
    }



    /**
     * 根据服务端口选择对应的客户端
     */
    public static WCloudHTTPClient userServiceClientLee(ServerPort port) {

        // Any port other than SCENE or MESSAGE, including MAIN, falls through to the default
        // client, and so does a null port, since only == comparisons are made.
        if (port == ServerPort.SCENE) {
            return sceneServiceClient();
        }
        if (port == ServerPort.MESSAGE) {
            return msgServiceClient();
        }
        //if port == ServerPort.MAIN
        return defaultServiceClient();
    }
    /**
     * @hide return the service client for default server port
     */
    public static WCloudHTTPClient defaultServiceClient() {
        // Settings are read from the session on every call and must be set, because their context
        // is used whenever a new client is built.
        WCloudSystemSettings systemSettings = WCloudSessionManager.sharedInstance().systemSettings;
        String baseUrl = WCloudSystemUtils.userServiceBaseUrl(systemSettings);
        // If the settings switch the user service to another host, the derived URL no longer
        // equals the cached one, and a fresh client with a new connectivity helper replaces it;
        // otherwise the cached client is returned unchanged.
        if (_WCloudHTTPClient == null || !TextUtils.equals(baseUrl, _WCloudHTTPClient.baseUrl)) {
            _WCloudHTTPClient = new WCloudHTTPClient();
            _WCloudHTTPClient.netconnectivity = new ArgNetConnectivity(systemSettings.context);
            // The OkHttpClient comes from ClientUtil, which is given the settings, rather than
            // from NetworkManager.
            OkHttpClient okHttpClient1 = ClientUtil.getInstance().getClient(systemSettings);
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient1)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            _WCloudHTTPClient.serverInstance = retrofit.create(CommonService.class);
            _WCloudHTTPClient.baseUrl = retrofit.baseUrl().toString();
        }
        return _WCloudHTTPClient;
    }

    /**
     * @hide return the service client for message server port
     */
    public static WCloudHTTPClient msgServiceClient() {
        WCloudSystemSettings systemSettings = WCloudSessionManager.sharedInstance().systemSettings;
        String baseUrl = WCloudSystemUtils.messageServiceBaseUrl(systemSettings);
        // TextUtils.equals takes its arguments in the opposite order from the other factories,
        // which does not change the result.
        if (_WCloudHTTPMsgClient == null || !TextUtils.equals( _WCloudHTTPMsgClient.baseUrl,baseUrl)) {
            SecureSignInterceptor secureSignInterceptor=new SecureSignInterceptor();
            _WCloudHTTPMsgClient = new WCloudHTTPClient();
            _WCloudHTTPMsgClient.netconnectivity = new ArgNetConnectivity(systemSettings.context);
            OkHttpClient okHttpClient1 = ClientUtil.getInstance().getClient(systemSettings);
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient1)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            _WCloudHTTPMsgClient.serverInstance = retrofit.create(CommonService.class);
            _WCloudHTTPMsgClient.baseUrl = retrofit.baseUrl().toString();
        }
        return _WCloudHTTPMsgClient;
    }

    /**
     * @hide return the service client for scene server port
     */
    public static WCloudHTTPClient sceneServiceClient() {
        WCloudSystemSettings systemSettings = WCloudSessionManager.sharedInstance().systemSettings;
        String baseUrl = WCloudSystemUtils.sceneServiceBaseUrl(systemSettings);
        // Same rebuild rule as the default client, applied to the scene service URL.
        if (_WCloudHTTPSceneClient == null || !TextUtils.equals(baseUrl, _WCloudHTTPSceneClient.baseUrl)) {
            _WCloudHTTPSceneClient = new WCloudHTTPClient();
            _WCloudHTTPSceneClient.netconnectivity = new ArgNetConnectivity(systemSettings.context);
            OkHttpClient okHttpClient1 = ClientUtil.getInstance().getClient(systemSettings);
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient1)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            _WCloudHTTPSceneClient.serverInstance = retrofit.create(CommonService.class);
            _WCloudHTTPSceneClient.baseUrl = retrofit.baseUrl().toString();
        }
        return _WCloudHTTPSceneClient;
    }


    /**
     * @hide return the service path
     */
    public static String getServerPort(ServerPort port, WCloudSystemSettings systemSettings) {
        // Returns only the URL without creating a client, and uses the settings passed in rather
        // than the session's settings.
        if (port == ServerPort.SCENE) {
            return WCloudSystemUtils.sceneServiceBaseUrl(systemSettings);
        }
        if (port == ServerPort.MESSAGE) {
            return WCloudSystemUtils.messageServiceBaseUrl(systemSettings);
        }
        return WCloudSystemUtils.userServiceBaseUrl(systemSettings);
    }

    public ArgNetConnectivity getConnectivity() {
        return this.netconnectivity;
    }
}
