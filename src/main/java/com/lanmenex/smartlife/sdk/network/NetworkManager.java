/*
 * Holds one process-wide Retrofit setup for the SDK. init builds an OkHttpClient with request
 * signing, optional body logging and optional token refresh, then creates the default, message and
 * scene service proxies from it. It also registers each service's host with RetrofitUrlManager, so
 * requests can be routed to a per-service domain when they are made. The client and services are
 * built only on the first init; later calls just re-register the three domains from the new
 * settings. Every getter returns null until init has run.
 */
package com.lanmenex.smartlife.sdk.network;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.WCloudSystemSettings;
import com.lanmenex.smartlife.sdk.network.interceptor.RefreshTokenInterceptor;
import com.lanmenex.smartlife.sdk.network.interceptor.SecureSignInterceptor;
import com.lanmenex.smartlife.sdk.network.service.DefaultService;
import com.lanmenex.smartlife.sdk.network.service.MessageService;
import com.lanmenex.smartlife.sdk.network.service.SceneService;
import com.lanmenex.smartlife.sdk.utils.WCloudSystemUtils;

import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @hide
 */
public class NetworkManager {

    /**
     * Seconds, used for both the read timeout and the connect timeout.
     */
    private static final long CONNECTION_TIMEOUT = 30;

    /**
     * Null until the first init; this null check decides whether the client and the services still
     * need building.
     */
    private volatile OkHttpClient mOkHttpClient;
    private Retrofit mRetrofit;
    private DefaultService mDefaultService;
    private MessageService mMessageService;
    private SceneService mSceneService;

    /**
     * Holder idiom: the JVM creates INSTANCE when getInstance first touches this class, without
     * explicit locking.
     */
    private static class NetWorkManagerHolder {
        private static final NetworkManager INSTANCE = new NetworkManager();

    }


    //获取单例
    public static NetworkManager getInstance() {
        return NetWorkManagerHolder.INSTANCE;
    }

    private NetworkManager() {

    }

    //初始化OkHttpClient与各服务，并设置各服务的域名
    public synchronized void init(WCloudSystemSettings systemSettings) {
        synchronized (NetworkManager.class) {
            if (mOkHttpClient == null) {
                // Wrapping the builder with RetrofitUrlManager lets it swap the request host
                // according to domain names registered below, such as zdk_message.
                OkHttpClient.Builder builder = RetrofitUrlManager.getInstance().with(new OkHttpClient.Builder())
                        .readTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                        .connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS);
                // The signing interceptor is added whatever the settings are, and before the
                // token-refresh one, so it runs first among the application interceptors.
                builder.addInterceptor(new SecureSignInterceptor());
                if (systemSettings != null) {
                    RetrofitUrlManager.getInstance().setDebug(systemSettings.isOpenDebug());
                    // Body-level logging is attached, as a network interceptor, only in debug
                    // mode.
                    if (systemSettings.isOpenDebug()) {
                        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                        builder.addNetworkInterceptor(interceptor);
                    }
                    // Token refresh is added only when settings are given and isAutoRefreshToken
                    // is set; the listener is fetched from the session manager at this moment, so
                    // a listener set later does not reach this interceptor.
                    if (systemSettings.isAutoRefreshToken) {
                        RefreshTokenInterceptor refreshTokenInterceptor = new RefreshTokenInterceptor(
                                WCloudSessionManager.sharedInstance().getTokenRefreshListener());
                        builder.addInterceptor(refreshTokenInterceptor);
                    }
                }
                mOkHttpClient = builder.build();
                // The base URL given here is the default, and the hosts registered with
                // RetrofitUrlManager below can replace it per request.
                mRetrofit = new Retrofit.Builder()
                        .baseUrl("https://api.cloudhub.example/")
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(mOkHttpClient)
                        .build();
                mDefaultService = mRetrofit.create(DefaultService.class);
                mMessageService = mRetrofit.create(MessageService.class);
                mSceneService = mRetrofit.create(SceneService.class);
            }

            // This runs on every init, not just the first, so calling init again with new settings
            // re-points the services to new hosts without rebuilding the client; null settings
            // leave earlier domains in place.
            if (systemSettings != null) {
                RetrofitUrlManager.getInstance().putDomain("zdk_default", WCloudSystemUtils.userServiceBaseUrl(systemSettings));
                RetrofitUrlManager.getInstance().putDomain("zdk_message", WCloudSystemUtils.messageServiceBaseUrl(systemSettings));
                RetrofitUrlManager.getInstance().putDomain("zdk_scene", WCloudSystemUtils.sceneServiceBaseUrl(systemSettings));
            }
        }
    }


    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    public DefaultService getDefaultService() {
        return mDefaultService;
    }

    public MessageService getMessageService() {
        return mMessageService;
    }

    public SceneService getSceneService() {
        return mSceneService;
    }
}
