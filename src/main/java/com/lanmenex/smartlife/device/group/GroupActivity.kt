/*
 * Lets the user pick devices to build a new device group or change an existing group's members,
 * and lets non-master users view a group's members read-only. The activity's flags come from
 * intent extras and choose which view-model fetch starts. In edit mode the group's members load
 * first, and their observer then fetches candidate devices by product key. In create mode the
 * candidates load directly. Candidates arrive through deviceLiveData, where selection is rebuilt
 * as a position-to-flag map in the adapter. Saving goes to the view model, and bus events then
 * close or reload the screen.
 */
package com.lanmenex.smartlife.device.group

import android.text.TextUtils
import android.util.ArrayMap
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanmenex.smartlife.common.annotation.BindEventBus
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity
import com.lanmenex.smartlife.common.utils.GlideApp
import com.lanmenex.smartlife.common.utils.ResUtil
import com.lanmenex.smartlife.common.utils.ToastExUtils
import com.lanmenex.smartlife.common.widget.dialog.CommonEditDialog
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog
import com.lanmenex.smartlife.common.ws.WebsocketRefreshEvent
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import com.lanmenex.smartlife.data.entity.Product
import com.lanmenex.smartlife.device.R
import com.lanmenex.smartlife.device.databinding.DeviceGroupActivityBinding
import com.lanmenex.smartlife.device.event.CountEvent
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupInfo

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/device/group")
@BindEventBus
class GroupActivity : BaseMvvmActivity<GroupViewModel, DeviceGroupActivityBinding>() {

    /**
     * In edit mode this is the group id passed to fetchGroupDevices and loadGroupInfo. In create
     * mode it names the device preselected if it appears in the list. A type 2 websocket event for
     * this id sends the user to the main screen.
     */
    @JvmField
    var deviceId: String = ""

    /**
     * Product key used by fetchGroupProductKeys to load the candidate devices.
     */
    @JvmField
    var productKey: String = ""

    /**
     * True edits an existing group: members are preselected and the button reads save. False
     * creates a group after asking for a name.
     */
    @JvmField
    var modify = false

    /**
     * False turns the screen into a read-only member view: no bottom bar, tips, select-all button
     * or row arrows.
     */
    @JvmField
    var isMaster = true

    /**
     * Group record from loadGroupInfo. It is passed to updateGroupDevices and decides isMesh.
     */
    var localGroupInfo: DeviceDetail? = null
    /**
     * Set by the loadGroupInfo observer. It selects how the device-list observer builds and orders
     * rows.
     */
    var isMesh = false
    /**
     * Rows handed to the adapter. In the non-mesh branches it is replaced by the observed list
     * itself.
     */
    var onlineList = mutableListOf<DeviceDetail>()
    private val mAdapter = GroupItemAdapter()
    /**
     * Set once create or save is tapped, so later websocket refresh events no longer call initData
     * and rebuild the list under the pending selection.
     */
    var operateFlag = false

    override fun getContentLayoutId() = R.layout.device_group_activity

    override fun initView() {
        mDataBinding.list.layoutManager = LinearLayoutManager(applicationContext)
        mDataBinding.list.adapter = mAdapter
        // Only masters get the select-all button in the title bar.
        if (isMaster) {
            mTitleBar?.rightTitle = getString(R.string.action_select_all)
        }
        mDataBinding.flBottom.visibility = if (isMaster) View.VISIBLE else View.GONE
        mDataBinding.btnCreate.text =
            getString(if (modify) R.string.common_save else R.string.device_create_group)
        mAdapter.isMaster = isMaster
        title = getString(if (isMaster) R.string.device_select else R.string.device_group_device)
        mDataBinding.topTips.visibility = if (isMaster) View.VISIBLE else View.GONE
    }

    override fun initListener() {
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position)
            // Offline BLE mesh devices cannot be toggled, so they never enter the selection.
            if (Product.isBleMeshProduct(item.deviceType) && item.online != "1") {
                ToastUtils.showShort(R.string.device_offline)
                return@setOnItemClickListener
            }
            // A position with no map entry counts as unselected, so the first tap selects it.
            val selected = !(mAdapter.selectedItem[position] ?: false)
            mAdapter.selectedItem[position] = selected
            mAdapter.notifyItemChanged(position)
            updateActionText(mAdapter.isSelectAll())
        }

        mDataBinding.btnCreate.setOnClickListener {
            operateFlag = true

            // Only true flags count. The devices themselves are later read through
            // selectedDevices.
            val selectDevices = mAdapter.selectedItem.filter { it.value }
            if (selectDevices.isEmpty()) {
                ToastExUtils.showCustomToast(
                    2,
                    getString(R.string.device_group_tips_1_device)
                )
                return@setOnClickListener
            }
            // An edit sends the full new member list with the group record. A new group goes
            // through the name dialog first, and only its result triggers createDeviceGroup.
            if (modify) {
                // 修改群组设备
                mViewModel.updateGroupDevices(localGroupInfo, mAdapter.selectedDevices)
            } else {
                CommonEditDialog.Builder().setConfirmText(getString(R.string.common_save))
                    .setTitleText(getString(R.string.device_group_input))
                    .setHintText(getString(R.string.device_group_input))
                    .setListener(object : CommonEditDialog.OnEditResultListener {
                        override fun onResult(str: CharSequence) {
                            mViewModel.createDeviceGroup(str, mAdapter.selectedDevices)
                        }
                    }).build().show(this)
            }
        }
    }

    private fun modifySave(notSelected: Boolean) {
        if (notSelected) {
            MessageDialog.show(
                this,
                "您没有选择任何一个设备, 保存后群组将解散"
            )
                .setConfirmClickListener(object : MessageDialog.OnConfirmClickListener {
                    override fun onClick(dialog: MessageDialog) {

                    }
                })
        }
    }

    /**
     * Also rerun by websocket refresh events while no save is in progress.
     */
    override fun initData() {
        if (modify) {
            mViewModel.fetchGroupDevices(deviceId)
        } else {
            mViewModel.fetchGroupProductKeys(productKey)
        }
    }

    override fun initViewObservable() {
        mViewModel.apply {
            loadGroupInfo(deviceId).observe(this@GroupActivity, Observer {
                localGroupInfo = it
                // The device-list observer reads this flag, so rows are built with whatever value
                // has been set by the time that list arrives.
                isMesh = (modify && !TextUtils.isEmpty(localGroupInfo?.mac)) ||
                    Product.isBleMeshProduct(localGroupInfo?.deviceType)
            })

            // 本地设备列表
            deviceLiveData.observe(this@GroupActivity, Observer<List<DeviceDetail>?> {
                // Selection is keyed by row position, so both are reset before each new list; old
                // positions would otherwise mark the wrong rows.
                onlineList.clear()
                mAdapter.selectedItem.clear()
                if (modify) {
                    // 编辑群组, 需要选中
                    val devices = groupDeviceListLiveData.value?.devices
                    // The outer index is the member's position in the group's own device list. In
                    // mesh mode members found locally are placed in that order at the top.
                    devices?.forEachIndexed { index, dev ->
                        it?.forEachIndexed { detailIndex, detail ->
                            if (detail.deviceId == dev.deviceId) {
                                // 如果是mesh, 将组内设备添加到列表最上面
                                if (isMesh) {
                                    // Members are appended in their group order. For example,
                                    // member 0 and member 1 land at rows 0 and 1 ahead of the
                                    // other online devices.
                                    mAdapter.selectedItem[onlineList.size] = true
                                    onlineList.add(detail)
                                } else {
                                    // Without mesh the observed list is shown unchanged, so a
                                    // member is selected at its own index in that list.
                                    mAdapter.selectedItem[detailIndex] = true
                                }
                            }
                        }
                    }
                    // 如果是mesh, 在组内设备下面添加其他在线设备, 过滤已经添加的
                    if (isMesh) {
                        // Online devices follow the members; contains compares by equals, so
                        // members already added are not repeated.
                        it?.forEach { detail ->
                            if (detail.online == "1") {
                                if (onlineList.contains(detail).not()) {
                                    onlineList.add(detail)
                                }
                            }
                        }
                    } else {
                        // Non-mesh lists are shown whole, offline devices included.
                        onlineList = it as MutableList<DeviceDetail>
                    }
                } else {
                    // A new mesh group offers only devices whose online flag is "1".
                    if (isMesh) {
                        it?.forEach { detail ->
                            if (detail.online == "1") {
                                onlineList.add(detail)
                            }
                        }
                    } else {
                        onlineList = it as MutableList<DeviceDetail>
                    }
                    // Preselects the device the screen was opened for. For example, a match at row
                    // 2 sets selectedItem[2], and -1 (no match) selects nothing.
                    val deviceIndex = onlineList.indexOfFirst { deviceDetail -> deviceDetail.deviceId == deviceId }
                    if (deviceIndex > -1) {
                        mAdapter.selectedItem[deviceIndex] = true
                    }
                }
                mDataBinding.list.visibility = View.VISIBLE
                // The selection map is filled before the list is set because convert reads it for
                // each row's selected state.
                mAdapter.setNewInstance(onlineList)
                updateActionText(mAdapter.isSelectAll())
            })

            // 加载状态
            showLoadingViewEvent.observe(this@GroupActivity, Observer {
                LogUtils.e(it)
                toggleLoading(it)
            })

            // 加载错误状态
            showErrorViewEvent.observe(this@GroupActivity, Observer {
                // Code -2 shows the server's message as it is, -1 shows a generic save failure,
                // and any other code is turned into text by ResUtil.
                it?.let { error ->
                    if (error.code == -2) {
                        ToastUtils.showShort(error.message)
                    } else {
                        ToastUtils.showShort(if (error.code == -1) getString(R.string.scene_save_fail) else ResUtil.getErrorMessageByCode(
                            applicationContext,
                            error.code
                        ))
                    }
                }
            })

            if (modify) {
                groupDeviceListLiveData.observe(this@GroupActivity, Observer {
                    LogUtils.e(it.toString())
                    // A master then loads the candidates. Their observer reads this member list to
                    // preselect rows.
                    if (isMaster) {
                        this.fetchGroupProductKeys(productKey)
                    } else {
                        // Non-masters only see the members, built as display rows with name, room
                        // and the group's product icon, and with no selection.
                        val list = it?.devices?.map { dev ->
                            DeviceDetail().also { deviceDetail ->
                                deviceDetail.name = dev.deviceName
                                deviceDetail.roomName = dev.roomName
                                deviceDetail.icon = it.productIcon
                            }
                        }
                        mDataBinding.list.visibility = View.VISIBLE
                        mAdapter.selectedItem.clear()
                        mAdapter.setNewInstance(list as MutableList<DeviceDetail>?)
                    }
                })
            }
        }

    }

    override fun onRightClick(v: View) {
        super.onRightClick(v)
        // Any unselected row makes this a select-all. For example, 3 of 4 selected leads to
        // selecting all 4, while 4 of 4 clears every row.
        val toSelectAll = !mAdapter.isSelectAll()
        mAdapter.selectToggle(toSelectAll)
        updateActionText(toSelectAll)
    }

    /**
     * The title button reads cancel when everything is selected. The save button is enabled only
     * while at least one device is selected.
     */
    private fun updateActionText(selectAll: Boolean) {
        if (isMaster)
            mTitleBar?.rightTitle = getString(if (selectAll) R.string.cancel else R.string.action_select_all)
        mDataBinding.btnCreate.isEnabled = mAdapter.selectedDevices.isNotEmpty()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(groupInfo: WCloudGroupInfo) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(groupInfo: CountEvent) {
        ToastExUtils.showCustomToast(
            0,
            getString(R.string.save_success)
        )
        finish()
    }


    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onEvent(event: WebsocketRefreshEvent?) {
        if (event?.type == 2 && TextUtils.equals(
                event.deviceId,
                deviceId
            )
        ) {
            ARouter.getInstance().build("/main/index").navigation()
            finish()
        } else if (event?.type == 5
            || event?.type == 1
            || event?.type == 3
        ) {
            if (!operateFlag) {
                initData()
            }
        }
    }

    /**
     * Shows device rows with icon, name and room, and keeps each row's selected flag by position.
     */
    class GroupItemAdapter : BaseQuickAdapter<DeviceDetail, BaseViewHolder>(R.layout.device_group_list_item) {
        /**
         * Maps adapter position to a selected flag. The adapter does not clear it when a new list
         * is set; the screen clears it before each new list.
         */
        val selectedItem by lazy { ArrayMap<Int, Boolean>() }
        var isMaster = true

        /**
         * 切换全选全不选
         */
        fun selectToggle(selectAll: Boolean) {
            // Offline mesh rows are forced off even on select-all. isSelectAll then stays false
            // while such a row is listed.
            for (i in 0 until getDefItemCount()) {
                val item = getItem(i)
                if (Product.isBleMeshProduct(item.deviceType) && item.online != "1") {
                    selectedItem[i] = false
                } else {
                    selectedItem[i] = selectAll
                }
            }
            notifyDataSetChanged()
        }

        /**
         * Compares the count of true flags with the item count. An empty list with an empty map
         * gives 0 == 0, which is true.
         */
        fun isSelectAll(): Boolean {
            val selectDevices = selectedItem.count { it.value }
            LogUtils.d(
                "选中的设备个数",
                selectDevices,
                getDefItemCount()
            )
            return selectDevices == getDefItemCount()
        }

        /**
         * Each true key is read back as a row position, so keys must fit the current list.
         */
        val selectedDevices: List<DeviceDetail>
            get() = selectedItem.filter { it.value }.map { getItem(it.key) }

        override fun convert(holder: BaseViewHolder, item: DeviceDetail) {
            GlideApp.with(holder.itemView)
                .load(item.icon)
                .placeholder(R.mipmap.ic_product_default)
                .into(holder.getView<ImageView>(android.R.id.icon))

            val tv_title = holder.getView<TextView>(android.R.id.title)
            val tv_summary = holder.getView<TextView>(android.R.id.summary)

            tv_title.text = item.name
            tv_summary.text = item.roomName

            // True when the room name is null or empty. The summary is then hidden and the title
            // is pinned to the parent's top and bottom; otherwise the title ends at the guideline.
            val showSummary = item.roomName.isNullOrEmpty()
            tv_summary.visibility = if (showSummary) View.GONE else View.VISIBLE
            val cli = tv_title.layoutParams as ConstraintLayout.LayoutParams
            if (showSummary) {
                cli.topToTop = ConstraintSet.PARENT_ID
            } else {
                cli.topToTop = ConstraintSet.UNSET
            }
            cli.bottomToBottom = if (showSummary) ConstraintSet.PARENT_ID else R.id.device_guideline //  对齐到参考线
            tv_title.layoutParams = cli

            // Finds the row's position by looking up the item. The last row gets no divider, and
            // the selected state comes from the position map.
            val itemPosition = getItemPosition(item)
            holder.setVisible(R.id.divider, itemPosition != getDefItemCount() - 1)
            holder.itemView.isSelected = selectedItem[itemPosition] ?: false

            holder.setVisible(R.id.arrow, isMaster)
        }
    }
}
