/*
 * Shows the device list passed in through the "data" extra and lets the user rename each device or
 * move it to another room, with the view model doing the changes. Taps on a row's buttons go
 * through the adapter's child-click listener to an edit dialog or a room picker. Their results
 * call the view model with the row's position, and the view model's updateListItem signal redraws
 * the list. Rooms arrive through an observed LiveData and are cached in roomList. The only way out
 * is the Next button, which posts PopStackEvent.closeAll and finishes.
 */
package com.lanmenex.smartlife.device.modify

import com.alibaba.android.arouter.facade.annotation.Route
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity
import com.lanmenex.smartlife.common.utils.ToastExUtils
import com.lanmenex.smartlife.common.widget.dialog.BottomListDialogV2
import com.lanmenex.smartlife.common.widget.dialog.CommonEditDialog
import com.lanmenex.smartlife.data.database.entity.RoomDetail
import com.lanmenex.smartlife.data.entity.BatchModifyDevice
import com.lanmenex.smartlife.device.R
import com.lanmenex.smartlife.device.databinding.DeviceBatchModifyActivityBinding
import com.lanmenex.smartlife.device.event.PopStackEvent

import org.greenrobot.eventbus.EventBus

@Route(path = "/device/batch_modify")
class BatchModifyActivity :
    BaseMvvmActivity<ModifyViewModel, DeviceBatchModifyActivityBinding>() {

    override fun getContentLayoutId(): Int {
        return R.layout.device_batch_modify_activity
    }

    override fun initViewObservable() {
        // Any emitted value redraws every row; the value itself is ignored.
        mViewModel.updateListItem.observe(this, Observer {
            adapter.notifyDataSetChanged()
        })

        mViewModel.showErrorViewEvent.observe(this, Observer {
            it?.let { error ->
                ToastExUtils.showCustomToast(1, error.message)
            }
        })

        // Cached for modifyRoom; while it is still null, the room picker shows the room_empty
        // toast instead of opening.
        mViewModel.roomList.observe(this, Observer {
            roomList = it
        })

        mViewModel.showLoadingViewEvent.observe(this, Observer {
            it?.let { loading ->
                toggleLoading(loading)
            }
        })
    }

    private val adapter = ModifyDeviceAdapter()

    override fun initView() {
        // Together with the swallowed back press, hiding the title bar's left view leaves Next as
        // the only exit.
        mTitleBar.leftView.visibility = View.GONE
        mDataBinding.list.layoutManager = LinearLayoutManager(applicationContext)
        mDataBinding.list.adapter = adapter
        // With no device list there is nothing to edit, so the whole flow is closed instead of
        // showing an empty screen.
        if (data == null) {
            EventBus.getDefault().post(PopStackEvent.closeAll())
            finish()
            return
        }
        adapter.setNewInstance(data)
    }

    override fun initListener() {
        adapter.setOnItemChildClickListener { _, view, position ->
            val device: BatchModifyDevice? = adapter.data[position]
            device?.let {
                // Only the two ids registered in the adapter's init reach this listener, so any
                // view other than the name button is handled as the room button.
                if (view.id == R.id.btn_modify_name) {
                    modifyName(it, position)
                } else {
                    // modify room
                    modifyRoom(it, position)
                }
            }
        }

        mDataBinding.btnNext.setOnClickListener {
            // Posted before finishing so that PopStackEvent subscribers can close as well.
            EventBus.getDefault().post(PopStackEvent.closeAll())
            finish()
        }
    }

    /**
     * Not calling super keeps the screen open on back press.
     */
    override fun onBackPressed() {
        // don't finish
    }

    override fun initData() {
    }

    private fun modifyName(device: BatchModifyDevice, position: Int) {
        CommonEditDialog.Builder()
            .setTitleText(getString(R.string.modify_device_name))
            .setHintText(getString(R.string.device_name_input_hint))
            .setContentText(device.name)
            .setListener(object : CommonEditDialog.OnEditResultListener {
                override fun onResult(content: CharSequence) {
                    // The text is passed exactly as typed, with no trimming or empty check here.
                    mViewModel.modifyDeviceName(device, content.toString(), position)
                }
            }).build().show(this)
    }

    private fun modifyRoom(device: BatchModifyDevice, position: Int) {
        if (roomList.isNullOrEmpty()) {
            ToastUtils.showShort(R.string.room_empty)
            return
        }

        // position of the device's current room, used to scroll the dialog
        var index = 0

        // If no room matches the device's roomId, index stays 0; for example, rooms [A, B, C] with
        // the device in C give index 2.
        for ((i, value) in roomList!!.withIndex()) {
            if (value.roomId == device.roomId) {
                index = i
                break
            }
        }

        BottomListDialogV2.with<RoomDetail>(
            getString(R.string.device_switch_room),
            { baseQuickAdapter, viewHolder, roomDetail, i ->
                viewHolder.getView<TextView>(android.R.id.title).text = roomDetail.name
                // Highlights the device's current room.
                viewHolder.itemView.isSelected = device.roomId == roomDetail.roomId
                // Only the last row hides its divider; with 3 rooms, that is row 2.
                viewHolder.getView<View>(R.id.line).visibility =
                    if (i == baseQuickAdapter.itemCount - 1) View.INVISIBLE else View.VISIBLE
            }
        ).setOnItemClickListener { dialog, baseQuickAdapter, roomDetail, i ->
            if (roomDetail.roomId != device.roomId) {
                mViewModel.modifyDeviceRoom(device, roomDetail, position)
            }
            dialog.dismiss()
        }.scrollToPosition(index).setData(roomList!!).show(this)
    }

    /**
     * A plain field, so the ARouter injector can assign the "data" extra to it directly.
     */
    @JvmField
    var data: ArrayList<BatchModifyDevice>? = null

    var roomList: List<RoomDetail>? = null

    class ModifyDeviceAdapter : BaseQuickAdapter<BatchModifyDevice, BaseViewHolder>(R.layout.device_batch_modify_list_item) {
        override fun convert(holder: BaseViewHolder, item: BatchModifyDevice) {
            holder.getView<ImageView>(android.R.id.icon).run {
                // An empty icon loads the default image, and a new URL loads with the default as
                // placeholder and error image. If the view's tag already equals the URL, the chain
                // is null and nothing loads.
                if (item.icon.isEmpty()) {
                    Glide.with(this)
                        .load(R.mipmap.ic_product_default)
                } else if (tag != item.icon) {
                    Glide.with(this)
                        .load(item.icon)
                        .placeholder(R.mipmap.ic_product_default)
                        .error(R.mipmap.ic_product_default)
                } else {
                    null
                }?.centerCrop()?.circleCrop()?.into(this)
            }
            holder.getView<TextView>(android.R.id.title).text = item.name
            holder.getView<TextView>(android.R.id.summary).text = "MAC:${item.mac}"
            holder.getView<TextView>(R.id.room_name).text = item.roomName
        }

        init {
            // Registers the two row buttons so their taps reach the listener set in initListener.
            addChildClickViewIds(R.id.btn_modify_name, R.id.btn_modify_room)
        }
    }
}
