/*
 * Holds one instance of each native service, keyed by its getName value, and routes calls from
 * JavaScript to them. doAction reads name, method and options from the bridge map. onHostDestroy
 * fans out to every registered service, and onCatalystInstanceDestroy empties the map, after which
 * no call is routed.
 */
package com.lanmenex.smartlife.rn.react.modules.service

import com.blankj.utilcode.util.LogUtils
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableMap

/**
 * react native service factory
 */
class NativeServiceFactory(private val reactContext: ReactContext) {

    private val services = hashMapOf<String, INativeIntentService>()

    init {
        getNativeServices().forEach {
            services[it.getName()] = it
        }
    }

    private fun getNativeServices(): List<INativeIntentService> {
        return listOf(RecordService(), AccSensorService(), GPSSpeedService())
    }

    fun doAction(params: ReadableMap, promise: Promise?) {
        LogUtils.e("doAction--" + params.getString(INativeService.KEY_METHOD))
        val name = if (params.hasKey(INativeService.KEY_NAME)) {
            params.getString(INativeService.KEY_NAME)
        } else {
            ""
        }

        // A missing or unknown name finds no service, so no action runs. A matching entry in
        // BaseINativeService.instances is preferred over the factory's own object.
        services[name]?.let { BaseINativeService.instances[name] ?: it }?.doAction(
            params.getString(INativeService.KEY_METHOD),
            params.getMap(INativeService.KEY_OPTIONS),
            promise
        )
    }

    /**
     * activity onDestory
     */
    fun onHostDestroy() {
        for (iNativeService in services) {
            iNativeService.value.onHostDestroy()
        }
    }

    /**
     * react catalyst onDestory
     */
    fun onCatalystInstanceDestroy() {
        services.clear()
    }
}
