/*
 * Application base class whose methods only forward to two singletons. One handles the WebSocket
 * connection and its listeners; the other handles cloud push registration and account binding. No
 * state is kept in this class itself.
 */
package com.lanmenex.smartlife.sdk;

import android.app.Application;

import com.alibaba.sdk.android.push.CommonCallback;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.push.WCloudAliPushHandler;
import com.lanmenex.smartlife.sdk.push.WCloudWebSocketPushHandler;
import com.lanmenex.smartlife.sdk.push.entity.WCloudAliCloudPushOption;
import com.zhangke.websocket.SocketListener;

/**
 * SDK 的 Application 基类：WebSocket 推送和云推送的入口
 */
public class WCloudApplication extends Application {

    /**
     * 建立 WebSocket 推送连接，listener 可为空
     */
    public void initWebSocketPush(SocketListener listener) {
        // Passes this application as the context for the shared handler.
        WCloudWebSocketPushHandler.sharedInstance().initWebSocket(this, listener);
    }

    public void addWebSocketListener(SocketListener listener) {
        // Listeners are held by the shared handler, so adding and removing must go through the
        // same instance.
        WCloudWebSocketPushHandler.sharedInstance().addSocketListener(listener);
    }

    public void removeWebSocketListener(SocketListener listener) {
        WCloudWebSocketPushHandler.sharedInstance().removeSocketListener(listener);
    }

    /**
     * 注册云推送，pushOption 为各厂商通道的配置
     */
    public void registerPushService(WCloudAliCloudPushOption pushOption, WCloudHttpCallback<String> callback) {
        // Options are set on the shared handler first, and only then does registration start.
        WCloudAliPushHandler.sharedInstance().cloudPushOptions(pushOption);
        WCloudAliPushHandler.sharedInstance().registerPushService(this, callback);
    }

    /**
     * 推送绑定账号
     */
    public void bindAccount(String account, WCloudHttpCallback<String> callback) {
        // Goes to the same shared push handler that registration used.
        WCloudAliPushHandler.sharedInstance().bindAccount(account, callback);
    }

    /**
     * 推送解绑账号
     */
    public void unbindAccount(CommonCallback callback) {
        // Takes the push library's CommonCallback rather than a WCloudHttpCallback.
        WCloudAliPushHandler.sharedInstance().unbindAccount(callback);
    }
}
