/*
 * Shows a bottom dialog with a horizontal list of houses, where the current house's item has its
 * background shown, plus buttons to create or manage houses. Callers start with with(), chain the
 * setters that store the listeners, the list and the current house, then call show(). Tapping a
 * house dismisses the dialog, reports that house and its position to the item listener, and then
 * marks it current, which redraws the list. Scrolling the list fades a gradient view in, and once
 * the list goes idle it fades back out.
 */
package com.lanmenex.smartlife.family.widget

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.annotation.IntDef
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanmenex.smartlife.common.widget.dialog.BottomListDialog
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog
import com.lanmenex.smartlife.data.database.entity.HouseDetail
import com.lanmenex.smartlife.family.R

class SwitchHouseDialog private constructor() : AbsBaseDialog<SwitchHouseDialog>() {
    private var listener: OnItemClickListener? = null
    private var menuListener: OnMenuItemClickListener? = null
    private val adapter = SwitchHouseAdapter()
    private lateinit var llGradient: View

    /**
     * Fade-in of 100 ms; the gradient view is set VISIBLE only when this animation ends.
     */
    private val showAnim: AlphaAnimation by lazy {
        AlphaAnimation(0F, 1F).apply {
            duration = 100
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    llGradient.visibility = View.VISIBLE
                }
            })
        }
    }

    /**
     * Fade-out runs slower, at 300 ms, and the view becomes GONE only when it ends, so the
     * gradient keeps its place in the layout while it fades.
     */
    private val hideAnim: AlphaAnimation by lazy {
        AlphaAnimation(1F, 0F).apply {
            duration = 300
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    llGradient.visibility = View.GONE
                }
            })
        }
    }

    override fun getLayoutRes(): Int = R.layout.family_switch_house_dialog

    override fun getWindowAnimations(): Int = com.lanmenex.smartlife.common.R.style.bottomMenuAnim

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        llGradient = view.findViewById(R.id.ll_gradient)
        val listView = view.findViewById<RecyclerView>(android.R.id.list)
        // Items are laid out left to right, not reversed.
        listView.layoutManager = LinearLayoutManager(listView.context, LinearLayoutManager.HORIZONTAL, false)
        listView.adapter = adapter
        listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                lineGradientToggleAnim(newState)
            }
        })

        view.findViewById<View>(R.id.btn_add).setOnClickListener {
            dismiss()
            menuListener?.onClick(ACTION_CREATE)
        }
        view.findViewById<View>(R.id.btn_family_manage).setOnClickListener {
            dismiss()
            menuListener?.onClick(ACTION_MANAGER)
        }

        adapter.setOnItemClickListener { _, _, position ->
            dismiss()
            listener?.onItemClick(adapter, adapter.getItem(position), position)
            adapter.curHouse = adapter.getItem(position)
        }
    }

    private fun lineGradientToggleAnim(newState: Int) {
        // Does nothing if the gradient view has not been bound.
        if (::llGradient.isInitialized) {
            // Any state other than 0, which is RecyclerView's idle state (so dragging or
            // settling), starts the fade-in, and a return to idle starts the fade-out. Each call
            // reuses the same lazily built animation.
            if (newState != 0) {
                llGradient.startAnimation(showAnim)
            } else {
                llGradient.startAnimation(hideAnim)
            }
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener): SwitchHouseDialog {
        this.listener = listener
        return this
    }

    fun setOnMenuItemClickListener(listener: OnMenuItemClickListener): SwitchHouseDialog {
        this.menuListener = listener
        return this
    }

    fun setCurHouse(house: HouseDetail?): SwitchHouseDialog {
        this.adapter.curHouse = house
        return this
    }

    fun addData(list: MutableList<HouseDetail>): SwitchHouseDialog {
        // Replaces the adapter's whole list with the given one rather than appending to it.
        adapter.setNewInstance(list)
        return this
    }

    fun show(activity: AppCompatActivity?): SwitchHouseDialog {
        doShow(activity!!, com.lanmenex.smartlife.common.R.style.BottomDialog)
        return this
    }

    override fun getGravity(): Int = Gravity.BOTTOM

    /**
     * Limits onClick's action to ACTION_CREATE or ACTION_MANAGER for lint checks only; SOURCE
     * retention keeps nothing at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(ACTION_CREATE, ACTION_MANAGER)
    internal annotation class MenuAction

    interface OnMenuItemClickListener {
        fun onClick(@MenuAction action: Int)
    }

    interface OnItemClickListener {
        fun onItemClick(adapter: SwitchHouseAdapter, house: HouseDetail, position: Int)
    }

    class SwitchHouseAdapter : BottomListDialog.ListItemAdapter<HouseDetail>(
        R.layout.family_switch_dialog_list_item
    ) {
        /**
         * Each assignment calls notifyDataSetChanged, so every bound item re-checks its highlight.
         */
        var curHouse: HouseDetail? = null
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun convert(holder: BaseViewHolder?, item: HouseDetail) {
            holder?.setText(android.R.id.title, item.name)
            // groupBg is visible only on the item whose houseId equals the current house's. With
            // no current house, the id is compared with "@@@" instead, so an item is highlighted
            // only if its houseId is exactly that string.
            holder?.setVisible(R.id.groupBg,
                item.houseId == (if (curHouse != null) curHouse!!.houseId else "@@@")
            )
        }
    }

    companion object {
        const val ACTION_CREATE = 0
        const val ACTION_MANAGER = 1

        /**
         * The only way to build the dialog, since the constructor is private; JvmStatic lets Java
         * call it as a static method.
         */
        @JvmStatic
        fun with(): SwitchHouseDialog = SwitchHouseDialog()
    }
}
