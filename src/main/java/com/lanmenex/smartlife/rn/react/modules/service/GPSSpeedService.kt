/*
 * Measures ground speed from GPS and pushes it to the React side while running as a foreground
 * service. A bridge "start" call to doAction stores the interval and promise, then starts the
 * service. The system-created instance runs onStartThing, which registers the location and
 * satellite-status listeners, starts an emit loop and resolves the promise. The status listener
 * counts satellites with an SNR of 35 or more. The location listener turns m/s into km/h with one
 * decimal, or zero when no strong satellite is counted. A HandlerThread emits the latest value as
 * a "speed" event every intervalTimes milliseconds until onStopJob clears it.
 */
package com.lanmenex.smartlife.rn.react.modules.service

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.GpsSatellite
import android.location.GpsStatus
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.location.LocationProvider
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.util.Log
import androidx.core.app.ActivityCompat
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import com.lanmenex.smartlife.rn.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class GPSSpeedService : BaseINativeService() {

    companion object {
        private const val TAG = "GPSLocationSpeedService"
        private const val KEY_DATA_NAME = "speed"
        private const val METHOD_START = "start"
        private const val METHOD_SPEED = "speed"
        private const val METHOD_STOP = "stop"
        private const val EARTH_RADIUS = 6378137.0;
    }


    /**
     * The handler is created on first use on a thread named by getName. Each message emits the
     * current speed and then schedules the next message, so one message keeps the loop running
     * until removeCallbacksAndMessages.
     */
    private val handle by lazy {
        val thread = HandlerThread(getName())
        thread?.start()
        object : Handler(thread?.looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val mapSpeed = HashMap<String, Any>()
                mapSpeed.put(KEY_DATA_NAME, locationSpeed)
                eventEmit(METHOD_SPEED, mapSpeed)
                intervalSendHandleMessage()
            }
        }
    }

    private var mLocationManager: LocationManager? = null
    @JvmField
    var locationSpeed = 0.0f
    /**
     * This starts at 0, so every fix reads as speed 0 until a satellite-status event counts at
     * least one strong satellite.
     */
    private var satellite_count = 0
    /**
     * With a distance of 0, location updates are limited only by time.
     */
    private var minDistance = 0f

    /**
     * GPS状态监听器
     */
    private val statusListener = object : GpsStatus.Listener {
        override fun onGpsStatusChanged(event: Int) {
            // Without fine-location permission the event is ignored and the count is left as it
            // is.
            if (ActivityCompat.checkSelfPermission(
                    this@GPSSpeedService,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            try {
                mLocationManager?.let { manager ->
                    val gpsStatus = manager.getGpsStatus(null)
                    Log.i(TAG, "onGpsStatusChanged   MaxSatellites=${gpsStatus?.maxSatellites}")
                    if (gpsStatus != null) {
                        updateGpsStatus(event, gpsStatus)
                    } else {
                        Log.i(TAG, "onGpsStatusChanged   status=null")
                    }
                }
            } catch (e: Exception) {
                LogUtils.e(e)
            }

        }
    }

    override fun onStartThing(intent: Intent?): Throwable? {

        // A missing extra gives 300. A null intent, as on a sticky restart, keeps the current
        // interval.
        intent?.let { intervalTimes = it.getLongExtra("interval", 300) }
        // These are set before onStartCommand calls startForeground, so the notification uses ID
        // 1112 and channel "test_channel_1112". On the bind path, startForeground runs before
        // this, so that first call still uses the earlier values.
        notifyID = 1112
        channelId = "test_channel_" + notifyID
        channelName = "test_channel_" + getName()
        contentTitle = resources.getString(R.string.string_notify_gps_title)
        val onStartThread = onStartJob(intervalTimes)
        // The emit loop starts only when registration succeeded.
        if (null == onStartThread) intervalSendHandleMessage()
        // Resolves with failed(500, message) on error, otherwise with success().
        mPromise?.resolve(
            onStartThread?.run { failed(500, onStartThread.message) } ?: success()
        )
        // Cleared so that a later start command does not resolve the same promise a second time.
        mPromise = null
        return onStartThread
    }

    override fun onStartJob(time: Long): Throwable? {
        val manager = getLocationManager() ?: return Throwable("location service is null")
        return manager.run {
            // The chosen provider is only logged; updates always come from GPS_PROVIDER.
            val bestProvider = getBestProvider(getCriteria(), true)
            var securityException: SecurityException? = null
            Log.i(TAG, "requestLocationUpdate bestProvider:$bestProvider")
            try {
                addGpsStatusListener(this@GPSSpeedService.statusListener)
                // intervalTimes serves as the minimum time between fixes, in milliseconds.
                requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    this@GPSSpeedService.intervalTimes,
                    this@GPSSpeedService.minDistance,
                    mLocationListener
                )
            } catch (e: SecurityException) {
                securityException = e
                Log.e(TAG, "requestLocationUpdate: error=$e")
                e.printStackTrace()
            }
            // When GPS is enabled, the result is any caught SecurityException or null. When it is
            // disabled, any caught SecurityException is preferred over the generic error.
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Log.e(TAG, "requestLocationUpdate: gps disable,maybe need gps permission")
                securityException ?: Throwable("location service is null")
            } else {
                securityException
            }

        }
    }

    override fun onStopJob() {
        // Stops the emit loop first, so no event carries a speed after stop.
        handle.removeCallbacksAndMessages(null)
        mLocationManager?.run {
            try {
                removeUpdates(mLocationListener)
                removeGpsStatusListener(statusListener)
            } catch (e: SecurityException) {
                e.printStackTrace()
            }
        }
        // Cleared so that the next start fetches the manager again through getLocationManager.
        mLocationManager = null
        locationSpeed = 0.0f
        // The onDestroy that follows runs onStopJob again. That pass only clears the handler,
        // because mLocationManager is already null.
        stopForeGroundService()
    }

    override fun doAction(action: String?, options: ReadableMap?, promise: Promise?) {
        LogUtils.e(action)
        when (action) {
            METHOD_START -> {
                // Absent options or an absent key give 1000. The value is read as an Int.
                intervalTimes = options?.takeIf { it.hasKey("interval") }?.getInt("interval")?.toLong() ?: 1000
                startForeGroundService(intervalTimes)
                // The promise is not resolved here. The running instance gets it, directly or
                // through onCreate, and onStartThing resolves it.
                mPromise = promise

            }
            METHOD_STOP -> {
                onStopJob()
                // Resolves success without checking whether the service was running.
                promise?.resolve(success())
            }
            METHOD_SPEED -> {
                promise?.run {
                    val mapSpeed = HashMap<String, Any>()
                    // Returns the last computed value, in the same shape as the "speed" event.
                    mapSpeed.put(KEY_DATA_NAME, locationSpeed)
                    promise.resolve(
                        success(mapSpeed)
                    )
                }
            }
            else -> {
                promise?.resolve(failed(400, "action not find"))
            }

        }
    }

    override fun onStopThing() {

        this.onStopJob()
    }

    override fun getName(): String {
        // This name keys instances and also names the handler thread and the channel.
        return "GPSLocation"
    }

    /**
     * 按intervalTimes周期性发送handle消息，由handler发送速度
     */
    fun intervalSendHandleMessage() {
        // A value of 0 or less turns off the emit loop. With 300, one message fires after 300 ms,
        // and each handled message posts the next one.
        if (intervalTimes > 0) {
            handle?.let {
                // Removes any pending message first, so repeated calls leave exactly one
                // scheduled.
                it.removeCallbacksAndMessages(null)
                it.sendEmptyMessageDelayed(0, intervalTimes)
            }
        }
    }

    private fun getLocationManager(): LocationManager? {

        if (mLocationManager == null) {
            mLocationManager =
                this.getSystemService(Context.LOCATION_SERVICE) as LocationManager

            if (mLocationListener == null) {
                Log.e(TAG, "requestLocationUpdate: create LocationManager intance fail")
            }
        }

        return mLocationManager
    }


    /**
     * 监听位置改变
     */
    private val mLocationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            if (ActivityCompat.checkSelfPermission(
                    Utils.getApp(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }


            if (satellite_count < 1) {
                locationSpeed = 0.0f
                return
            }
            // Locale.ROOT forces "." as the separator so that toFloat can parse the result. For
            // example, 4.17 m/s × 3.6 = 15.012, which formats as "15.0" and gives 15.0.
            val df = DecimalFormat("#0.0", DecimalFormatSymbols.getInstance(Locale.ROOT))
            locationSpeed = "${df.format(location.speed * 3.6)}".toFloat()
            Log.i(TAG, "onLocationChanged: speed=${locationSpeed}")
            Log.i(TAG, "onLocationChanged: satellite_count=${satellite_count}")
        }

        override fun onProviderDisabled(provider: String) {
            Log.d(TAG, "GPS onProviderDisabled")
        }

        override fun onProviderEnabled(provider: String) {
            Log.d(TAG, "GPS onProviderEnabled")
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
            // Status changes are only logged and do not affect the speed.
            when (status) {
                LocationProvider.AVAILABLE -> Log.d(TAG, "gps status: available")
                LocationProvider.OUT_OF_SERVICE -> Log.d(TAG, "gps status: out of service")
                LocationProvider.TEMPORARILY_UNAVAILABLE -> Log.d(
                    TAG,
                    "gps status: temporarily unavailable"
                )
            }
        }


    }

    /**
     * 更新GPS状态
     */
    private fun updateGpsStatus(event: Int, status: GpsStatus?) {
        // Other events leave the count unchanged.
        if (status != null && event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
            var strongSatellites = 0
            val maxSatellites = status.maxSatellites
            val iters = status.satellites.iterator()
            // Counting stops once the strong count exceeds maxSatellites.
            while (iters.hasNext() && strongSatellites <= maxSatellites) {
                val satellite = iters.next() as GpsSatellite
                // For example, three satellites with SNR 40, 30 and 36 give a count of 2.
                if (satellite.snr >= 35) {
                    strongSatellites++
                    Log.i(TAG, "updateGpsStatus   snr=" + satellite.snr)
                }
            }
            this.satellite_count = strongSatellites
            if (this.satellite_count < 1) {
                this.locationSpeed = 0.0f
            }

        }

    }

    /**
     * 设置监听创建的上下文条件
     */
    private fun getCriteria(): Criteria {
        // These criteria feed only the getBestProvider call, whose result is logged.
        val criteria = Criteria()
        criteria.setAccuracy(Criteria.ACCURACY_FINE)
        criteria.setCostAllowed(false)
        criteria.setSpeedRequired(true)
        criteria.setBearingRequired(false)
        criteria.setAltitudeRequired(true)
        criteria.setPowerRequirement(Criteria.POWER_HIGH)

        return criteria
    }

    /**
     * 角度转弧度
     */
    private fun rad(d: Double): Double {
        // Multiplies by π/180, so 180 degrees gives π.
        return d * Math.PI / 180.0
    }
}
