/*
 * Publishes a device's BLE connection state to observers; updateConnectState uses postValue, so
 * callers may be on any thread.
 */
package com.lanmenex.smartlife.common.service

import androidx.lifecycle.MutableLiveData

class BleDeviceConnectStateLiveData : MutableLiveData<BleDeviceConnectStateLiveData.ConnectState>() {
    
    fun updateConnectState(deviceId: String, isConnect: Boolean) {
        postValue(ConnectState(deviceId = deviceId, isConnect = isConnect))
    }
    
    data class ConnectState(val deviceId: String, val isConnect: Boolean)
}
