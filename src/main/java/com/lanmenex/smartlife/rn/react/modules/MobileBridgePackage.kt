/*
 * Registers the bridge with React Native: every call builds a new MobileBridgeModule for the given
 * context, and no view managers are contributed.
 */
package com.lanmenex.smartlife.rn.react.modules

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

class MobileBridgePackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(MobileBridgeModule(reactContext))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext)
            : List<ViewManager<View, ReactShadowNode<*>>> {
        return emptyList()
    }
}
