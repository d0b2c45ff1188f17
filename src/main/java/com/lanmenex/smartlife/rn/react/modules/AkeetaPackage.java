/*
 * Registers the React Native bridge modules for device, navigation and notification calls, so
 * JavaScript can reach each one by its getName value; no custom native views are supplied.
 */
package com.lanmenex.smartlife.rn.react.modules;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AkeetaPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new instance of each module is built for every React context passed in.
        return Arrays.<NativeModule>asList(
                new DeviceBridgeModule(reactContext),
                new NavigationBridgeModule(reactContext),
                new NotificationBridgeModule(reactContext)
        );
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

}
