/*
 * Downloads an APK with OkHttp into a fixed file and then hands it to the installer. upgradeApp
 * queues the request, and the response is streamed to disk on OkHttp's worker thread. Every
 * listener call except the invalid-URL error is posted to the main looper. One shared instance
 * comes from the lazy companion property, so the client and the handler are reused across
 * downloads.
 */
package com.lanmenex.smartlife.common.utils

import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * App 升级: 下载安装包 (回调在主线程), 下载完成后调起安装
 */
class AppUpgradeUtils private constructor() {

    interface DownloadListener {
        fun progress(totalSize: Long, downloadSize: Long, percent: Int)
        fun onError(msg: String?)
    }

    private val client = OkHttpClient()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun upgradeApp(context: Context, url: String?, listener: DownloadListener) {
        val request = try {
            // A null URL becomes an empty string, which the builder rejects like any malformed
            // URL. That error is reported straight away on the caller's thread, not posted.
            Request.Builder().url(url ?: "").build()
        } catch (e: IllegalArgumentException) {
            listener.onError(e.message)
            return
        }
        // Falls back to internal storage when getExternalFilesDir returns null.
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir
        // The name never changes, so each download overwrites the previous file.
        val apk = File(dir, "upgrade.apk")
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { listener.onError(e.message) }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    response.use {
                        val body = it.body()
                        // A non-success status or a missing body is raised as IOException, so it
                        // reaches the single catch below.
                        if (!it.isSuccessful || body == null) {
                            throw IOException("HTTP " + it.code())
                        }
                        // contentLength is -1 when the length is unknown, and percent then stays 0
                        // until the final report.
                        val total = body.contentLength()
                        var done = 0L
                        var lastPercent = -1
                        apk.outputStream().use { out ->
                            body.byteStream().use { input ->
                                val buffer = ByteArray(8192)
                                while (true) {
                                    val read = input.read(buffer)
                                    if (read < 0) break
                                    out.write(buffer, 0, read)
                                    done += read
                                    val percent = if (total > 0) (done * 100 / total).toInt() else 0
                                    // Progress is posted only when the integer percent changes and
                                    // is still below 100, so 100 is sent once, after the file is
                                    // complete. With a total of 1000, reading 305 bytes and then
                                    // 310 more posts 30 and then 61.
                                    if (percent != lastPercent && percent < 100) {
                                        lastPercent = percent
                                        mainHandler.post { listener.progress(total, done, percent) }
                                    }
                                }
                            }
                        }
                        // size holds the final count for the posted lambda, and it stands in for
                        // the total when the length was unknown.
                        val size = done
                        mainHandler.post {
                            listener.progress(if (total > 0) total else size, size, 100)
                            // Installation starts only after the last progress callback, on the
                            // main thread.
                            AppUtils.installApp(apk)
                        }
                    }
                } catch (e: IOException) {
                    LogUtils.e(e)
                    mainHandler.post { listener.onError(e.message) }
                }
            }
        })
    }

    companion object {
        /**
         * lazy is synchronized by default, so concurrent first access still yields a single
         * instance.
         */
        val instance: AppUpgradeUtils by lazy { AppUpgradeUtils() }
    }
}
