/*
 * Shows the scanned BLE devices passed in through routing as a list and drives their provisioning.
 * Tapping an item's action button binds that device, or all pending mesh devices together for a
 * mesh product, and the add-all button binds every pending device. Devices that need Wi-Fi
 * credentials first open the set-Wi-Fi screen. onActivityResult then reads mCurState and
 * mCurPosition, saved before navigating, to apply the returned credentials to one item or to all
 * pending ones. View model LiveData feeds back progress: success counts update the title, errors
 * mark in-flight devices failed, and the first successful bind reveals the next button.
 */
package com.lanmenex.smartlife.device.bledevice.batch

import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.MetaDataUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talsarex.ble.mode.ProductDevice
import com.talsarex.ble.mode.ProductScanDevice
import com.talsarex.ble.utils.MeshLogger
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity
import com.lanmenex.smartlife.common.utils.GlideApp
import com.lanmenex.smartlife.common.utils.ResUtil
import com.lanmenex.smartlife.common.view.AnimatedImageView
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog
import com.lanmenex.smartlife.device.R
import com.lanmenex.smartlife.device.data.ConfigurationParams
import com.lanmenex.smartlife.device.databinding.DeviceBleComboProvisionActivityBinding
import com.lanmenex.smartlife.device.event.PopStackEvent
import java.util.stream.Collectors.toList
import org.greenrobot.eventbus.EventBus

@Route(path = "/device/batch_provision")
class BleBatchProvisionActivity :
    BaseMvvmActivity<BleDeviceComboViewModel, DeviceBleComboProvisionActivityBinding>() {
    //当前的执行状态：0 默认 、 1 单独绑定 、2 组合绑定 、 3 自动退出
    private var mCurState = STATE_NORMAL

    //当前返回flag
    var mCurBackFlag = 0

    //当前item position
    private var mCurPosition = 0

    /**
     * Filled from the intent's serializable extra; used as the initial list and as the total shown
     * in the title.
     */
    @JvmField
    @Autowired(name = "deviceList")
    var deviceList: ArrayList<ProductScanDevice>? = null

    @JvmField
    @Autowired(name = "paringType")
    var paringType: String? = null
    override fun getContentLayoutId(): Int = R.layout.device_ble_combo_provision_activity


    override fun initView() {
        // Installs the diff callback that setDiffNewData uses to compare the incoming list.
        adapter.setDiffCallback(BleDevDiffCallback())
        mDataBinding.list.layoutManager =
            LinearLayoutManager(applicationContext)
        mDataBinding.list.adapter = adapter
        adapter.setDiffNewData(deviceList)
        // The title starts at 0 successful devices out of deviceList's size.
        updateTitle(0)
    }

    override fun initListener() {
        adapter.setOnItemChildClickListener(
            OnItemChildClickListener { _, _, position ->
                val productDevice = adapter.getItem(position)
                //查询待配网的mesh设备列表
                val meshDevices = adapter.data.stream().filter {
                    it.state == ProductScanDevice.STATE_NORMAL && ProductDevice.isMeshProduct(
                        it
                    )
                }.collect(toList())
                // Only default, failed and retry states react; taps on waiting, loading or success
                // items do nothing.
                when (productDevice.state) {
                    ProductScanDevice.STATE_NORMAL -> {
                        //当前联网状态为0，默认状态
                        mCurState = STATE_SINGLE_LINK
                        mCurPosition = position

                        // Mesh products are bound in a batch, local single-BLE products are bound
                        // at once, and anything else needs Wi-Fi credentials first, with the bind
                        // done in onActivityResult.
                        if (ProductDevice.isMeshProduct(productDevice)) {
                            meshDevices.forEach {
                                MeshLogger.e(it.macAddress)
                            }
                            mViewModel.multiBind(meshDevices)
                        } else if (ProductDevice.isLocalSingleBleProduct(productDevice)) {
                            mViewModel.singleBind(0, productDevice)
                        } else {
                            setWiFiInfo()
                        }
                    }
                    ProductScanDevice.STATE_FAILED, ProductScanDevice.STATE_RETRY ->
                        if (appChannel == "cn_tst") {
                            MessageDialog.show(
                                this,
                                productDevice.macAddress + "配网失败",
                                "reason: ${productDevice.reason}, status: ${productDevice.bleStatus}\n" +
                                        (productDevice.message ?: ""),
                                true
                            )
                        }
                }
            })
        mDataBinding.btnNext.setOnClickListener { button ->
            val data =
                mViewModel.getFormatSuccessBindDevices()
            // mCurBackFlag is set to 1 before onLeftClick so that backFinish or normalFinish, if
            // reached, also post the close-all event.
            if (data.isEmpty()) {
                //当前没有绑定设备
                mCurBackFlag = 1
                onLeftClick(button)
            } else {
                //当前已经绑定了设备，检查列表中是否有等待添加的设备，如果有，则提示用户确认是否添加完毕
                val devices = adapter.data
                val waitingBindDevices =
                    devices.stream().filter {
                        it.state == ProductScanDevice.STATE_WAITING || it.state == ProductScanDevice.STATE_LOADING
                    }
                        .collect(toList())
                // Bound devices go on to the batch-modify step; if others are still waiting or
                // loading, the user must confirm first, and only confirm moves on.
                if (waitingBindDevices.size > 0) {
                    createWaitingDismissDialog {
                        mViewModel.toBatchModify(data)
                        finish()
                    }
                } else {
                    mViewModel.toBatchModify(data)
                    finish()
                }
            }
        }
        mDataBinding.btnAddAll.setOnClickListener {
            //有需要wifi信息的设备时先设置wifi，否则直接批量配网
            val meshDevices = adapter.data.stream().filter { it.state == ProductScanDevice.STATE_NORMAL }
                .collect(toList())

            // Local BLE products that are not single-BLE need Wi-Fi. One such device routes the
            // whole batch through the Wi-Fi screen, whose result gives every pending device the
            // same credentials.
            val wifiDevices = meshDevices.stream().filter {
                ProductDevice.isLocalBleProduct(it) &&
                        !ProductDevice.isLocalSingleBleProduct(it)
            }.collect(toList())
            //待配网列表不为空时才开始配网
            if (meshDevices.isNotEmpty()) {
                mCurState = STATE_LINK_ALL
                if (wifiDevices.isNotEmpty()) {
                    setWiFiInfo()
                } else {
                    mViewModel.multiBind(meshDevices)
                }
            }
        }
    }

    /**
     * Initialized at construction, so it exists before initView and initListener use it.
     */
    val adapter = BleMeshAdapter()

    override fun onBackPressed() {
        //若还有设备未添加，则提示确认退出
        //若有设备正在添加，则提示确认退出并断开连接
        val devices = adapter.data
        val normals = devices.stream().filter { it.state == ProductScanDevice.STATE_NORMAL }
            .collect(toList())

        //状态： 连接中
        val bindList = devices.stream().filter {
            it.state == ProductScanDevice.STATE_WAITING || it.state == ProductScanDevice.STATE_LOADING
        }.collect(toList())
        // Pending default-state devices take precedence. Both dialogs disconnect all devices on
        // confirm, while the last branch finishes without disconnecting.
        if (normals.isNotEmpty()) {
            createNormalDismissDialog()
        } else if (bindList.isNotEmpty()) {
            createWaitingDismissDialog {
                backFinish()
            }
        } else {
            normalFinish()
        }
    }

    /**
     * Only the confirm button runs the passed action.
     */
    private fun createWaitingDismissDialog(confirm: () -> Unit) {
        MessageDialog.show(
            this,
            getString(R.string.device_add_away),
            "",
            getString(R.string.cancel),
            getString(R.string.confirm)
        ).setConfirmClickListener {
            confirm()
        }
    }

    private fun createNormalDismissDialog() {
        MessageDialog.show(
            this,
            getString(R.string.device_not_add_away),
            "",
            getString(R.string.cancel),
            getString(R.string.confirm)
        ).setConfirmClickListener {
            backFinish()
        }
    }

    /**
     * Used when devices may still be connected, so it disconnects all of them before finishing.
     */
    private fun backFinish() {
        if (mCurBackFlag == 1) {
            EventBus.getDefault().post(PopStackEvent.closeAll())
        }
        mViewModel.disconnectAll()
        finish()
    }

    private fun normalFinish() {
        if (mCurBackFlag == 1) {
            EventBus.getDefault().post(PopStackEvent.closeAll())
        }
        finish()
    }

    //设置wifi名称、密码，完成配网
    private fun setWiFiInfo() {
        // onActivityResult checks result code 1000 and a param extra, not this request code.
        ARouter.getInstance()
            .build("/device/set_wifi")
            .withBoolean("autoFoundDevice", true)
            .navigation(this, 4096)
    }

    override fun initViewObservable() {
        mViewModel.bleData.observe(this) { list: List<ProductScanDevice>? ->
            val devices = list!!.stream().filter {
                it.state == ProductScanDevice.STATE_SUCCESS
            }.collect(toList())

            devices.forEach {
                mViewModel.removeLogoDevices(it)
            }
            updateTitle(devices.size)

            adapter.notifyDataSetChanged()
        }
        mViewModel.showErrorViewEvent.observe(this) {
            // Only codes above 1000 count as errors: a toast shows the mapped message, and every
            // waiting or loading item turns failed, which shows the warning icon.
            if (it != null && it.code > 1000) {
                ToastUtils.showShort(ResUtil.getErrorMessageByCode(this, it.code))
                val devices = adapter.data
                val configuringDevices =
                    devices.stream().filter { it.state == ProductScanDevice.STATE_LOADING || it.state == ProductScanDevice.STATE_WAITING }
                        .collect(toList())
                configuringDevices.forEach {
                    it.state = ProductScanDevice.STATE_FAILED
                }
                adapter.notifyDataSetChanged()
            }
        }
        mViewModel.bindComplete.observe(this) {
            // Only a positive count triggers logging and a full refresh.
            if (it > 0) {
                val devices = adapter.data
                devices.forEach {
                    MeshLogger.e(it.toString())
                }
                adapter.notifyDataSetChanged()
            }
        }
        mViewModel.showLoadingViewEvent.observe(this) {
            // A null emission would throw here.
            toggleLoading(it!!)
        }
        mViewModel.bindSuccessDevices.observe(this) {
            if (it != null && it.isNotEmpty()) {
                // The visibility check means text and visibility are set only the first time a
                // success arrives.
                if (mDataBinding.btnNext.visibility != View.VISIBLE) {
                    mDataBinding.btnNext.setText(R.string.next_step)
                    mDataBinding.btnNext.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Format arguments are the total passed in (0 when deviceList is null), then the successes,
     * for example 5 and 2.
     */
    private fun updateTitle(existedSize: Int) {
        mDataBinding.title.text = getString(
            R.string.ble_mesh_provision_tips,
            deviceList?.size ?: 0, existedSize
        )
    }

    /**
     * Read once, on first access, from the app's CHANNEL metadata.
     */
    private val appChannel: String by lazy {
        MetaDataUtils.getMetaDataInApp("CHANNEL")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result code, or no data, leaves items unchanged. The param extra must be a
        // ConfigurationParams or the cast throws.
        if (resultCode == 1000 && data != null) {
            val param = data.getParcelableExtra<Parcelable>("param") as ConfigurationParams
            when (mCurState) {
                //单独配网
                STATE_SINGLE_LINK -> {
                    // Uses the position saved at tap time; the item is marked waiting and bound
                    // with its own credentials.
                    val productScanDevice = adapter.getItem(mCurPosition)
                    productScanDevice.wifiName = param.wifiName
                    productScanDevice.wifiPassword = param.wifiPassword
                    productScanDevice.state = ProductScanDevice.STATE_WAITING
                    // Throws if deviceList is null.
                    mViewModel.singleBind(deviceList!!.size, productScanDevice)
                    adapter.notifyItemChanged(mCurPosition)
                }
                //全部配网
                STATE_LINK_ALL -> {
                    val devices = adapter.data
                    // Re-queried here, so items whose state changed since add-all was pressed are
                    // left out.
                    val meshDevices = devices.stream().filter { it.state == ProductScanDevice.STATE_NORMAL }
                        .collect(toList())

                    //设置wifi信息
                    meshDevices.forEach {
                        it.state = ProductScanDevice.STATE_WAITING
                        //全部配网使用同一套wifi信息
                        it.wifiName = param.wifiName
                        it.wifiPassword = param.wifiPassword
                    }
                    mViewModel.multiBind(meshDevices)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initData() {
    }

    /**
     * Registering btn_action as a child-click view in init routes its taps to the activity's item
     * child listener.
     */
    class BleMeshAdapter() :
        BaseQuickAdapter<ProductScanDevice, BaseViewHolder>(R.layout.device_ble_mesh_provision_list_item) {
        init {
            addChildClickViewIds(R.id.btn_action)
        }

        override fun convert(helper: BaseViewHolder, item: ProductScanDevice) {
            //设备端配网状态： 0为添加状态，1为连接中，2为已连接，3为已配网但未连接上，4连接中
            //UI 未配网为“+”状态  已配网为“>”状态
            val resId = if (item.state == ProductScanDevice.STATE_NORMAL) {
                R.drawable.ic_item_add
            } else if (item.state == ProductScanDevice.STATE_LOADING || item.state == ProductScanDevice.STATE_WAITING) {
                R.drawable.list_item_progress
            } else if (item.state == ProductScanDevice.STATE_FAILED || item.state == ProductScanDevice.STATE_RETRY) {
                R.drawable.svg_warning_gray
            } else if (item.state == ProductScanDevice.STATE_SUCCESS) {
                R.drawable.svg_item_right
            } else {
                0
            }
            val actionView = helper.getView<AnimatedImageView>(R.id.btn_action)
            actionView.setImageResource(resId)

            GlideApp.with(context)
                .load(item.productIcon)
                .placeholder(R.mipmap.ic_ble)
                .fitCenter()
                .into(helper.getView<ImageView>(android.R.id.icon))

            helper.setText(android.R.id.title, item.productName)
            helper.setText(android.R.id.summary, "MAC: " + item.macAddress)
            helper.setVisible(R.id.btn_action, true)
            helper.setGone(R.id.fl_progress, true)
            // Hides the divider on the last row: with 4 items, position 3 equals count minus 1, so
            // its line is gone.
            helper.setGone(R.id.line, getItemPosition(item) == getDefItemCount() - 1)
        }
    }

    /**
     * Values for mCurState.
     */
    companion object {
        private const val STATE_NORMAL = 0
        private const val STATE_SINGLE_LINK = 1
        private const val STATE_LINK_ALL = 2
        private const val STATE_COMPLETE = 3
    }
}
