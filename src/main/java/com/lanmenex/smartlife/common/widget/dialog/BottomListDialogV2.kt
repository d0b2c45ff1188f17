/*
 * A generic bottom list dialog set up by chained setters that return this. with(title, convert)
 * wraps the caller's binding lambda in a BaseQuickAdapter over the default item layout, while
 * with(title, adapter) uses the caller's adapter as it is. The layout manager, scroll position and
 * click handler are only stored, and onViewCreated applies them to the RecyclerView, so they must
 * be set before the view is created; setData goes straight to the adapter and can be called at any
 * time.
 */
package com.lanmenex.smartlife.common.widget.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanmenex.smartlife.common.R
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog

/**
 * 底部列表选择弹窗: 标题 + 列表; 行由调用方的 convert 绑定 (默认行布局有 android:id/title 和分割线 R.id.line),
 * 或直接使用调用方的 adapter。点击行回调 onItemClick, 是否关闭由回调决定。
 */
class BottomListDialogV2<T> private constructor(
    private val title: CharSequence?,
    private val adapter: BaseQuickAdapter<T, BaseViewHolder>
) : AbsBaseDialog<BottomListDialogV2<T>>() {

    /**
     * When null, onViewCreated uses a LinearLayoutManager.
     */
    private var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * -1 means no initial scroll; only a value of 0 or more is applied.
     */
    private var scrollPosition = -1
    /**
     * Receives the dialog itself along with the adapter, item and position, so the handler can
     * dismiss it.
     */
    private var onItemClick: ((BottomListDialogV2<T>, BaseQuickAdapter<T, BaseViewHolder>, T, Int) -> Unit)? = null

    override fun getLayoutRes(): Int = R.layout.layout_bottom_list_dialog_v2

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        val titleView = rootView.findViewById<TextView>(android.R.id.title)
        titleView.text = title
        // A null or empty title hides the title row.
        titleView.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
        val list = rootView.findViewById<RecyclerView>(android.R.id.list)
        list.layoutManager = layoutManager ?: LinearLayoutManager(rootView.context)
        list.adapter = adapter
        // The click is passed on only when a handler was set; otherwise tapping a row does
        // nothing.
        adapter.setOnItemClickListener { _, _, position ->
            onItemClick?.invoke(this, adapter, adapter.getItem(position), position)
        }
        // Applied once, when the view is created; calling scrollToPosition later has no effect on
        // an open dialog.
        if (scrollPosition >= 0) {
            list.scrollToPosition(scrollPosition)
        }
    }

    fun setData(data: List<T>): BottomListDialogV2<T> {
        adapter.setList(data)
        return this
    }

    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager): BottomListDialogV2<T> {
        this.layoutManager = layoutManager
        return this
    }

    fun setOnItemClickListener(listener: (BottomListDialogV2<T>, BaseQuickAdapter<T, BaseViewHolder>, T, Int) -> Unit): BottomListDialogV2<T> {
        onItemClick = listener
        return this
    }

    /**
     * 打开时滚动到该行 (如当前选中项)
     */
    fun scrollToPosition(position: Int): BottomListDialogV2<T> {
        scrollPosition = position
        return this
    }

    fun show(activity: AppCompatActivity): BottomListDialogV2<T> {
        doShow(activity, R.style.BottomDialog)
        return this
    }

    companion object {

        @JvmStatic
        fun <T> with(
            title: CharSequence?,
            convert: (BaseQuickAdapter<T, BaseViewHolder>, BaseViewHolder, T, Int) -> Unit
        ): BottomListDialogV2<T> {
            val adapter = object : BaseQuickAdapter<T, BaseViewHolder>(R.layout.layout_bottom_list_dialog_v2_item) {
                override fun convert(holder: BaseViewHolder, item: T) {
                    // The position is counted among data items: with one header view,
                    // layoutPosition 3 is reported as 2.
                    convert(this, holder, item, holder.layoutPosition - headerLayoutCount)
                }
            }
            return BottomListDialogV2(title, adapter)
        }

        @JvmStatic
        fun <T> with(title: CharSequence?, adapter: BaseQuickAdapter<T, BaseViewHolder>): BottomListDialogV2<T> {
            return BottomListDialogV2(title, adapter)
        }
    }
}
