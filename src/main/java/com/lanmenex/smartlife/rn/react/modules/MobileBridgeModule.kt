/*
 * Exposes a React Native module that forwards generic service calls to a NativeServiceFactory and
 * answers permission checks and requests for two numeric item codes. Each permission answer
 * resolves the promise with a JSON string of the form code plus data, where data holds a single
 * "result" word. Permission work runs on the UI thread through an RxPermissions instance that is
 * created lazily from the current activity. Registering as a lifecycle listener in initialize is
 * what lets host-destroy and catalyst-destroy reach the factory.
 */
package com.lanmenex.smartlife.rn.react.modules

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ThreadUtils
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lanmenex.smartlife.data.utils.toJson
import com.lanmenex.smartlife.rn.react.modules.service.NativeServiceFactory
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class MobileBridgeModule(context: ReactApplicationContext) :
    ReactContextBaseJavaModule(context), LifecycleEventListener {

    companion object {
        private const val GRANTED = "granted"
        private const val UNAVAILABLE = "unavailable"
        private const val NEVER_ASK_AGAIN = "never_ask_again"
        private const val DENIED = "denied"
    }

    /**
     * Created on first use, so the factory exists only once a service call or a destroy callback
     * needs it.
     */
    private val nativeServiceFactory by lazy {
        NativeServiceFactory(reactApplicationContext)
    }

    /**
     * Caches the instance once an activity is available. While currentActivity is null it returns
     * null and the next read tries again. After that, the cached instance stays bound to the first
     * activity it saw.
     */
    private var rxPermission: RxPermissions? = null
        get() {
            if (field != null) return field
            currentActivity?.let {
                field = RxPermissions(it as FragmentActivity)
            }
            return field
        }

    override fun initialize() {
        super.initialize()
        // Without this registration, onHostDestroy is never called and the factory is not told
        // about host teardown.
        reactApplicationContext.addLifecycleEventListener(this)
    }

    override fun onHostDestroy() {
        nativeServiceFactory.onHostDestroy()
    }

    override fun onHostResume() {}

    override fun onHostPause() {}

    override fun onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy()
        nativeServiceFactory.onCatalystInstanceDestroy()
    }

    override fun getName(): String = "MobileBridgeModule"

    @ReactMethod
    fun callNativeService(options: ReadableMap, promise: Promise) {
        nativeServiceFactory.doAction(options, promise)
    }

    @ReactMethod
    fun hasItemPermission(itemCode: Int, promise: Promise) {
        // Only codes 101 and 102 resolve to a permission. For example, code 103 gives null, so the
        // promise resolves at once with code 400 and "unavailable", without touching the UI
        // thread.
        val permission = getPermissionNameByCode(itemCode)
        permission?.let {
            // The lazy RxPermissions creation and the state checks both happen on the UI thread.
            ThreadUtils.runOnUiThread {
                rxPermission?.let { rxPermission ->
                    val result = when {
                        rxPermission.isGranted(permission) -> GRANTED
                        // A revoked permission reports "denied". Any other non-granted state falls
                        // through to "never_ask_again".
                        rxPermission.isRevoked(permission) -> DENIED
                        else -> NEVER_ASK_AGAIN
                    }
                    promise.resolve(createResult(200, permissionResult(result)))
                } ?: promise.resolve(createResult(400, permissionResult(UNAVAILABLE)))
            }
        } ?: promise.resolve(createResult(400, permissionResult(UNAVAILABLE)))
    }

    @ReactMethod
    fun requestItemPermission(itemCode: Int, promise: Promise) {
        val permission = getPermissionNameByCode(itemCode)
        permission?.let {
            ThreadUtils.runOnUiThread {
                // requestEach emits one Permission per requested name, and only one name is passed
                // here, so onNext resolves the promise once. The elvis branch is reached only when
                // rxPermission is null.
                rxPermission?.requestEach(permission)?.safeSubscribe(object : Observer<Permission> {
                    override fun onNext(t: Permission) {
                        val result = when {
                            t.granted -> GRANTED
                            // If the user refused but a rationale can still be shown, the result
                            // is "denied". A refusal without a rationale is reported as
                            // "never_ask_again".
                            t.shouldShowRequestPermissionRationale -> DENIED
                            else -> NEVER_ASK_AGAIN
                        }
                        promise.resolve(createResult(200, permissionResult(result)))
                    }

                    override fun onComplete() {

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                }) ?: promise.resolve(createResult(400, permissionResult(UNAVAILABLE)))
            }
        } ?: promise.resolve(createResult(400, permissionResult(UNAVAILABLE)))
    }

    private fun getPermissionNameByCode(code: Int): String? {
        return when (code) {
            101 -> Manifest.permission.RECORD_AUDIO
            102 -> Manifest.permission.ACCESS_FINE_LOCATION
            else -> null
        }
    }

    internal fun permissionResult(result: String): HashMap<String, String> {
        return hashMapOf("result" to result)
    }

    /**
     * The output wraps any payload as {"code": code, "data": data}, serialised by the project's
     * toJson extension.
     */
    internal fun createResult(code: Int, data: Any?): String {
        val hashMap = hashMapOf("code" to code, "data" to data)
        return hashMap.toJson()
    }
}
