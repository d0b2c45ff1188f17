/*
 * Collects device status updates, saves each one locally by device id, and reports them to the
 * cloud one at a time in arrival order. addStatus posts a delayed message to a main-looper
 * handler. The handler appends the status to a queue and calls startUpload. startUpload reports
 * the queue head on a pool thread, and the report callbacks drop that head and call startUpload
 * again through nextNode. Both flags are read and written from the main thread and from pool
 * threads.
 */
package com.lanmenex.smartlife.common.service

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lanmenex.smartlife.data.repository.data.SPUtils
import com.lanmenex.smartlife.data.utils.toMap
import com.lanmenex.smartlife.sdk.device.WCloudDeviceManager
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Process-wide singleton. Uploads run one at a time, in the order they were queued, guarded by
 * isUploading and isReporting.
 */
class DeviceStatusUploadManager private constructor() {

    /**
     * Set by the first startUpload call, and cleared by nextNode. While it is true, startUpload
     * reports directly instead of arming the 500 ms trigger.
     */
    private var isUploading = AtomicBoolean(false)

    /**
     * True while one thingReport call is in flight, so a second startUpload cannot start a
     * parallel report of the same head.
     */
    private val isReporting = AtomicBoolean(false)

    private val deviceManager: WCloudDeviceManager by lazy { WCloudDeviceManager() }

    /**
     * Runs on the main looper, so queueing and starting uploads happen on one thread. A message
     * carrying Data is queued first; any other message whose what is 0 only triggers startUpload.
     */
    private val handle = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            try {
                when {
                    msg.obj is Data -> {
                        statusQueue.offer(msg.obj as Data)
                        LogUtils.d("what = ${msg.what},添加到上报列表中：${msg.obj}, 总条数${statusQueue.size}")
                        startUpload()
                    }
                    msg.what == 0 -> {
                        startUpload()
                    }
                }
            } catch (e: Exception) {
                LogUtils.i(e)
            }
        }
    }

    private val statusMap: ConcurrentHashMap<String, Data> by lazy { ConcurrentHashMap<String, Data>() }

    private val statusQueue: ConcurrentLinkedQueue<Data> by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        ConcurrentLinkedQueue<Data>()
    }

    companion object {

        private const val DATA_KEY = "device_status"

        val instance: DeviceStatusUploadManager
            get() = DeviceStatusUploadManagerHolder.instance
    }

    private object DeviceStatusUploadManagerHolder {
        val instance = DeviceStatusUploadManager()
    }

    /**
     * Debounces by what: a new status cancels any still-pending message with the same what, so
     * when there are several calls within 500 ms only the last status is queued. The local copy is
     * written on every call. With what 0, this also cancels a pending start trigger, but the new
     * message calls startUpload itself when it is handled.
     */
    fun addStatus(what: Int, status: Data) {
        LogUtils.d("what = $what, 接收：$status")
        try {
            SPUtils.get().putString(status.deviceId, status.data).commit()
        } catch (e: Exception) {
            LogUtils.i("保存设备状态失败", e)
        }
        if (handle.hasMessages(what)) {
            LogUtils.d("移除队列中相同what的数据：what = $what")
            handle.removeMessages(what)
        }
        handle.sendMessageDelayed(handle.obtainMessage(what, status), 500)
    }

    fun addStatus(status: Data) = addStatus(0, status)

    data class Data (val deviceId: String, val data: String)

    /**
     * When idle, this only sets isUploading and schedules an empty what-0 message. Handling that
     * message calls back here and takes the else branch, so a first report starts about 500 ms
     * after it is queued.
     */
    private fun startUpload() {
        if (isUploading.compareAndSet(false, true)) {
            handle.sendEmptyMessageDelayed(0, 500)
        } else {
            if (handle.hasMessages(0)) {
                handle.removeMessages(0)
            }
            // peek leaves the head in place; only the callbacks remove it once the report ends, so
            // statuses queued meanwhile wait behind it.
            val data = statusQueue.peek()
            if (data != null && isReporting.compareAndSet(false, true)) {
                ThreadUtils.getFixedPool(3).execute {
                    try {
                        deviceManager.thingReport(data.data.toMap(), object : WCloudHttpCallback<Any> {
                            override fun argHttpSuccessCallback(result: Any?) {
                                nextNode()
                            }

                            override fun argHttpFailureCallback(error: WCloudHTTPError) {
                                LogUtils.i("thingReport error: code = ${error.errorCode}, message = ${error.errorMsg}")
                                // Both branches drop the head. Only this one clears isUploading
                                // and moves on to the next item; the other frees isReporting only.
                                if (error.errorCode > 10000) {
                                    nextNode(true)
                                } else {
                                    statusQueue.remove()
                                    isReporting.set(false)
                                }
                            }
                        })
                    } catch (e: Exception) {
                        LogUtils.e("上报数据错误", e)
                        nextNode()
                    }
                }
            } else {
                LogUtils.d("没有要上报的数据")
            }
        }
    }

    /**
     * Clears both flags and then re-enters startUpload, which re-arms the 500 ms trigger. If the
     * queue is empty, that trigger only logs and isUploading stays true, so the next status is
     * reported without the delay.
     */
    private fun nextNode(removeFirst: Boolean = true) {
        LogUtils.d("准备上报下一条数据，删除第一条: $removeFirst")
        isUploading.set(false)
        isReporting.set(false)
        if (removeFirst && !statusQueue.isEmpty()) {
            statusQueue.remove()
        }
        startUpload()
    }

    fun onDestroy() {
        statusQueue.clear()
    }
}
