/*
 * Builds an OkHttpClient whose connect and read timeouts both come from the settings'
 * defaultNetworkTimeout, read as seconds, and which runs every request through a
 * SecureSignInterceptor.
 */
package com.lanmenex.smartlife.sdk.network;

import com.lanmenex.smartlife.sdk.WCloudSystemSettings;
import com.lanmenex.smartlife.sdk.network.interceptor.SecureSignInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * @hide 为各服务端口的 WCloudHTTPClient 提供带签名的 OkHttpClient
 */
public class ClientUtil {

    private static final ClientUtil INSTANCE = new ClientUtil();

    public static ClientUtil getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getClient(WCloudSystemSettings systemSettings) {
        // Each call builds a new client and a new interceptor; the singleton itself holds no
        // state.
        return new OkHttpClient.Builder()
                .connectTimeout(systemSettings.defaultNetworkTimeout, TimeUnit.SECONDS)
                .readTimeout(systemSettings.defaultNetworkTimeout, TimeUnit.SECONDS)
                .addInterceptor(new SecureSignInterceptor())
                .build();
    }
}
