/*
 * Declares the contract for named native services driven from React Native, plus default helpers
 * that build JSON replies and events. doAction receives an action and its options. success and
 * failed produce the string a caller resolves a promise with, and eventEmit pushes an unsolicited
 * event through DeviceBridgeModule.sendEvent.
 */
package com.lanmenex.smartlife.rn.react.modules.service

import com.blankj.utilcode.util.GsonUtils
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import com.lanmenex.smartlife.rn.react.modules.DeviceBridgeModule

interface INativeIntentService {

    companion object {
        const val KEY_NAME = "name"
        const val KEY_METHOD = "method"
        const val KEY_OPTIONS = "options"
        const val KEY_DATA = "data"
        const val KEY_CODE = "code"
    }

    fun getName(): String


    fun eventEmit(method: String, data: Any? = null) {
        val json = hashMapOf<String, Any?>().apply {
            put(KEY_NAME, getName())
            put(KEY_METHOD, method)
            // A null payload becomes an empty map, so the data key is always present in the JSON.
            put(KEY_DATA, data ?: hashMapOf<String, Any?>())
        }

        DeviceBridgeModule.sendEvent("Notification_Mobile_Service", GsonUtils.toJson(json))
    }

    fun success(data: Any? = null): String {
        // A success reply is simply a code 200 reply built by failed.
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
