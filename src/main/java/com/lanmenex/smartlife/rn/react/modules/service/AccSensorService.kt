/*
 * Measures how fast accelerometer readings change and pushes that value to JavaScript at a fixed
 * interval, while running as a foreground service. The "start" action stores the interval and
 * promise and starts the service. onStartThing then registers the sensor, begins the handler loop
 * and resolves the stored promise. onSensorChanged updates the shared acceleratedSpeed at most
 * once per interval. A handler thread emits that value each interval and re-registers the listener
 * if emissions stall. Stopping clears the loop, zeroes the value, unregisters the sensor and stops
 * the foreground service.
 */
package com.lanmenex.smartlife.rn.react.modules.service

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.blankj.utilcode.util.LogUtils
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import com.lanmenex.smartlife.rn.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.sqrt

class AccSensorService: BaseINativeService(), SensorEventListener {
    companion object {
        private const val KEY_DATA_NAME = "acc"
        private const val METHOD_START = "start"
        private const val METHOD_STOP = "stop"
        private const val METHOD_ACC = "acc"
    }

    private var sensorManager: SensorManager? = null
    private var sensor: Sensor? = null
    /**
     * Time of the last accepted sensor event. Events closer together than intervalTimes are
     * dropped.
     */
    private var lastUpdateTime = 0L
    /**
     * Latest rounded value. It is written by sensor callbacks and read by the handler thread and
     * the "acc" action, and reset to zero on stop.
     */
    private var acceleratedSpeed = 0F
    /**
     * Previous reading per axis. The first event compares against zero, so its delta is the raw
     * reading.
     */
    private var lastX = 0F
    private var lastY = 0F
    private var lastZ = 0F
    /**
     * Time of the last emission. Zero means nothing has been sent since the last restart, which
     * disables the stall check.
     */
    private var lastSendUpdateTime = 0L

    override fun getName() = "GravityAcc"

    /**
     * The handler runs on its own HandlerThread, named after getName and started on first use.
     */
    private val handle by lazy {
        val handleThread = HandlerThread(getName())
        handleThread.start()
        object : Handler(handleThread.looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val result = hashMapOf<String, Any?>()
                val timeMillis = System.currentTimeMillis()
                // nothing sent for three intervals: re-register the sensor listener
                if (timeMillis - lastSendUpdateTime > 3 * intervalTimes && lastSendUpdateTime.toInt() != 0) {
                    removeCallbacksAndMessages(null)
                    sensorManager?.unregisterListener(this@AccSensorService)
                    onStartJob(intervalTimes)
                    lastSendUpdateTime = 0L
                    sendEmptyMessageDelayed(0, 1000)
                    return
                }
                // Otherwise the current value is emitted, the send time recorded and the next
                // message scheduled, which keeps the loop running.
                result[KEY_DATA_NAME] = acceleratedSpeed
                eventEmit(KEY_DATA_NAME, result)
                lastSendUpdateTime = timeMillis
                intervalSendHandleMessage()
            }
        }
    }

    /**
     * Clearing pending messages first keeps at most one message queued. With an interval of zero
     * or less nothing is scheduled and nothing is emitted.
     */
    fun intervalSendHandleMessage() {
        if (intervalTimes > 0) {
            handle.removeCallbacksAndMessages(null)
            handle.sendEmptyMessageDelayed(0, intervalTimes)
        }
    }

    override fun doAction(action: String?, options: ReadableMap?, promise: Promise?) {
        LogUtils.e("acc:$action")
        when (action) {
            METHOD_START -> {
                // Without options, or options lacking "interval", the interval is 100 ms. When the
                // service start passes no interval extra, the default there is 300 ms.
                intervalTimes =
                    if (options != null && options.hasKey("interval")) options.getInt("interval").toLong()
                    else 100L
                // Resolved later in onStartThing and then cleared, so one start request gets one
                // answer.
                mPromise = promise
                startForeGroundService(intervalTimes)
                return
            }
            METHOD_STOP -> {
                onStopJob()
                promise?.resolve(success())
                return
            }
            METHOD_ACC -> {
                // Returns a snapshot of the current value without starting or stopping anything.
                val result = hashMapOf<String, Any?>()
                result[KEY_DATA_NAME] = acceleratedSpeed
                promise?.resolve(success(result))
                return
            }
            else -> promise?.resolve(failed(400, "action not find"))
        }
    }

    override fun onStartThing(intent: Intent?): Throwable? {
        // A non-null intent replaces the interval set by doAction, even when the extra is absent.
        // A null intent keeps it.
        intent?.let {
            intervalTimes = it.getLongExtra("interval", 300)
        }
        // The emission loop starts only if sensor registration succeeded. The stored promise gets
        // 500 with the throwable's message, or success.
        val throwable = onStartJob(intervalTimes)
        if (throwable == null) {
            intervalSendHandleMessage()
        }
        LogUtils.e("intervalTimes.$intervalTimes")
        notifyID = 1111
        channelId = "test_channel_${notifyID}"
        channelName = "test_channel_${getName()}"
        contentTitle = resources.getString(R.string.string_notify_sensor_title)
        mPromise?.resolve(throwable?.run {
            failed(500, message)
        } ?: success())
        mPromise = null
        return throwable
    }

    /**
     * Checks the manager, then the sensor, then registration, and returns the first failure. Null
     * means the listener is active. The handler's stall recovery also calls this and ignores the
     * result.
     */
    override fun onStartJob(time: Long): Throwable? {
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensorManager?.let {
            it.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        }.run {
            sensor = this
        }
        if (sensorManager == null) {
            return Throwable("SensorManager initial fail")
        } else if (sensor == null) {
            return  Throwable("Sensor initial fail")
        } else if (!sensorManager!!.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME)) {
            return Throwable("register sensor listener fail")
        }
        return null
    }

    override fun onStopThing() {
        onStopJob()
    }

    override fun onStopJob() {
        // remove handle callback
        handle.removeCallbacksAndMessages(null)
        acceleratedSpeed = 0.0F
        // unregister sensor listener
        sensorManager?.unregisterListener(this)
        // stop foreground service
        stopForeGroundService()
    }

    override fun onSensorChanged(event: SensorEvent) {
        val currentTime = System.currentTimeMillis()
        val time = currentTime - lastUpdateTime
        // The sensor delivers at SENSOR_DELAY_GAME rate, and this gate limits updates to one per
        // interval.
        if (time < intervalTimes) {
            return
        }
        lastUpdateTime = currentTime
        event.let {
            val sensorX = it.values[0]
            val sensorY = it.values[1]
            val sensorZ = it.values[2]
            val dx = sensorX - lastX
            val dy = sensorY - lastY
            val dz = sensorZ - lastZ
            lastX = sensorX
            lastY = sensorY
            lastZ = sensorZ
            // Change magnitude divided by elapsed milliseconds. For example, (0,0,9.8) to
            // (3,4,9.8) over 100 ms gives sqrt(25)=5, and 5/100=0.05.
            val sqrt = sqrt((dx * dx + dy * dy).toDouble() + dz * dz)
            val speed = sqrt / time
            // Locale.US forces a dot separator so toFloat can parse the formatted text, giving
            // three decimals, e.g. "0.050" becomes 0.05.
            DecimalFormat("#0.000", DecimalFormatSymbols.getInstance(Locale.US)).format(speed).run {
                this.toFloat()
            }.run {
                acceleratedSpeed = this
            }
            LogUtils.e("AccSensorService:$acceleratedSpeed")
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }
}
