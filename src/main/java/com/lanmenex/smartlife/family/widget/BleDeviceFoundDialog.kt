/*
 * Shows a non-cancelable bottom dialog listing discovered BLE devices horizontally, under a title
 * with the found count. The list can be filled before the dialog is shown or updated while it is
 * visible: setNewInstance removes duplicates and, once onViewCreated has built the adapter,
 * refreshes the title and rows. Cancel and confirm both dismiss the dialog and then hand the
 * current list to their listener.
 */
package com.lanmenex.smartlife.family.widget

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.util.Consumer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talsarex.ble.mode.ProductScanDevice
import com.lanmenex.smartlife.common.utils.GlideApp
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog
import com.lanmenex.smartlife.family.R

/**
 * The constructor is private, so instances come from with() or show().
 */
class BleDeviceFoundDialog private constructor(private var data: MutableList<ProductScanDevice>? = ArrayList()) :
    AbsBaseDialog<BleDeviceFoundDialog>() {

    private var titleTv: TextView? = null

    private lateinit var adapter: BleDeviceAdapter

    /**
     * Both listeners receive the dialog's own data list, not a copy, and are called after
     * dismiss().
     */
    var cancelListener: Consumer<List<ProductScanDevice?>>? = null
    var confirmListener: Consumer<List<ProductScanDevice?>>? = null

    companion object {
        @JvmStatic
        fun with(): BleDeviceFoundDialog {
            return BleDeviceFoundDialog()
        }

        @JvmStatic
        fun show(activity: AppCompatActivity, data: List<ProductScanDevice>): BleDeviceFoundDialog {
            // Data is set before showing, so onViewCreated picks it up when it creates the
            // adapter.
            return with().setNewInstance(data).show(activity)
        }
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps do not close it; the buttons dismiss it.
        isCancelable = false

        adapter = BleDeviceAdapter()
        adapter.setNewInstance(data)

        view.findViewById<TextView>(android.R.id.title).let {
            it.text = it.context.getString(R.string.ble_mesh_found_count, data?.size ?: 0)
            titleTv = it
        }

        view.findViewById<RecyclerView>(android.R.id.list).let {
            it.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = adapter
        }

        view.findViewById<View>(R.id.btn_cancel).setOnClickListener {
            dismiss()
            cancelListener?.accept(data)
        }

        view.findViewById<View>(R.id.btn_confirm).setOnClickListener {
            dismiss()
            confirmListener?.accept(data)
        }
    }

    /**
     * Stretches the window to full width and maxHeight and applies the bottom gravity from
     * getGravity.
     */
    override fun onStart(dialog: Dialog?) {
        super.onStart(dialog)
        if (dialog == null) return
        dialog.window?.let {
            val layoutParams = it.attributes
            layoutParams.gravity = gravity
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight)
            it.attributes = layoutParams
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.family_ble_device_dialog
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun setNewInstance(data: List<ProductScanDevice>): BleDeviceFoundDialog {
        // The existing list is cleared and reused instead of replaced; devices are added only if
        // not already present by equals, so passing [A, A, B] keeps two items and the title shows
        // 2.
        this.data = this.data?.apply { clear() } ?: ArrayList()
        for (datum in data)
            if (!this.data!!.contains(datum)) this.data!!.add(datum)

        // Before onViewCreated the adapter does not exist, so only the list changes and the view
        // reads it later.
        if (::adapter.isInitialized) {
            titleTv?.let { it.text = it.context.getString(R.string.ble_mesh_found_count, this.data?.size ?: 0) }
            adapter.setNewInstance(this.data)
            adapter.notifyDataSetChanged()
        }

        return this
    }

    /**
     * Appends one device, ignoring it if already present, and keeps earlier entries.
     */
    fun setNewInstance(device: ProductScanDevice): BleDeviceFoundDialog {
        this.data = this.data ?: ArrayList()
        if (!data!!.contains(device)) data!!.add(device)

        if (::adapter.isInitialized) {
            titleTv?.let { it.text = it.context.getString(R.string.ble_mesh_found_count, this.data?.size) }
            adapter.setNewInstance(data)
            adapter.notifyDataSetChanged()
        }
        return this
    }

    fun show(activity: AppCompatActivity): BleDeviceFoundDialog {
        doShow(activity)
        return this
    }

    private class BleDeviceAdapter : BaseQuickAdapter<ProductScanDevice, BaseViewHolder>(R.layout.family_ble_device_dialog_item) {

        /**
         * Any exception while binding the name or loading the icon is swallowed, leaving the row
         * partly bound.
         */
        override fun convert(helper: BaseViewHolder, item: ProductScanDevice) {
            try {
                helper.getView<TextView>(android.R.id.title).text = item.productName
                GlideApp.with(helper.itemView).load(item.productIcon).placeholder(R.mipmap.ic_ble_mesh_device)
                    .into(helper.getView<ImageView>(android.R.id.icon))
            } catch (ignored: java.lang.Exception) {
            }
        }
    }
}
