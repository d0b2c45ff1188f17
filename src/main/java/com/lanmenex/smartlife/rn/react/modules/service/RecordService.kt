/*
 * Records microphone audio to a temporary cache file and reports its loudness in decibels to
 * JavaScript. The start action stores the promise and calls startForeGroundService. onStartThing
 * builds the recorder, schedules the first poll and resolves that promise with the outcome. On
 * each poll, a lazily started handler thread reads the peak amplitude, emits a decibel event and
 * reschedules itself while mediaRecorder is set.
 */
package com.lanmenex.smartlife.rn.react.modules.service

import android.content.Intent
import android.media.MediaRecorder
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.blankj.utilcode.util.LogUtils
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import com.lanmenex.smartlife.rn.R
import java.io.File
import kotlin.math.log10

class RecordService : BaseINativeService() {

    private var mediaRecorder: MediaRecorder? = null
    private var tempFile: File? = null

    // Polls the recorder amplitude on a background thread and emits decibel events
    private val handle: Handler by lazy {
        val handlerThread = HandlerThread(this.getName())
        handlerThread.start()
        object : Handler(handlerThread.looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                mediaRecorder?.also { recorder ->
                    val maxAmplitude = recorder.maxAmplitude
                    // Zero means no sound since the last read and is skipped. 1000 is emitted as
                    // 20 * log10(1000) = 60 dB.
                    if (maxAmplitude in 1..1000000) {
                        eventEmit("decibel", mapOf("db" to maxAmplitudeToDecibel(maxAmplitude)))
                    }
                    // Rescheduling inside also means polling stops by itself once mediaRecorder is
                    // cleared.
                    intervalSendHandleMessage()
                }
            }
        }
    }

    override fun onStartJob(time: Long): Throwable? {
        // Drops the old reference and its pending polls before a restart, then stops and releases
        // the previous recorder.
        val previous = mediaRecorder
        if (previous != null) {
            mediaRecorder = null
            handle.removeCallbacksAndMessages(null)
            try {
                // stop can throw a RuntimeException, for example when nothing was recorded. It is
                // logged so that reset and release still run.
                previous.stop()
            } catch (runtimeException: RuntimeException) {
                LogUtils.e(runtimeException)
            }
            previous.reset()
            previous.release()
        }

        try {
            mediaRecorder = MediaRecorder().also { recorder: MediaRecorder ->
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
                recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                tempFile = getTempMediaFile()
                if (tempFile == null) {
                    // This return leaves onStartJob itself because also is inline, so
                    // mediaRecorder is not assigned.
                    return RuntimeException("Error while preparing output file in prepareMediaRecorder.")
                }
                recorder.setOutputFile(tempFile!!.path)
            }

            // Any exception from prepare or start is returned rather than thrown, and a null
            // result means recording is running.
            try {
                mediaRecorder!!.prepare()
                mediaRecorder!!.start()
                return null
            } catch (e: Exception) {
                LogUtils.e("Media recorder prepare error.", e)
                return e
            }

        } catch (e: Exception) {
            return e
        }
    }

    override fun onStartThing(intent: Intent?): Throwable? {
        intent?.run {
            // When an intent is given, its interval extra replaces intervalTimes, with 300 ms if
            // the extra is absent.
            intervalTimes = getLongExtra("interval", 300L)
        }

        val throwable = onStartJob(intervalTimes)
        notifyID = 1111
        channelId = "test_channel_${notifyID}"
        channelName = "test_channel_${getName()}"
        contentTitle = resources.getString(R.string.string_notify_record_title)

        // Polling is scheduled only when the recorder started.
        if (throwable == null) {
            intervalSendHandleMessage()
        }
        mPromise?.run {
            // The failure reply carries code 500 and the exception message as data.
            resolve(if (throwable != null) failed(500, throwable.message) else success())
        }

        // Clearing the promise keeps a later start from resolving it a second time.
        mPromise = null

        return throwable

    }

    override fun onStopThing() {
        onStopJob()
    }


    override fun onStopJob() {
        // Pending polls are dropped first so the handler does not read a recorder that is being
        // released.
        handle.removeCallbacksAndMessages(null)

        val recorder = mediaRecorder
        if (recorder != null) {
            try {
                recorder.stop()
            } catch (runtimeException: RuntimeException) {
                LogUtils.e(runtimeException)
            }
            recorder.reset()
            recorder.release()
        }
        mediaRecorder = null

        // The temp file is deleted on every stop, so the recorded audio is not kept.
        tempFile?.run {
            if (exists()) {
                delete()
            }
        }
        tempFile = null
        stopForeGroundService()
    }


    /**
     * Creates an AUD_-prefixed file in cacheDir named with the current time. Any failure is logged
     * and yields null.
     */
    private fun getTempMediaFile(): File? {
        var file: File? = null
        try {
            file = File.createTempFile(
                "AUD_" + System.currentTimeMillis(),
                ".mp3",
                cacheDir
            )
        } catch (e: Exception) {
            LogUtils.e(e.message)
        }
        return file
    }

    override fun getName(): String {
        return "SoundDecibel"
    }

    override fun doAction(action: String?, options: ReadableMap?, promise: Promise?) {
        LogUtils.e("res" + "doAction." + action)
        when (action) {
            "start" -> {
                // With no options, or options lacking "interval", the poll period is 1000 ms.
                intervalTimes = if (options != null && options.hasKey("interval")) options.getInt("interval").toLong() else 1000L
                // The promise is resolved later in onStartThing, not here.
                this.mPromise = promise
                startForeGroundService(intervalTimes)
            }

            "stop" -> {
                onStopJob()
                promise?.resolve(success())
            }

            "decibel" -> {
                promise?.resolve(success(mapOf("db" to maxAmplitudeToDecibel(maxAmplitude()))))
            }

            else -> {
                promise?.resolve(failed(400, "action not find"))
            }
        }
    }

    private fun maxAmplitude(): Int {
        return mediaRecorder?.maxAmplitude ?: 0
    }

    internal fun intervalSendHandleMessage() {
        // An interval of zero or less turns polling off. Removing pending messages first keeps at
        // most one poll queued.
        if (intervalTimes > 0) {
            handle.removeCallbacksAndMessages(null)
            handle.sendEmptyMessageDelayed(0, intervalTimes)
        }
    }

    internal fun maxAmplitudeToDecibel(maxAmplitude: Int): Int {
        return (20 * log10(maxAmplitude * 1.0)).toInt()
    }
}
