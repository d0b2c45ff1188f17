/*
 * Registers a JavaScript-facing module named "NotificationBridgeModule" with two entry points: one
 * takes a parameter map, and the other takes the map plus a JS callback.
 */
package com.lanmenex.smartlife.rn.react.modules;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

@SuppressWarnings("unused")
public class NotificationBridgeModule extends ReactContextBaseJavaModule {

    public NotificationBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "NotificationBridgeModule";
    }

    @ReactMethod
    public void SendNotificationRN2App(ReadableMap params) {

    }

    @ReactMethod
    public void SendNotificationRN2AppByCallback(ReadableMap params, Callback callback) {

    }
}
