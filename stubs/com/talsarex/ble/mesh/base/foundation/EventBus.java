/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.foundation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Listeners by event type; dispatch is synchronous on the caller's thread. */
public class EventBus<T> {
    private final Map<T, List<EventListener<T>>> listeners = new HashMap<>();

    public synchronized void addEventListener(T type, EventListener<T> listener) {
        List<EventListener<T>> list = listeners.get(type);
        if (list == null) listeners.put(type, list = new ArrayList<>());
        if (!list.contains(listener)) list.add(listener);
    }

    public synchronized void removeEventListener(EventListener<T> listener) {
        for (List<EventListener<T>> list : listeners.values()) list.remove(listener);
    }

    public synchronized void removeEventListener(T type, EventListener<T> listener) {
        List<EventListener<T>> list = listeners.get(type);
        if (list != null) list.remove(listener);
    }

    public synchronized void removeEventListeners() {
        listeners.clear();
    }

    public void dispatchEvent(Event<T> event) {
        List<EventListener<T>> list;
        synchronized (this) {
            List<EventListener<T>> registered = listeners.get(event.getType());
            if (registered == null) return;
            list = new ArrayList<>(registered);
        }
        for (EventListener<T> listener : list) listener.performed(event);
    }
}
