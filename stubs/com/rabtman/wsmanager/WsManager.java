/* Stand-in for the WsManager library (served by no registry): only the members this app calls.
 * Keeps one OkHttp WebSocket to wsUrl open, reconnecting after failures until stopConnect(), and passes
 * its events to a WsStatusListener on the main thread. */
package com.rabtman.wsmanager;

import android.content.Context;
import android.os.Handler;

import com.rabtman.wsmanager.listener.WsStatusListener;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

public class WsManager {

    private static final int NORMAL_CLOSURE = 1000;
    private static final long RECONNECT_STEP_MS = 2000;
    private static final long RECONNECT_MAX_MS = 30000;

    private final String mWsUrl;
    private final OkHttpClient mClient;
    private final Handler mMainHandler;

    private WsStatusListener mStatusListener;
    /** The socket being opened or open; null while disconnected. */
    private WebSocket mWebSocket;
    private boolean mManualClose;
    private int mReconnectCount;

    private final Runnable mReconnectRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (WsManager.this) {
                if (mManualClose || mWebSocket != null) {
                    return;
                }
                mReconnectCount++;
                deliver(new Event() {
                    @Override
                    public void send(WsStatusListener l) {
                        l.onReconnect();
                    }
                });
                connect();
            }
        }
    };

    private WsManager(Builder builder) {
        mWsUrl = builder.wsUrl;
        mClient = builder.client != null ? builder.client : new OkHttpClient();
        mMainHandler = new Handler(builder.context.getMainLooper());
    }

    public void setWsStatusListener(WsStatusListener listener) {
        mStatusListener = listener;
    }

    /** Opens the connection unless one is already open or being opened. */
    public synchronized void startConnect() {
        mManualClose = false;
        if (mWebSocket != null) {
            return;
        }
        mMainHandler.removeCallbacks(mReconnectRunnable);
        connect();
    }

    /** Closes the connection and stops reconnecting. */
    public synchronized void stopConnect() {
        mManualClose = true;
        mMainHandler.removeCallbacks(mReconnectRunnable);
        WebSocket ws = mWebSocket;
        mWebSocket = null;
        if (ws != null && !ws.close(NORMAL_CLOSURE, "normal close")) {
            ws.cancel();
        }
    }

    /** Queues a text message; false when there is no connection or the socket refuses it. */
    public synchronized boolean sendMessage(String msg) {
        return mWebSocket != null && mWebSocket.send(msg);
    }

    private void connect() {
        Request request = new Request.Builder().url(mWsUrl).build();
        mWebSocket = mClient.newWebSocket(request, new SocketCallback());
    }

    private interface Event {
        void send(WsStatusListener l);
    }

    private void deliver(final Event event) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                WsStatusListener l = mStatusListener;
                if (l != null) {
                    event.send(l);
                }
            }
        });
    }

    /** Events from sockets this manager has already dropped are ignored. */
    private class SocketCallback extends WebSocketListener {

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            synchronized (WsManager.this) {
                if (webSocket == mWebSocket) {
                    mReconnectCount = 0;
                }
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, final String text) {
            synchronized (WsManager.this) {
                if (webSocket != mWebSocket) return;
            }
            deliver(new Event() {
                @Override
                public void send(WsStatusListener l) {
                    l.onMessage(text);
                }
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, final ByteString bytes) {
            synchronized (WsManager.this) {
                if (webSocket != mWebSocket) return;
            }
            deliver(new Event() {
                @Override
                public void send(WsStatusListener l) {
                    l.onMessage(bytes);
                }
            });
        }

        @Override
        public void onClosing(WebSocket webSocket, final int code, final String reason) {
            synchronized (WsManager.this) {
                if (webSocket != mWebSocket) return;
            }
            // The peer is closing: answer so the socket can finish closing.
            webSocket.close(NORMAL_CLOSURE, null);
            deliver(new Event() {
                @Override
                public void send(WsStatusListener l) {
                    l.onClosing(code, reason);
                }
            });
        }

        @Override
        public void onClosed(WebSocket webSocket, final int code, final String reason) {
            synchronized (WsManager.this) {
                if (webSocket != mWebSocket) return;
                mWebSocket = null;
            }
            deliver(new Event() {
                @Override
                public void send(WsStatusListener l) {
                    l.onClosed(code, reason);
                }
            });
        }

        @Override
        public void onFailure(WebSocket webSocket, final Throwable t, final Response response) {
            synchronized (WsManager.this) {
                if (webSocket != mWebSocket) return;
                mWebSocket = null;
                if (!mManualClose) {
                    long delay = Math.min(RECONNECT_STEP_MS * (mReconnectCount + 1), RECONNECT_MAX_MS);
                    mMainHandler.postDelayed(mReconnectRunnable, delay);
                }
            }
            deliver(new Event() {
                @Override
                public void send(WsStatusListener l) {
                    l.onFailure(t, response);
                }
            });
        }
    }

    public static class Builder {
        private final Context context;
        private String wsUrl;
        private OkHttpClient client;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder wsUrl(String wsUrl) {
            this.wsUrl = wsUrl;
            return this;
        }

        public Builder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public WsManager build() {
            return new WsManager(this);
        }
    }
}
