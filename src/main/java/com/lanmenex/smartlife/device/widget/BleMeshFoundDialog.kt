/*
 * Shows a bottom-anchored dialog that lists BLE mesh devices from a scan in a horizontal list,
 * with the device count in its title. Device lists go into `data` through the `setNewInstance`
 * overloads, which skip duplicates and can run before or after the view exists. Once the adapter
 * is built, they also refresh the title and the list. The usual order is `with()`, then
 * `setNewInstance`, then `show`, which the companion `show` chains together.
 */
package com.lanmenex.smartlife.device.widget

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
import com.lanmenex.smartlife.device.R

class BleMeshFoundDialog private constructor(
    private var data: MutableList<ProductScanDevice>? = mutableListOf()
) : AbsBaseDialog<BleMeshFoundDialog>() {

    private lateinit var adapter: BleDeviceAdapter

    private var titleTv: TextView? = null

    public var confirmListener: Consumer<List<ProductScanDevice>>? = null
    public var cancelListener: Consumer<List<ProductScanDevice>>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With cancelling turned off, back presses and outside touches do not close the dialog, so
        // only the two buttons do.
        isCancelable = false

        adapter = BleDeviceAdapter()
        // The adapter gets the same list instance that the `setNewInstance` overloads later change
        // in place.
        adapter.setNewInstance(data)

        val title = view.findViewById<TextView>(android.R.id.title)
        title.text = title.context.getString(
            R.string.ble_mesh_found_count,
            data?.size ?: 0
        )
        titleTv = title

        val lv = view.findViewById<RecyclerView>(android.R.id.list)
        lv.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        lv.adapter = adapter

        view.findViewById<View>(R.id.btn_cancel).setOnClickListener {
            // The dialog is dismissed before the callback runs, and the callback receives the
            // whole `data` list.
            dismiss()
            cancelListener?.accept(data)
        }
        view.findViewById<View>(R.id.btn_confirm).setOnClickListener {
            dismiss()
            confirmListener?.accept(data)
        }

    }

    override fun onStart(dialog: Dialog?) {
        super.onStart(dialog)
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                val params = window.attributes
                params.gravity = getGravity()
                // The window spans the full width, and its height comes from `maxHeight` in the
                // base class.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight)
                window.attributes = params
            }
        }
    }



    /**
     * Empties the current list in place and then copies in the new devices, dropping equal
     * duplicates. For example, an input of [A, B, A] leaves [A, B], and the title shows a count of
     * 2.
     */
    fun setNewInstance(data: List<ProductScanDevice>): BleMeshFoundDialog {
        if (this.data != null) {
            this.data!!.clear()
        }
        this.data = this.data ?: mutableListOf()
        data.forEach {
            if (!this.data!!.contains(it)) {
                this.data!!.add(it)
            }
        }
        // Before `onViewCreated` the adapter does not exist, so only `data` changes, and
        // `onViewCreated` reads it later.
        if (this::adapter.isInitialized) {
            titleTv?.let {
                it.text = it.context.getString(
                    R.string.ble_mesh_found_count,
                    this.data!!.size
                )
            }
            adapter.setNewInstance(this.data)
            adapter.notifyDataSetChanged()
        }
        return this
    }

    /**
     * Adds a single device to the existing list without clearing it, and does nothing if an equal
     * device is already there.
     */
    fun setNewInstance(device: ProductScanDevice): BleMeshFoundDialog {
        this.data = this.data ?: mutableListOf()
        if (this.data == null || !this.data!!.contains(device)) {
            this.data?.add(device)
        }
        if (this::adapter.isInitialized) {
            titleTv?.let { it.text = it.context.getString(R.string.ble_mesh_found_count, this.data?.size) }
            adapter.setNewInstance(this.data)
            adapter.notifyDataSetChanged()
        }
        return this
    }

    override fun getLayoutRes(): Int {
        return R.layout.device_ble_mesh_device_dialog
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    /**
     * Returns `this`, so calls can be chained after showing.
     */
    fun show(activity: AppCompatActivity): BleMeshFoundDialog {
        doShow(activity)
        return this
    }

    private class BleDeviceAdapter :
        BaseQuickAdapter<ProductScanDevice, BaseViewHolder>(R.layout.device_ble_mesh_device_dialog_item) {
        /**
         * Each row shows the product name and loads the product icon with Glide, with a
         * placeholder image shown while it loads.
         */
        override fun convert(holder: BaseViewHolder, item: ProductScanDevice) {
            holder.getView<TextView>(android.R.id.title)
                .text = item.productName

            GlideApp
                .with(holder.itemView)
                .load(item.productIcon)
                .placeholder(R.mipmap.ic_ble_mesh_device)
                .into(holder.getView<ImageView>(android.R.id.icon))
        }
    }

    companion object {
        /**
         * Because the constructor is private, this is the only way to create a new instance.
         */
        fun with(): BleMeshFoundDialog {
            return BleMeshFoundDialog()
        }

        fun show(activity: AppCompatActivity, data: List<ProductScanDevice>): BleMeshFoundDialog {
            return with()
                .setNewInstance(data)
                .show(activity)
        }
    }
}
