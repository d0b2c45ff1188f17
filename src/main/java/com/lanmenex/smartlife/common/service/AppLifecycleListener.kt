/*
 * Detects when the whole app moves between foreground and background by counting started
 * activities. Each start adds one and each stop removes one. When the count falls to zero, it
 * raises a flag, logs, and stops the BLE scan. Later starts see the flag and log the return to the
 * foreground.
 */
package com.lanmenex.smartlife.common.service

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.blankj.utilcode.util.LogUtils
import com.talsarex.ble.scan.ScanManager
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 应用声明周期回调事件
 */

class AppLifecycleListener : Application.ActivityLifecycleCallbacks {
    
    /**
     * Number of activities started but not yet stopped, so zero means none is visible.
     */
    private var foregroundCount = 0
    private val isForegroundFrom = AtomicBoolean(false)
    
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    
    }
    
    override fun onActivityStarted(activity: Activity) {
        
        foregroundCount ++
        if (isForegroundFrom.get()) {
            // 应用从后台进入前台
            LogUtils.w("应用从后台进入前台")
        }
        
    }
    
    override fun onActivityResumed(activity: Activity) {
    
    }
    
    override fun onActivityPaused(activity: Activity) {
    
    }
    
    override fun onActivityStopped(activity: Activity) {
        
        // For example, two started activities give a count of 2, and only the second stop reaches
        // 0.
        foregroundCount --
        if (foregroundCount == 0) {
            // 切到后台
            isForegroundFrom.set(true)
            LogUtils.w("应用进入后台运行")
            // Stops the BLE scan once no activity is visible.
            ScanManager.getInstance().stopScan()
        }
        
    }
    
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        
    }
    
    override fun onActivityDestroyed(activity: Activity) {
    
    }
}
