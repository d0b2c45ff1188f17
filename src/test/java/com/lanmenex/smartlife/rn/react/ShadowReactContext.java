package com.lanmenex.smartlife.rn.react;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactContext;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Robolectric shadow of React Native's ReactContext: the JavaScript side of a panel runs in React Native's
 * native engine, which has no build for this JVM host, so what the bridge emits to JavaScript
 * (RCTDeviceEventEmitter.emit) is kept here as "event data".
 */
@Implements(ReactContext.class)
public class ShadowReactContext {
    /**
     * Static and shared by every context. Nothing here clears it between tests.
     */
    public static final List<String> EMITTED = new CopyOnWriteArrayList<>();

    @Implementation
    protected <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                (proxy, method, args) -> {
                    // Any JavaScript module call is kept as its first two arguments joined by a
                    // space. For example, emit("scan", "ok") is kept as "scan ok". A call with
                    // fewer than two arguments throws.
                    EMITTED.add(args[0] + " " + args[1]);
                    return null;
                }));
    }
}
