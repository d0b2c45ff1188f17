/*
 * Turns a TimerEntity into a mesh Scheduler, sends it to one node and passes matching scheduler
 * status replies to registered listeners. setRNTimer stores the address and two opaque callback
 * objects, registers a listener keyed by an owner object, then calls setTimerParams. That method
 * derives the time, year, month bit, day, weekday mask and action, builds the Scheduler and, once
 * meshAddress is set, sends a time set followed by the scheduler. State lives in the one shared
 * instance, so each setTimerParams call replaces the scheduler that replies are matched against.
 */
package com.lanmenex.smartlife.blemesh

import android.os.Handler
import android.os.Looper
import android.util.ArrayMap
import com.talsarex.ble.mesh.base.core.message.NotificationMessage
import com.talsarex.ble.mesh.base.core.message.scheduler.SchedulerActionStatusMessage
import com.talsarex.ble.mesh.base.core.message.time.TimeStatusMessage
import com.talsarex.ble.mesh.base.entity.Scheduler
import com.talsarex.ble.mesh.base.foundation.Event
import com.talsarex.ble.mesh.base.foundation.EventListener
import com.talsarex.ble.mesh.base.foundation.event.StatusNotificationEvent
import com.talsarex.ble.mesh.base.util.Arrays
import com.talsarex.ble.utils.MeshLogger
import com.lanmenex.smartlife.data.entity.TimerEntity
import com.lanmenex.smartlife.sdk.utils.LogUtil
import java.util.Calendar
import java.util.Date
import kotlin.math.pow

class BleMeshTimer private constructor(){

    /**
     * Set only by setRNTimer; while it is null, setTimerParams builds the scheduler but sends
     * nothing.
     */
    private var meshAddress: Int? = null
    /**
     * Handed back unchanged to listeners; both this and errorCallBack must be non-null for any
     * listener to be called.
     */
    private var callBack: Any? = null
    private var errorCallBack: Any? = null
    private var scheduler: Scheduler? = null
    /**
     * Keyed by owner; adding a second listener with the same key keeps the first one.
     */
    private val listener: ArrayMap<Any, OnTimerListener> = ArrayMap()
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        val instance: BleMeshTimer
            get() = BleMeshManagerHolder.instance
        const val STRING_ADD = "add"
        const val STRING_DELETE = "delete"
        const val STRING_UPDATE = "update"
        const val TIME_COUNTDOWN_TYPE = "countdown_time"
    }
    /**
     * Every call made in this class passes isSuccess = true.
     */
    interface OnTimerListener {
        fun onTimerAction(isSuccess: Boolean, callBackSuccess: Any, callBackError: Any)
    }
    private val timerListener = object : EventListener<String> {
        override fun performed(event: Event<String>) {
            if (event.type == SchedulerActionStatusMessage::class.java.name) {
               parseTimerData(event)
            }
        }
    }
    init {
        BleMeshManager.getInstance().addEventListener(SchedulerActionStatusMessage::class.java.name, timerListener)
        // TimeStatusMessage events also reach timerListener, but its type check drops them.
        BleMeshManager.getInstance().addEventListener(TimeStatusMessage::class.java.name, timerListener)
    }
    fun addTimerListener(target: Any, listener: OnTimerListener): BleMeshTimer {
        if (!this.listener.containsKey(target)) this.listener[target] = listener
        return this
    }

    fun removeTimerListener(target: Any): BleMeshTimer {
        if (this.listener.containsKey(target)) this.listener.remove(target)
        return this
    }
    /**
     * The address and callbacks are stored first because setTimerParams reads meshAddress to
     * decide whether to send.
     */
    fun setRNTimer(meshAddress: Int, timerEntity: TimerEntity, rightCallBack: Any, errorCallBack: Any, objects: Any, listener: OnTimerListener) {
        this.meshAddress = meshAddress
        this.callBack = rightCallBack
        this.errorCallBack = errorCallBack
        this.addTimerListener(objects, listener)
        this.setTimerParams(timerEntity)
    }
    fun setTimerParams(timerEntity: TimerEntity) {
        // Defaults kept when only executeTime is given and the repeat list is null or non-empty:
        // year 100, month 0, day 0.
        var year: Byte = 100
        var month: Short = 0
        var day: Byte = 0
        val time: IntArray = IntArray(3)
        var week = 0
        var commandType = timerEntity.data.id
        // Countdown timers use index 0x0f instead of the entity id, so parseTimerData then matches
        // replies against 0x0f.
        if (timerEntity.data.timeType.equals(TIME_COUNTDOWN_TYPE)) commandType = 0x0f
        //处理时间 分为三种情况
        // 1.每天定时
        // 2.倒计时重复定时
        // 3.年月日周期定时
        when {
            // executeTime takes precedence over endTime; if neither is set, the time stays 0:0:0.
            timerEntity.data.executeTime != null -> {
                //定时执行时间
                try {
                    // "08:30" gives [8, 30, 0]. A non-numeric part throws, which is caught, and
                    // earlier parts are kept. More than three parts throw an out-of-bounds error
                    // after the first three are filled.
                    val list = timerEntity.data.executeTime!!.split(":")
                    for (i in list.indices) time[i] = list[i].toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            timerEntity.data.endTime.toInt() != 0 -> {
                //倒计时重复定时或年月日周期定时
                val cal: Calendar = Calendar.getInstance()
                // endTime is in seconds and is scaled to milliseconds; the fields are read in the
                // default time zone.
                cal.time = Date(timerEntity.data.endTime * 1000)
                time[0] = cal.get(Calendar.HOUR_OF_DAY)
                time[1] = cal.get(Calendar.MINUTE)
                time[2] = cal.get(Calendar.SECOND)
                year = (cal.get(Calendar.YEAR) - 2000).toByte()
                // The month becomes a single bit. Calendar.MONTH is zero-based, so March (2) gives
                // 4 and December (11) gives 2048.
                month = 2.0.pow(cal.get(Calendar.MONTH).toDouble()).toInt().toShort()
                day = cal.get(Calendar.DAY_OF_MONTH).toByte()
            }
        }
        //处理周期
        if (timerEntity.data.repeat != null) {
            val list = timerEntity.data.repeat
            if (list.size != 0) {
                for (i in list.indices) {
                    // Repeat days are 1-based bit positions: [1, 3, 7] gives 1 | 4 | 64 = 69.
                    week = week or (1 shl (list[i] - 1))
                }
            } else {
                //每天定时
                year = (Calendar.getInstance().get(Calendar.YEAR) - 2000).toByte()
                month = 2.0.pow(Calendar.getInstance().get(Calendar.MONTH).toDouble()).toInt().toShort()
                day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toByte()

            }
        }
        // For add or update with enabled == 1, the port's powerSwitch is the action. A disabled
        // timer or any other method, such as delete, uses 0x0F.
        val action: Byte = if (timerEntity.data.method.equals(STRING_ADD) ||
            timerEntity.data.method.equals(STRING_UPDATE)) {
                if (timerEntity.data.enabled == 1) timerEntity.data.port.powerSwitch!!.toByte() else 0x0F
            } else 0x0F
        LogUtil.e(time[0].toString() + "--" + time[1] + "--" + time[2])
        // commandType!! throws if the entity id is null and the timer is not a countdown.
        this.scheduler = Scheduler.Builder()
                .setIndex(commandType!!.toByte())
                .setYear(year)
                .setMonth(month)
                .setDay(day)
                .setHour(time[0].toByte())
                .setMinute(time[1].toByte())
                .setSecond(time[2].toByte())
                .setWeek(week.toByte())
                .setAction(action)
                .build()
        MeshLogger.log("scheduler data: ${Arrays.bytesToHexString(this.scheduler?.toBytes(), "")}")
        this.meshAddress?.let {
            // The node's time is set before the scheduler is sent.
            BleMeshModelController.getInstance().setTime(it)
            timeBackAndSetScheduler()
        }
    }
    private fun parseTimerData(event: Event<String>?) {
        val eve = event as StatusNotificationEvent
        val message: NotificationMessage = eve.notificationMessage
        // This cast holds because timerListener passes on only SchedulerActionStatusMessage
        // events.
        val scheduler = (message.statusMessage as SchedulerActionStatusMessage).scheduler
        // Replies are matched by index only. Every registered listener is called, not just the one
        // added with this request.
        if (this.scheduler != null && this.scheduler!!.index == scheduler.index) {
           this.listener.forEach { timer ->
               if (this.callBack != null && this.errorCallBack != null) {
                   timer.value.onTimerAction(true, this.callBack!!, this.errorCallBack!!)
               }

           }
        }

    }
    /**
     * Sends nothing unless both meshAddress and scheduler are set.
     */
    private fun timeBackAndSetScheduler() {
        this.meshAddress?.let {
            if (this.scheduler != null) BleMeshModelController.getInstance().sendTimerMessage(it, this.scheduler!!)
        }
    }

    /**
     * Holder object initialised on first use, which gives one shared instance.
     */
    private object BleMeshManagerHolder {
        val instance = BleMeshTimer()
    }
}
