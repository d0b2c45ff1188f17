/*
 * Throttles click handlers so that repeated taps within a time window run the listener only once.
 * Each extension wraps the given listener in a new platform or adapter listener that routes every
 * tap through OnClickUtil.onAction. The key is the view itself, or the adapter for the adapter
 * variants. OnClickUtil keeps the last accepted time per key in one shared map and drops any tap
 * that arrives before the window has passed.
 */
package com.lanmenex.smartlife.common.utils

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * @Description 短时间内多次点击只响应一次
 */

fun View.onClickThrottle(listener: View.OnClickListener) {
    this.setOnClickListener {
        // Keyed by this view, so each view gets its own window of DEFAULT_DELAY_TIME.
        OnClickUtil.onAction(this) {
            listener.onClick(it)
        }
    }
}

fun View.onClickThrottle(delayTime: Long, listener: View.OnClickListener) {
    this.setOnClickListener {
        OnClickUtil.onAction(this, delayTime) {
            listener.onClick(it)
        }
    }
}

/**
 * 设置防止快速点击监听器
 * @return BaseQuickAdapter<T, VH>
 */
fun <T, VH : BaseViewHolder> BaseQuickAdapter<T, VH>.onItemChildClickThrottle(
    delayTime: Long,
    listener: OnItemChildClickListener
): BaseQuickAdapter<T, VH> {
    // Inside this lambda, this is the adapter, so every item and child of one adapter shares a
    // single window: a tap on one item blocks taps on all others until it passes.
    this.setOnItemChildClickListener { adapter, view, position ->
        OnClickUtil.onAction(this, delayTime) {
            listener.onItemChildClick(adapter, view, position)
        }
    }
    return this
}

/**
 * 设置防止快速点击监听器
 * @return BaseQuickAdapter<T, VH>
 */
fun <T, VH : BaseViewHolder> BaseQuickAdapter<T, VH>.onItemChildClickThrottle(
    listener: OnItemChildClickListener
): BaseQuickAdapter<T, VH> {
    this.setOnItemChildClickListener { adapter, view, position ->
        OnClickUtil.onAction(this) {
            listener.onItemChildClick(adapter, view, position)
        }
    }
    return this
}

/**
 * 设置防止快速点击监听器
 * @return BaseQuickAdapter<T, VH>
 */
fun <T, VH : BaseViewHolder> BaseQuickAdapter<T, VH>.onItemClickThrottle(
    delayTime: Long,
    listener: OnItemClickListener
): BaseQuickAdapter<T, VH> {
    this.setOnItemClickListener { adapter, view, position ->
        OnClickUtil.onAction(this, delayTime) {
            listener.onItemClick(adapter, view, position)
        }
    }
    return this
}

/**
 * 设置防止快速点击监听器
 * @return BaseQuickAdapter<T, VH>
 */
fun <T, VH : BaseViewHolder> BaseQuickAdapter<T, VH>.onItemClickThrottle(
    listener: OnItemClickListener
): BaseQuickAdapter<T, VH> {
    this.setOnItemClickListener { adapter, view, position ->
        OnClickUtil.onAction(this) {
            listener.onItemClick(adapter, view, position)
        }
    }
    return this
}

/**
 * 防抖: 同一个 key 在 delayTime 内只执行第一次
 */
object OnClickUtil {

    const val DEFAULT_DELAY_TIME = 500L

    /**
     * Weak keys let a view or adapter that is no longer referenced elsewhere drop out of the map;
     * each value is the elapsedRealtime of the last accepted action.
     */
    private val lastActionTimes = java.util.WeakHashMap<Any, Long>()

    @JvmOverloads
    fun onAction(key: Any, delayTime: Long = DEFAULT_DELAY_TIME, action: () -> Unit) {
        // elapsedRealtime is monotonic, so changing the wall clock cannot shorten or stretch the
        // window.
        val now = android.os.SystemClock.elapsedRealtime()
        val last = synchronized(lastActionTimes) { lastActionTimes[key] }
        // Example with 500 ms: an action at 1000 runs and records 1000; one at 1300 gives 300 <
        // 500 and is dropped without updating the time; one at 1600 gives 600, so it runs and
        // records 1600.
        if (last != null && now - last < delayTime) {
            return
        }
        synchronized(lastActionTimes) { lastActionTimes[key] = now }
        action()
    }
}
