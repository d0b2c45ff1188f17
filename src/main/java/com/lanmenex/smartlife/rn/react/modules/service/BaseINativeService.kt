/*
 * Runs a foreground service that subclasses extend with their own start and stop work. A bridge
 * call reaches an instance through instances, and its startForeGroundService sends an Intent for
 * the same class. The system then creates the running instance, whose onCreate takes over the
 * pending promise. Either onStartCommand or onBind then calls onStartThing and shows an ongoing
 * notification, and onStartCommand also loops a silent asset under a partial wake lock. onDestroy
 * and onHostDestroy both release the player and call the subclass's onStopThing.
 */
package com.lanmenex.smartlife.rn.react.modules.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.facebook.react.bridge.Promise
import com.lanmenex.smartlife.rn.R
import com.lanmenex.smartlife.rn.react.ReactActivity
import java.io.IOException

/**
 * 所有service的基类
 */
abstract class BaseINativeService : Service(), INativeIntentService {

    val TAG = "BaseINativeService"
    private var mMediaPlayer: MediaPlayer? = null

    /**
     * Subclasses use this as a period in milliseconds and overwrite it from the "interval" extra.
     */
    var intervalTimes: Long = 1000L//计算间隔

    /**
     * Holds the promise of a pending start call. onCreate moves it to the system-created instance,
     * and the subclass's onStartThing resolves it.
     */
    var mPromise: Promise? = null

    var channelId = "test_channel_01"//通道id
    var channelName = "test_channel_sound"//通道名称

    /**
     * onStartCommand replaces this with hashCode(), but it sets it before calling onStartThing. A
     * subclass can therefore set its own ID in time for startForeground; GPSSpeedService sets
     * 1112.
     */
    var notifyID = 1111//这个要大于零
    /**
     * Stays null until getNotification fills it with the app name, unless a subclass sets a title
     * first.
     */
    var contentTitle: String? = null

    companion object {
        /**
         * By name, the instance the bridge's calls reach: the first one made (NativeServiceFactory's),
         * then the one the system creates on start, so that both share the start promise and what it measures.
         */
        val instances = hashMapOf<String, BaseINativeService>()
    }

    init {
        // getName is the subclass override, called during construction, so it must return without
        // relying on subclass fields. Only the first instance of a name registers here.
        if (!instances.containsKey(getName())) instances[getName()] = this
    }

    override fun onCreate() {
        super.onCreate()
        // put returns the entry it replaced. For example, the bridge's instance A is registered
        // and the system creates B. B's init skips registration, and this put returns A, so B
        // inherits A's promise. If B was the first instance, put returns B itself and nothing
        // changes.
        mPromise = instances.put(getName(), this)?.mPromise
    }

    var serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {

        }

        override fun onServiceDisconnected(name: ComponentName) {

        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        val notification =
            getNotification()
        // A bind with no "notifyBindID" extra keeps the current ID. The field note requires an ID
        // above zero for startForeground.
        if (intent != null) notifyID = intent.getIntExtra("notifyBindID", notifyID)
        startForeground(notifyID, notification)
        // Unlike onStartCommand, this path does not start the silent player.
        onStartThing(intent)

        // The binder lets a bound client reach this same instance through getService.
        return MyBinder()
    }

    inner class MyBinder : Binder() {

        /**
         * 在Service中创建一个获取Service实例的方法
         */
        fun getService(): BaseINativeService? {
            return this@BaseINativeService
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        notifyID = hashCode()

        // Logged before onStartThing can change the ID.
        LogUtils.e("notifyID." + notifyID.toString())

        onStartThing(intent)
        // Each start command replaces any running player with a fresh one.
        playMuteMusic()
        // On Android O and later, startForegroundService requires this call soon after the service
        // starts.
        startForeground(notifyID, getNotification())
        // With START_STICKY the system may restart the service with a null intent, so onStartThing
        // must accept null.
        return START_STICKY
    }


    override fun onDestroy() {
        super.onDestroy()

        stopSelf(notifyID)
        stopMusic()
        // Runs after the player is released, and is the subclass's cleanup hook.
        onStopThing()
    }

    private fun getNotification(): Notification {
        // 获取系统的notification管理器
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val mBuilder =
            Notification.Builder(this)

        // Channels exist only from Android O. The channel is created on every call, using the
        // current channelId and channelName.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(notificationChannel)

            mBuilder.setChannelId(channelId)
        }

        val nfIntent = Intent(this, ReactActivity::class.java)
        // Tapping the notification opens ReactActivity.
        val pendingIntent = PendingIntent.getActivity(
            this, 0, nfIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        // The app name is filled in only once; later calls reuse the stored title.
        if (null == contentTitle) contentTitle = resources.getString(R.string.app_name)
        mBuilder.setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(contentTitle)
            .setContentText(resources.getString(R.string.string_notify_content))
            .setWhen(System.currentTimeMillis())
            .setContentIntent(pendingIntent)
            .setOngoing(true)

        return mBuilder.build()
    }

    /**
     * 开启前台服务 并已启动的时代调用服务
     */
    open fun startForeGroundService(intervalTimes: Long) {

        // this.javaClass is the runtime subclass, so each subclass starts its own service. The
        // extra is read back in onStartThing.
        val intent = Intent(Utils.getApp(), this.javaClass)
        intent.putExtra("interval", intervalTimes)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Utils.getApp().startForegroundService(intent)
        } else {
            Utils.getApp().startService(intent)
        }
    }

    open fun stopForeGroundService() {

        val intent = Intent(Utils.getApp(), this.javaClass)
        Utils.getApp().stopService(intent)
    }

    override fun eventEmit(method: String, body: Any?) {
        super.eventEmit(method, body)
    }

    /**
     * Runs the same cleanup as onDestroy, without the system stopping the service.
     */
    override fun onHostDestroy() {
        this.onDestroy()
    }


    override fun success(data: Any?): String {
        return super.success(data)
    }

    override fun failed(code: Int, msg: Any?): String {
        return super.failed(code, msg)
    }


    abstract fun onStopJob()
    /**
     * By the shown use, returns null on success or the error that stopped the start.
     */
    abstract fun onStartJob(time: Long): Throwable?

    abstract fun onStartThing(intent: Intent?): Throwable?
    abstract fun onStopThing()


    /**
     * 播放无声音乐,用于保持后台运行活力的作用
     */
    private fun playMuteMusic() {
        // Releases any earlier player so that repeated start commands never hold two players.
        if (mMediaPlayer != null) {
            stopMusic()
            mMediaPlayer = null
        }

        mMediaPlayer = MediaPlayer()

        // Loads and synchronously prepares the asset before start.
        setMusicSource()
        mMediaPlayer?.let {
            it.setAudioStreamType(AudioManager.STREAM_MUSIC)
            it.start()
            // When playback completes, the listener rewinds and restarts, so the sound repeats for
            // as long as the player lives.
            it.setOnCompletionListener {
                LogUtils.e("setOnCompletionListener")

                it.pause()
                it.seekTo(0)
                it.start()
            }
            // The partial wake lock keeps the CPU running while the player plays.
            it.setWakeMode(applicationContext, PowerManager.PARTIAL_WAKE_LOCK)
        }
    }

    private fun stopMusic() {
        try {
            // Errors are logged, not thrown, so onDestroy always continues on to onStopThing.
            mMediaPlayer?.release()
        } catch (e: Exception) {
            LogUtils.e("it media stop  fail")
        }
    }

    private fun setMusicSource() {
        try {
            // The asset is read through its descriptor, offset and length, so only that range of
            // the file is played.
            val assetFileDescriptor = assets.openFd("mute.mp3")

            mMediaPlayer?.apply {
                setDataSource(
                    assetFileDescriptor.fileDescriptor,
                    assetFileDescriptor.startOffset,
                    assetFileDescriptor.length
                )
                prepare()
            }


        } catch (e: IOException) {
            e.printStackTrace()
        }

    }
}
