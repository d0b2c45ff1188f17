/* Stand-in for the WorthCloud camera/IoT SDK (served by no registry): only the members this app calls. */
package com.worthcloud.avlib.event;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton hub for player events. Without cameras or a media server no player runs here, so no
 * event is ever raised; listeners are only kept and removed.
 */
public class EventCallBack extends BaseEventCallback {
    private static final EventCallBack INSTANCE = new EventCallBack();

    private final CopyOnWriteArrayList<OnEventListener> listeners = new CopyOnWriteArrayList<>();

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
}
