/*
 * Keeps a single WebSocket connection to the message push subscription endpoint and passes each
 * received text or binary message to a list of SocketListener objects. initWebSocket builds the
 * shared OkHttpClient once, drops any earlier connection and opens a new one. It needs an
 * authorization in the session, because the client appends its access token to every request. A
 * connectivity broadcast receiver, registered along with the client, calls reconnect when an
 * active network becomes connected. The lock only serialises initialisation; the listener list is
 * not guarded by it.
 */
package com.lanmenex.smartlife.sdk.push;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.rabtman.wsmanager.WsManager;
import com.rabtman.wsmanager.listener.WsStatusListener;
import com.zhangke.websocket.SocketListener;
import com.zhangke.websocket.response.ErrorResponse;
import com.zhangke.websocket.util.LogUtil;
import com.zhangke.websocket.util.PermissionUtil;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.utils.WCloudSystemUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.ByteString;

import org.java_websocket.framing.Framedata;

public class WCloudWebSocketPushHandler {

    private static WCloudWebSocketPushHandler wCloudWebSocketPushHandler;
    /**
     * Current connection manager; null before initWebSocket and after disConnect, and in those
     * states sendMsg and reconnect do nothing.
     */
    private WsManager mWsManager;
    /**
     * Built once and reused by every later connection, together with its interceptors and the
     * network receiver.
     */
    private OkHttpClient mOkHttpClient;
    private final Lock mLock = new ReentrantLock();

    /**
     * Listeners are called in insertion order for each message, so a listener present twice is
     * called twice per message.
     */
    private List<SocketListener> mSocketListener = new ArrayList<>();

    /**
     * Adapter with empty bodies for connection and ping/pong events, so a subclass overrides only
     * the events it needs.
     */
    public abstract static class SimpleSocketListener implements SocketListener {

        @Override
        public void onConnected() {

        }

        @Override
        public void onConnectFailed(Throwable throwable) {

        }

        @Override
        public void onDisconnect() {

        }

        @Override
        public void onSendDataError(ErrorResponse errorResponse) {
            // An override that does not call super leaves the error response unreleased.
            errorResponse.release();
        }

        @Override
        public void onPong(Framedata framedata) {

        }

        @Override
        public void onPing(Framedata framedata) {

        }
    }

    public static WCloudWebSocketPushHandler sharedInstance() {
        if (wCloudWebSocketPushHandler == null) {
            // Lazily created on the first call, under the class lock.
            synchronized (WCloudWebSocketPushHandler.class) {
                if (wCloudWebSocketPushHandler == null) {
                    wCloudWebSocketPushHandler = new WCloudWebSocketPushHandler();
                }
            }
        }
        return wCloudWebSocketPushHandler;
    }

    /**
     * 初始化WebSocket连接
     *
     * @param application    Application
     * @param socketListener 消息监听，可为空
     */
    public void initWebSocket(Application application, SocketListener socketListener) {
        // 注册监听
        if (socketListener != null && !mSocketListener.contains(socketListener)) {
            mSocketListener.add(socketListener);
        }
        try {

            //加锁，避免并发初始化
            mLock.lockInterruptibly();
            try {
                // 用户Token，必须存在用户登录成功之后才可以调用调用到这个方法
                if (WCloudSessionManager.sharedInstance().getAuthorization() == null) return;

                initOkHttpClient(application);
                // 先主动断开连接
                disConnect();
                // The endpoint path is appended to the WebSocket base URL built from the session's
                // system settings; the token is added later by the client interceptor.
                String url = String.format("%s/api/v1/message_push_subscribe", WCloudSystemUtils.websocketServiceBaseUrl(WCloudSessionManager.sharedInstance().systemSettings));
                Log.e("ws", url);
                mWsManager = new WsManager.Builder(application)
                        .wsUrl(url)
                        .client(mOkHttpClient)
                        .build();
                mWsManager.setWsStatusListener(mStatusListener);
                mWsManager.startConnect();
            } finally {
                mLock.unlock();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化Client
     *
     * @param application Application
     */
    private void initOkHttpClient(Application application) {
        // Everything inside runs once, so later calls reuse the client and do not register the
        // receiver again.
        if (mOkHttpClient == null) {
            try {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                // A failed registration is only logged. The client is still built, but network
                // changes will then not trigger reconnects.
                application.registerReceiver(mNetworkBroadcastReceiver, intentFilter);
            } catch (Exception e) {
                LogUtil.e("ws", "网络监听广播注册失败：", e);
            }
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    // Masks the token value up to the next & or whitespace; for example,
                    // token=abc123&x=1 is logged as token=***&x=1.
                    Log.d("ws", message.replaceAll("token=[^&\\s]*", "token=***"));
                }
            });
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient.Builder builder =
                    new OkHttpClient.Builder()
                            .pingInterval(15, TimeUnit.SECONDS)//心跳间隔
                            .retryOnConnectionFailure(true)//失败重连
                            .addInterceptor(new Interceptor() {
                                @Override
                                public Response intercept(Chain chain) throws IOException {
                                    Request request = chain.request();
                                    Log.e("ws", "1intercept::" + request.url().url().toString());
                                    // The token is read from the session on each request, so a
                                    // reconnect after the token changes sends the current value.
                                    HttpUrl httpUrl = request.url()
                                            .newBuilder()
                                            .addQueryParameter("token", WCloudSessionManager.sharedInstance().getAuthorization().getAccessToken())
                                            .build();
                                    // Logs a copy of the URL with the token value replaced by ***.
                                    Log.e("ws", "2intercept::" + httpUrl.newBuilder().setQueryParameter("token", "***").build().url().toString());
                                    Request wsRequest = request.newBuilder().url(httpUrl).build();
                                    return chain.proceed(wsRequest);
                                }
                            })
                            .addInterceptor(loggingInterceptor);
            mOkHttpClient = builder.build();
        }
    }

    private final BroadcastReceiver mNetworkBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                ConnectivityManager connectivityManager = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager == null) {
                    return;
                }
                try {
                    if (PermissionUtil.checkPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
                        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                        // Only a connected active network triggers reconnect; losing the network
                        // does nothing here.
                        if (networkInfo != null && networkInfo.isConnected()) {
                            //切换网络
                            reconnect();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 发送消息
     *
     * @param msg 消息内容
     */
    public void sendMsg(String msg) {
        if (mWsManager != null) {
            mWsManager.sendMessage(msg);
        }
    }

    /**
     * 重连
     */
    public void reconnect() {
        if (mWsManager != null) {
            mWsManager.startConnect();
        }
    }

    /**
     * 断开连接
     */
    public void disConnect() {
        if (mWsManager != null) {
            mWsManager.stopConnect();
            // Nulling the manager turns sendMsg and reconnect into no-ops until initWebSocket
            // builds a new one.
            mWsManager = null;
        }
    }

    private final WsStatusListener mStatusListener = new WsStatusListener() {
        @Override
        public void onMessage(String text) {
            super.onMessage(text);
            Log.e("ws", "onMessage :: " + text);
            for (SocketListener socketListener : mSocketListener) {
                // Each text message goes to every listener, with null as the second argument.
                socketListener.onMessage(text, null);
            }
        }

        @Override
        public void onMessage(ByteString bytes) {
            super.onMessage(bytes);
            for (SocketListener socketListener : mSocketListener) {
                // toByteArray runs on every loop pass, so each listener gets a ByteBuffer over its
                // own copy of the bytes.
                socketListener.onMessage(ByteBuffer.wrap(bytes.toByteArray()), null);
            }
        }

        @Override
        public void onReconnect() {
            super.onReconnect();
            Log.e("ws", "onReconnect");
        }

        @Override
        public void onClosing(int code, String reason) {
            super.onClosing(code, reason);
            Log.e("ws", "onClosing");
        }

        @Override
        public void onClosed(int code, String reason) {
            super.onClosed(code, reason);
            Log.e("ws", "onClosed");
        }

        @Override
        public void onFailure(Throwable t, Response response) {
            super.onFailure(t, response);
            Log.e("ws", t.getMessage(), t);
        }
    };

    /**
     * 移除所有SocketListener
     */
    public void removeAllSocketListener() {
        mSocketListener.clear();
    }

    /**
     * 注册SocketListener，不做去重
     *
     * @param socketListener 消息监听
     */
    public void addSocketListener(SocketListener socketListener) {
        if (socketListener != null) {
            mSocketListener.add(socketListener);
        }
    }

    /**
     * 移除SocketListener
     */
    public void removeSocketListener(SocketListener socketListener) {
        if (socketListener != null && mSocketListener.contains(socketListener)) {
            // ArrayList.remove drops only the first occurrence, so a listener added twice through
            // addSocketListener needs two calls to remove.
            mSocketListener.remove(socketListener);
        }
    }
}
