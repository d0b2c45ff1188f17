/*
 * Shows the settings screen for one device group, identified by deviceId. It loads the group
 * detail and its device list through GroupViewModel and fills the rows from several LiveData
 * observers. Rename, sharing and the rename arrow are enabled only when the group's label is
 * "master" and the view model reports house ownership. The dissolve/exit wording depends only on
 * the label. EventBus events refresh the device count, refetch the devices, or close the screen.
 * groupInfo is set only by the loadGroupInfo observer, so every click handler that reads it sees
 * the most recent emission, or null before the first one.
 */
package com.lanmenex.smartlife.device.group

import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lanmenex.smartlife.common.annotation.BindEventBus
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity
import com.lanmenex.smartlife.common.utils.ResUtil
import com.lanmenex.smartlife.common.utils.ToastMeshUtils
import com.lanmenex.smartlife.common.widget.dialog.BottomMenuDialog
import com.lanmenex.smartlife.common.widget.dialog.CommonEditDialog
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog
import com.lanmenex.smartlife.common.ws.WebsocketRefreshEvent
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import com.lanmenex.smartlife.device.R
import com.lanmenex.smartlife.device.databinding.DeviceGroupSettingActivityBinding
import com.lanmenex.smartlife.device.dialog.DeviceShareMeshDialog
import com.lanmenex.smartlife.device.dialog.DeviceShareModeDialog
import com.lanmenex.smartlife.device.event.CountEvent
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/device/group_setting")
@BindEventBus
class GroupSettingActivity : BaseMvvmActivity<GroupViewModel, DeviceGroupSettingActivityBinding>() {
    /**
     * Filled by the router injector from the "deviceId" intent extra, or "" if the extra is
     * absent. It keys every view-model call and is compared against websocket event ids.
     */
    @JvmField var deviceId: String = ""
    /**
     * Null until loadGroupInfo first emits. While it is null, the device-list and delete actions
     * do nothing and isMaster returns false.
     */
    private var groupInfo: DeviceDetail? = null

    override fun getContentLayoutId(): Int = R.layout.device_group_setting_activity

    override fun initView() {}

    override fun initData() {
        // The fetched list arrives through groupDeviceListLiveData, which sets the device-count
        // row.
        mViewModel.fetchGroupDevices(deviceId!!)
    }

    override fun initListener() {
        mDataBinding.deviceGroupName.setOnClickListener {
            // Uses the same gate as the arrow visibility set in the group observer, so a click
            // from anyone else is ignored.
            if (this.isMaster(this.groupInfo) && mViewModel.isHouseOwner) {
                CommonEditDialog.Builder()
                        .setConfirmText(getString(R.string.common_save))
                        .setTitleText(getString(R.string.device_group_input))
                        .setHintText(getString(R.string.device_group_input))
                        .setNotAllowedEmoji(true)
                        .setContentText(mDataBinding.deviceGroupName.getDetailText())
                        .setListener(object : CommonEditDialog.OnEditResultListener {
                            override fun onResult(result: CharSequence?) {
                                try {
                                    // toInt throws for a non-numeric id (for example ""). The
                                    // exception is only logged, so the entered name is dropped
                                    // without feedback.
                                    mViewModel.updateGroupName(deviceId!!.toInt(), result)
                                } catch (e: Exception) {
                                    LogUtils.e(e)
                                }

                            }
                        }).build().show(this)
            }
        }

        mDataBinding.deviceGroupDevice.setOnClickListener {
            groupInfo?.let {
                // Opens the group editor in modify mode and passes the same master-and-owner
                // result used for renaming.
                ARouter.getInstance().build("/device/group")
                        .withString("deviceId", it.deviceId)
                        .withString("productKey", it.productKey)
                        .withBoolean("modify", true)
                        .withBoolean("isMaster", this.isMaster(groupInfo) && mViewModel.isHouseOwner)
                        .navigation()
            }
        }

        mDataBinding.deviceShareGroup.setOnClickListener {
            var shareDialog: DialogFragment? = null
            // Picks the mesh dialog when the group has a non-empty mac. With a missing mac or no
            // group info yet, it picks the share-mode dialog.
            if (this.groupInfo != null) {
                if (!TextUtils.isEmpty(this.groupInfo?.mac)) {
                    //配网
                    shareDialog = this.meshBottomDialog
                } else {
                    shareDialog = this.bottomDialog
                }
            } else {
                shareDialog = this.bottomDialog
            }
            // Skips adding when the dialog is already attached or the activity is finishing.
            // commitAllowingStateLoss lets the add go through even after state has been saved.
            if (shareDialog != null && !this.isFinishing && !shareDialog.isAdded) {
                supportFragmentManager.beginTransaction().add(shareDialog, "deviceShareMode").commitAllowingStateLoss()
            }
        }

        mDataBinding.tvGroupDelete.setOnClickListener {
            // A master group offers "dissolve" wording, and any other group offers "exit".
            val isMaster = this.isMaster(groupInfo)
            BottomMenuDialog.ItemTextStyle()
                    .setTextColor(ContextCompat.getColor(applicationContext, R.color.color_BB9494))
                    .setBackground(R.drawable.bg_bottom_menu_dialog_warning_item)
            MessageDialog.Builder()
                    .setTitleText(getString(if (isMaster) R.string.device_dissolve_tips_title else R.string.device_group_exit_title))
                    .setMessageText(getString(if (isMaster) R.string.device_dissolve_tips else R.string.device_group_exit_message))
                    .setHideMessage(false)
                    .setConfirmText(getString(if (isMaster) R.string.device_action_dissolve else R.string.family_btn_exit_text))
                    .setSensitvie(true)
                    .build()
                    .setConfirmClickListener(object : MessageDialog.OnConfirmClickListener {
                        override fun onClick(dialog: MessageDialog) {
                            dialog.dismiss()
                            // deleteGroup runs only if the group detail has loaded; otherwise
                            // confirming just closes the dialog.
                            groupInfo?.also {
                                mViewModel.deleteGroup(it)
                            }
                        }
                    })
                    .show(this)
        }
    }

    override fun initViewObservable() {
        mViewModel.loadGroupInfo(deviceId!!).observe(this, Observer<DeviceDetail?> { deviceDetail ->
            this.groupInfo = deviceDetail
            val isMaster = this.isMaster(deviceDetail)
            // INVISIBLE keeps the arrow's space in the row, so the layout does not shift between
            // owners and non-owners.
            mDataBinding.deviceGroupName.setExtraViewVisibility(if (isMaster && mViewModel.isHouseOwner) View.VISIBLE else View.INVISIBLE)
            mDataBinding.deviceGroupName.setDetail(deviceDetail?.name)
            mDataBinding.deviceShareGroup.visibility = if (isMaster && mViewModel.isHouseOwner) View.VISIBLE else View.GONE
            // Unlike the share row, this text ignores house ownership.
            mDataBinding.tvGroupDelete.setText(if (isMaster) {R.string.device_dissolve_group} else {R.string.device_exit_group_text})
        })

        mViewModel.showErrorViewEvent.observe(this, Observer {
            it?.apply {
                // Code -2 shows the message as sent. Any other code is mapped to a local string,
                // and code!! throws if code is null.
                if (code == -2) {
                    ToastUtils.showShort(message)
                } else {
                    ToastUtils.showShort(ResUtil.getErrorMessageByCode(applicationContext, code!!))
                }
            }
        })

        // A null value is treated as false, which hides the loader.
        mViewModel.showLoadingViewEvent.observe(this, Observer { aBoolean -> this.toggleLoading(aBoolean ?: false) })

        mViewModel.groupDeviceListLiveData.observe(this, Observer { groupInfo ->
            var total = groupInfo?.takeIf { it.devices != null }?.devices?.size ?: 0
            // The plural quantity is 2 when total > 1 and 1 otherwise, while the shown number is
            // total. For example, 3 devices gives quantity 2 and "3", and 0 gives quantity 1 and
            // "0".
            mDataBinding.deviceGroupDevice.setDetail(resources.getQuantityString(R.plurals.count_device, if (total > 1) 2 else 1, total))
        })

        mViewModel.houseDetailLiveData.observe(this, Observer {
            // Both sides are null when the house detail is null, so the row is shown in that case.
            mDataBinding.tvGroupDelete.visibility = if (it?.ownerId == it?.userId) {
                View.VISIBLE
            } else {
                View.GONE
            }
        })
        
        mViewModel.shareDevice.observe(this, Observer {viewState ->
            viewState.onSuccess(Consumer {
                // Closes the mesh dialog after a successful share, only if one is still attached.
                val attachedMeshDialog = supportFragmentManager.findFragmentByTag("deviceShareMode") as? DeviceShareMeshDialog
                if (attachedMeshDialog != null) {
                    attachedMeshDialog.dismissAllowingStateLoss()
                }
                ToastMeshUtils.showCustomToast(0, getString(R.string.family_add_success))
            }).onError(Consumer {
                ToastMeshUtils.showCustomToast(1, getString(R.string.family_add_failed))
            })
        })
    }

    private fun isMaster(item: DeviceDetail?): Boolean {
        // Matches only the exact label "master". A null detail or label compares "" and yields
        // false.
        return TextUtils.equals("master", item?.label ?: "")
    }

    /**
     * Not cached: each read returns the fragment under the shared tag if one is attached,
     * otherwise a new dialog.
     */
    private val bottomDialog: DeviceShareModeDialog
        get() {
            var dialog = supportFragmentManager.findFragmentByTag("deviceShareMode") as DeviceShareModeDialog?
            if (dialog == null) {
                dialog = DeviceShareModeDialog(this, object : DeviceShareModeDialog.DialogCallback {

                    override fun onDialogCallback(desc: Int) {
                        // A value of 1 opens the share-code route, and any other value opens
                        // share-by-account. Both pass isGroup = true.
                        if (desc == 1) {
                            ARouter.getInstance().build("/device/share_code")
                                    .withString("deviceId", deviceId).withBoolean("isGroup", true).navigation()
                        } else {
                            ARouter.getInstance().build("/device/share_by_account")
                                    .withString("deviceId", deviceId).withBoolean("isGroup", true).navigation()
                        }
                    }
                })
            }
            return dialog
        }

    /**
     * Same lookup-or-create pattern as bottomDialog, using the same tag.
     */
    private val meshBottomDialog: DeviceShareMeshDialog
        get() {
            var dialog = supportFragmentManager.findFragmentByTag("deviceShareMode") as DeviceShareMeshDialog?
            if (dialog == null) {
                dialog = DeviceShareMeshDialog(this, object : DeviceShareMeshDialog.DialogCallback {
                    override fun onDialogCallback(mac: String) {
                        // The outcome comes back through the shareDevice observer, which closes
                        // this dialog on success.
                        mViewModel.shareHouse(mac)
                    }
                })
            }
            return dialog
        }

    private fun updateDeviceCount(count: Int) {
        // Same plural rule as the device-list observer: the quantity is 2 only when count > 1.
        mDataBinding.deviceGroupDevice.setDetail(resources.getQuantityString(R.plurals.count_device, if (count > 1) 2 else 1, count))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(groupInfo: WCloudGroupInfo) {
        // Any WCloudGroupInfo event closes the screen, whatever its content.
        finish()
    }

    /**
     * 更新数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CountEvent?) {
        // A null event shows a count of 0.
        updateDeviceCount(event?.count ?: 0)
    }

    /**
     * 更新设备
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WebsocketRefreshEvent?) {
        // Reacts only to events for this group. Type 3 refetches the devices, type 2 returns to
        // the main route and finishes, and other types are ignored.
        if (TextUtils.equals(deviceId, event?.deviceId)) {
            if (event?.type == 3) {
                mViewModel.fetchGroupDevices(deviceId!!)
            } else if (event?.type == 2) {
                ARouter.getInstance().build("/main/index").navigation()
                finish()
            }
        }
    }
}
