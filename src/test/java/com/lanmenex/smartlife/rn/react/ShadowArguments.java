package com.lanmenex.smartlife.rn.react;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric shadow of React Native's Arguments: its native maps and arrays live in libreactnativejni,
 * which has no build for this JVM host, so the bridge's results are React Native's Java-only ones.
 */
@Implements(Arguments.class)
public class ShadowArguments {

    /**
     * Each call answers a fresh, empty Java-only map, so bridge results never share state between
     * calls.
     */
    @Implementation
    protected static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    /**
     * Each call answers a fresh, empty Java-only array.
     */
    @Implementation
    protected static WritableArray createArray() {
        return new JavaOnlyArray();
    }
}
