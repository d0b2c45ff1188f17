/* Stand-in for the WorthCloud camera/IoT SDK (served by no registry): only the members this app calls. */
package com.worthcloud.avlib.event;

import android.os.Handler;
import android.os.Looper;

import com.worthcloud.avlib.bean.EventMessage;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton hub for player events: the stand-in player (VideoPlayView) raises them, and they reach
 * every listener on the main thread.
 */
public class EventCallBack extends BaseEventCallback {
    private static final EventCallBack INSTANCE = new EventCallBack();

    private final CopyOnWriteArrayList<OnEventListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventCallBack getInstance() {
        return INSTANCE;
    }

    public void addCallbackListener(OnEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnEventListener listener) {
        listeners.remove(listener);
    }

    /** Sends an event to the listeners (on the main thread). */
    public void raise(EventMessage message) {
        mainHandler.post(() -> {
            for (OnEventListener listener : listeners) {
                listener.onEvent(message);
            }
        });
    }
}
