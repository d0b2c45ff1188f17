/*
 * Offers the same reply and event helpers as INativeIntentService, but an implementer must also
 * supply its ReactContext, and eventEmit sends through that context's RCTDeviceEventEmitter. Every
 * event goes out as the JSON string of name, method and data under the single event name
 * Notification_Mobile_Service, so JavaScript listeners tell services apart by the name field.
 */
package com.lanmenex.smartlife.rn.react.modules.service

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

interface INativeService {

    companion object {
        const val KEY_NAME = "name"
        const val KEY_METHOD = "method"
        const val KEY_OPTIONS = "options"
        const val KEY_DATA = "data"
        const val KEY_CODE = "code"
    }

    fun getName(): String

    fun getReactContext(): ReactContext

    fun eventEmit(method: String, data: Any? = null) {
        val json = hashMapOf<String, Any?>().apply {
            put(KEY_NAME, getName())
            put(KEY_METHOD, method)
            put(KEY_DATA, data ?: hashMapOf<String, Any?>())
        }

        getReactContext().getJSModule(
            DeviceEventManagerModule.RCTDeviceEventEmitter::class.java
        ).emit("Notification_Mobile_Service", GsonUtils.toJson(json).apply {
            // Logs the serialized payload and passes the same string on, since apply returns its
            // receiver.
            LogUtils.d("emit data => $this")
        }
        )
    }

    fun success(data: Any? = null): String {
        return failed(200, data)
    }

    fun failed(code: Int, data: Any? = null): String {
        val json =
            hashMapOf<String, Any?>().apply {
                put(KEY_CODE, code)
                put(KEY_NAME, getName())
                put(KEY_DATA, data ?: hashMapOf<String, Any?>())
            }
        return GsonUtils.toJson(json)
    }

    fun doAction(action: String?, options: ReadableMap?, promise: Promise?)

    fun onHostDestroy()
}
