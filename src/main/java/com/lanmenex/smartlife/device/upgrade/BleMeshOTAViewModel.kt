/*
 * Runs a Bluetooth firmware upgrade for one device. firmwareOTA looks the device up, picks an OTA
 * manager by device type, registers a listener, downloads the image and passes its bytes to the
 * manager. Progress and the final result come back through the listener into three LiveData
 * fields. On success, a mesh node gets its composition vid updated and posted on the EventBus, and
 * the new version is reported to the cloud. nodeInfo is only set by getLocalVersion, so a mesh
 * upgrade expects that call first; backCloseGatt and onCleared stop or detach the manager.
 */
package com.lanmenex.smartlife.device.upgrade

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.GsonUtils
import com.talsarex.ble.mesh.base.util.Arrays
import com.talsarex.ble.protocol.maiyuan.BaseOTA
import com.talsarex.ble.protocol.maiyuan.MYOtaManager
import com.talsarex.ble.protocol.maiyuan.MeshOtaManager
import com.lanmenex.smartlife.blemesh.BleMeshManager
import com.lanmenex.smartlife.blemesh.model.CloudMeshDev
import com.lanmenex.smartlife.blemesh.model.KeyIndex
import com.lanmenex.smartlife.blemesh.model.NodeInfo
import com.lanmenex.smartlife.common.SmartLifeApplication
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseFragmentsViewModel
import com.lanmenex.smartlife.common.utils.ByteUtils
import com.lanmenex.smartlife.data.OnViewStateCallback
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import com.lanmenex.smartlife.data.entity.CloudBleDev
import com.lanmenex.smartlife.data.entity.Product
import com.lanmenex.smartlife.device.configuration.ConfigurationModel
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceBasicInfo
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale

class BleMeshOTAViewModel(
    application: Application,
    model: ConfigurationModel
) : BaseFragmentsViewModel<ConfigurationModel>(application, model) {

    /**
     * Progress values for listener stage type 1, the firmware transfer.
     */
    val otaProgress by lazy { MutableLiveData<Int>() }

    /**
     * Progress values for listener stage type 0, the preparation stage.
     */
    val otaStartProgress by lazy { MutableLiveData<Int>() }

    /**
     * Posted true from onOTASuccess, and false on a download error or onOTAFail.
     */
    val otaComplete by lazy { MutableLiveData<Boolean>() }

    /**
     * Target version kept for the success path, where it becomes the mesh vid and the single BLE
     * device's stored version.
     */
    var firmware: String? = null

    var mDevice: DeviceDetail? = null

    internal var nodeInfo: NodeInfo? = null

    var bleOTA: BaseOTA? = null

    fun firmwareOTA(deviceMac: String, firmUrl: String?, mFirmVersion: String?) {
        this.firmware = mFirmVersion
        mDevice = mModel.getDevice(deviceMac)
        // Must run before initListener, because the listener is attached to bleOTA. For a device
        // type other than "5" or "4", bleOTA keeps its previous value, and if that is null the ?.
        // calls do nothing.
        initOTAManager()
        initListener()
        mModel.downLoadDevFirm(firmUrl, OnViewStateCallback<ResponseBody> { state ->
            state.onSuccess { body ->
                if (Product.isBleMeshProduct(mDevice?.deviceType)) {
                    // The mesh path addresses the node by its own MAC with flag false. It needs
                    // nodeInfo already set by getLocalVersion.
                    bleOTA?.startOTA(nodeInfo!!.macAddress, false, SmartLifeApplication.getAppContext(), body.bytes())
                } else {
                    // Every other product type uses the MAC passed in, with flag true.
                    bleOTA?.startOTA(deviceMac, true, SmartLifeApplication.getAppContext(), body.bytes())
                }
            }.onError {
                otaComplete.postValue(false)
            }
        })
    }

    /**
     * Product keys that canOTAFlag accepts for single BLE devices.
     */
    var singleProductKeys = arrayOf("iU88YOF", "ttVbYIL")

    private fun readFirmware(fileName: String): ByteArray? {
        try {
            val inputStream: InputStream = FileInputStream(fileName)
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            return buffer
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }


    private fun initListener() {
        bleOTA?.addOTAListener(this, object : BaseOTA.OnOTAListener() {
            override fun onOTAProgress(type: Int, progress: Int) {
                // type 0: preparation stage, type 1: firmware transfer
                when (type) {
                    // Any stage type other than 0 or 1 is ignored.
                    0 -> otaStartProgress.postValue(progress)
                    1 -> otaProgress.postValue(progress)
                }
            }

            override fun onOTASuccess() {
                otaComplete.postValue(true)
                if (Product.isBleMeshProduct(mDevice?.deviceType)) {
                    // Storing the new vid lets comparedVersion and localVersion see the upgraded
                    // firmware without reading the device again.
                    nodeInfo!!.compositionData.vid = ByteUtils.meshWebFirmwareVersion2Vid(firmware)
                    nodeInfo!!.compositionData.updateVersion()
                    sendUpdateCloudConfig(nodeInfo)
                }
                // Runs for every device type; updateWebVersion decides which record to send.
                updateWebVersion()
            }

            override fun onOTAFail() {
                otaComplete.postValue(false)
            }
        })
    }

    /**
     * Stops the transfer and drops the manager, so the next firmwareOTA call builds a fresh one.
     */
    fun backCloseGatt() {
        bleOTA?.stopOTA()
        bleOTA = null
    }

    fun getLocalVersion(deviceMac: String): String {
        if (mDevice == null) {
            mDevice = mModel.getDevice(deviceMac)
        }
        if (mDevice != null) {
            if (Product.isSingleBleProduct(mDevice!!.deviceType)) {
                return mDevice!!.version
            } else {
                // Besides answering, this caches the node that firmwareOTA and updateWebVersion
                // rely on.
                nodeInfo = BleMeshManager.getInstance().meshInfo!!.getDeviceByMacAddress(deviceMac)
                nodeInfo?.let {
                    return it.localVersion()
                } ?: return ""
            }
        }
        return ""
    }

    fun canOTAFlag(): Boolean {
        // Only single BLE products are limited by the key list. Any other device, or no device
        // found, is allowed.
        if (mDevice != null && Product.isSingleBleProduct(mDevice!!.deviceType)) {
            return singleProductKeys.toList().contains(mDevice!!.productKey)
        }
        return true
    }

    /**
     * The two branches are independent. If a mesh node is cached, its record is keyed by its MAC
     * with colons removed, and the mesh address becomes four uppercase hex digits, so 26 gives
     * "001A". A single BLE device's stored version is updated only after the cloud call succeeds.
     */
    fun updateWebVersion() {
        if (nodeInfo != null) {
            val cloudMeshDev = CloudMeshDev(Arrays.bytesToHexString(nodeInfo!!.deviceKey),
                nodeInfo!!.compositionData.cpsString, Arrays.bytesToHexString(nodeInfo!!.deviceUUID),
                String.format("%04x", nodeInfo!!.meshAddress).uppercase(Locale.getDefault()))
            // Both key lists get a single entry with index 0.
            cloudMeshDev.netKeys.add(KeyIndex(0, false))
            cloudMeshDev.appKeys.add(KeyIndex(0, false))
            mModel.updateWebFirmInfo(nodeInfo?.macAddress?.replace(":", ""),
                GsonUtils.toJson(cloudMeshDev),
                OnViewStateCallback<WCloudDeviceBasicInfo> { })
        }
        if (mDevice != null && Product.isSingleBleProduct(mDevice?.deviceType)) {
            val cloudBleDev = CloudBleDev(mDevice?.productKey, mDevice?.mac,
                mDevice?.bleToken, firmware)
            mModel.updateWebFirmInfo(mDevice?.deviceId, GsonUtils.toJson(cloudBleDev),
                OnViewStateCallback<WCloudDeviceBasicInfo> { state ->
                    state.onSuccess {
                        mDevice?.version = firmware
                        mModel.updateDeviceLocalVersion(mDevice)
                    }
                })
        }
    }

    private fun initOTAManager() {
        when (mDevice?.deviceType) {
            "5" -> bleOTA = MYOtaManager()
            "4" -> bleOTA = MeshOtaManager()
        }
    }

    fun comparedVersion(firmVersion: String?, deviceMac: String): Boolean {
        // Returns false when the current mesh data has no node for this MAC.
        BleMeshManager.getInstance().meshInfo?.getDeviceByMacAddress(deviceMac)?.let {
            return ByteUtils.comparisonVersionInt(firmVersion, it.compositionData.vid)
        }
        return false
    }

    /**
     * 发送更新云端信息
     */
    private fun sendUpdateCloudConfig(node: NodeInfo?) {
        // A null node still posts an event, carrying an empty NodeInfo.
        EventBus.getDefault().post(
            node ?: NodeInfo())
    }

    override fun onCleared() {
        super.onCleared()
        // Removes the listener that initListener registered under this view model.
        bleOTA?.removeOTAListener(this)
    }
}
