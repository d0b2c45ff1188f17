/*
 * Screen that lists the groups a device belongs to and lets the user leave one. The deviceId and
 * productKey route extras drive everything: initData asks GroupViewModel for the device's groups,
 * and groupListLiveData either fills GroupAdapter or shows an empty view inflated from a ViewStub.
 * Confirming the exit dialog on a row calls exitGroup. The title bar's right action opens
 * "/device/group" with the same extras. EventBus events refetch the list, close the screen, or
 * send the user to the main index when this device is affected.
 */
package com.lanmenex.smartlife.device.group

import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanmenex.smartlife.common.annotation.BindEventBus
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity
import com.lanmenex.smartlife.common.utils.ResUtil
import com.lanmenex.smartlife.common.ws.WebsocketRefreshEvent
import com.lanmenex.smartlife.device.R
import com.lanmenex.smartlife.device.databinding.DeviceGroupManagerActivityBinding
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupInfo

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/device/group_manager")
@BindEventBus
class GroupManagerActivity: BaseMvvmActivity<GroupViewModel, DeviceGroupManagerActivityBinding>() {

    /**
     * Filled from the "deviceId" intent extra by the generated injector. While it is null,
     * loading, exiting and websocket refreshes are all skipped.
     */
    @JvmField
    var deviceId: String? = null

    @JvmField
    var productKey: String? = null

    /**
     * Inflated on the first empty result and reused afterwards, so it stays null until the list
     * has been empty once.
     */
    private var mEmptyView: View? = null
    private val adapter = GroupAdapter()

    override fun getContentLayoutId(): Int = R.layout.device_group_manager_activity

    override fun initView() {
        mTitleBar?.setRightTitle(getString(R.string.family_menu_create))

        mDataBinding.list.layoutManager = LinearLayoutManager(applicationContext)
        mDataBinding.list.adapter = adapter
    }

    override fun initListener() {
        // i is the adapter position of the tapped exit button. On confirm, that row's group and
        // the device id are passed to exitGroup.
        adapter.setOnItemChildClickListener { _, _, i ->
            MessageDialog.Builder()
                .setTitleText(getString(R.string.device_exit_group))
                .setConfirmText(getString(R.string.family_btn_exit_text))
                .setSensitvie(true)
                .build()
                .show(this)
                .setConfirmClickListener(object : MessageDialog.OnConfirmClickListener {
                    override fun onClick(dialog: MessageDialog) {
                        deviceId?.let {
                            mViewModel.exitGroup(adapter.getItem(i), it)
                        }

                    }
                })
        }


    }

    override fun initData() {
        deviceId?.let {
            mViewModel.fetchDeviceInGroups(it)
        }
    }

    override fun initViewObservable() {
        mViewModel.groupListLiveData.observe(this, Observer {
            // A null list counts as empty, so the list is hidden and the empty view is shown.
            mDataBinding.list.visibility = if ((it?.size ?: 0) > 0) View.VISIBLE else View.GONE
            if (it.isNullOrEmpty()) {
                if (mEmptyView == null)
                    mEmptyView = mDataBinding.llEmpty.viewStub?.inflate()

                mEmptyView?.visibility = View.VISIBLE
                mEmptyView?.findViewById<TextView>(android.R.id.title)?.setText(R.string.device_not_group)
            } else {
                // The adapter is updated only on non-empty results, so after an empty result the
                // previous rows remain in the hidden list.
                mEmptyView?.visibility = View.GONE
                adapter.setNewInstance(it as MutableList<WCloudGroupInfo>)
            }
        })

        mViewModel.showErrorViewEvent.observe(this, Observer {
            it?.let {
                // The error code is mapped to a localized message and shown as a short toast.
                ToastUtils.showShort(ResUtil.getErrorMessageByCode(applicationContext, it.code))
            }
        })

        // A null loading flag is treated as false.
        mViewModel.showLoadingViewEvent.observe(this, Observer { show ->
            toggleLoading(show ?: false)
        })
    }

    override fun onRightClick(v: View?) {
        super.onRightClick(v)
        ARouter.getInstance().build("/device/group")
                .withString("deviceId", deviceId)
                .withString("productKey", productKey)
                .navigation()
    }

    /**
     * Any WCloudGroupInfo posted on the bus closes this screen. The payload itself is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(groupInfo: WCloudGroupInfo) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WebsocketRefreshEvent?) {
        deviceId ?: return
        // Types 4 and 2 refetch this device's groups. Type 1 affects this screen only when its
        // deviceId matches, and then the app opens the main index and closes this screen. A null
        // event or any other type is ignored.
        when(event?.type) {
            4,
            2 -> mViewModel.fetchDeviceInGroups(deviceId!!)
            // 当前设备的事件,返回首页
            1 -> {
                if (event?.deviceId == deviceId) {
                    ARouter.getInstance().build("/main/index").navigation()
                    finish()
                }
            }
        }
    }

    /**
     * Each row shows groupName in android.R.id.title. btn_exit is registered as a child click view
     * so its taps reach the listener set in initListener.
     */
    class GroupAdapter: BaseQuickAdapter<WCloudGroupInfo, BaseViewHolder>(R.layout.device_group_manager_list_item) {
        init {
            addChildClickViewIds(R.id.btn_exit)
        }

        override fun convert(holder: BaseViewHolder, item: WCloudGroupInfo) {
            holder.setText(android.R.id.title, item.groupName)
            // The divider is hidden only on the last row. For example, with 3 items, positions 0
            // and 1 show it and position 2 does not.
            holder.setVisible(R.id.divider,  getItemPosition(item) != getDefItemCount() - 1)
        }

    }
}
