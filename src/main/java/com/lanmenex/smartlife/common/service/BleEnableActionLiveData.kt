/*
 * Sends scan, connect or scan-and-connect requests to observers as Action values, posted from any
 * thread; LiveData delivers only the last of several posts made before delivery.
 */
package com.lanmenex.smartlife.common.service

import androidx.lifecycle.MutableLiveData

class BleEnableActionLiveData : MutableLiveData<BleEnableActionLiveData.Action>() {

    companion object {
        const val SCAN_CONNECT = 0
        const val SCAN = 1
        const val CONNECT = 2
    }

    fun scan() {
        postValue(Action(SCAN))
    }

    /**
     * With andScan true this posts SCAN_CONNECT (0); otherwise it posts CONNECT (2).
     */
    fun connect(andScan: Boolean) {
        postValue(if (andScan) Action(SCAN_CONNECT) else Action(CONNECT))
    }

    data class Action(val value: Int)
}
