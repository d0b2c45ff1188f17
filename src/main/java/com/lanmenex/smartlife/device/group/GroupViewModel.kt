/*
 * Manages device groups for a screen: creating, renaming, deleting, leaving and editing them
 * through GroupModel, and copying membership changes onto a Bluetooth mesh when the group has a
 * mesh address. Results reach the UI through the LiveData fields and the inherited loading and
 * error events, and finished changes are announced by EventBus posts of WCloudGroupInfo,
 * WCloudGroupDevice or CountEvent. All mesh work goes through one lazily built
 * BleMeshGroupManager. actionDeviceToBleMeshGroup sends one node at a time, and its listener calls
 * it again with the rest of the list until nothing is left, then runs the completion callback. For
 * mesh products, creation first asks the model for an address, then creates the cloud group, then
 * adds the devices on the mesh.
 */
package com.lanmenex.smartlife.device.group

import android.app.Application
import android.text.TextUtils
import androidx.core.util.Consumer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.lanmenex.smartlife.blemesh.BleMeshGroupManager
import com.lanmenex.smartlife.blemesh.BleMeshManager
import com.lanmenex.smartlife.blemesh.model.NodeInfo
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel
import com.lanmenex.smartlife.data.ViewState
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import com.lanmenex.smartlife.data.database.entity.HouseDetail
import com.lanmenex.smartlife.data.entity.Product
import com.lanmenex.smartlife.data.repository.SafeObserver
import com.lanmenex.smartlife.device.R
import com.lanmenex.smartlife.device.event.CountEvent
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupDevice
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupInfo
import okhttp3.internal.Util
import org.greenrobot.eventbus.EventBus
import java.util.Locale

class GroupViewModel(
        application: Application, model: GroupModel
) : BaseViewModel<GroupModel>(application, model) {

    /**
     * Filled by loadDeviceByProductKey. A failed load posts null, so observers must treat null as
     * the error case, not as an empty list.
     */
    val deviceLiveData: MutableLiveData<List<DeviceDetail>> by lazy { MutableLiveData<List<DeviceDetail>>() }

    /**
     * Holds the groups that contain a device, from fetchDeviceInGroups. exitGroup filters the
     * group it left out of the current value.
     */
    val groupListLiveData: MutableLiveData<List<WCloudGroupInfo>> by lazy { MutableLiveData<List<WCloudGroupInfo>>() }

    /**
     * Filled by fetchGroupDevices. updateGroupDevices reads its current value as the old
     * membership. If nothing has been delivered yet, the mesh step is skipped and only the count
     * event is posted.
     */
    val groupDeviceListLiveData: MutableLiveData<WCloudGroupInfo> by lazy { MutableLiveData<WCloudGroupInfo>() }

    /**
     * Delegates to the model's house LiveData. isHouseOwner reads its current value, which may
     * still be empty.
     */
    val houseDetailLiveData: LiveData<HouseDetail> by lazy { mModel.houseDetail }

    /**
     * Receives the ViewState from shareHouse unchanged, whether it reports success or failure.
     */
    val shareDevice: MutableLiveData<ViewState<Any>> by lazy { MutableLiveData<ViewState<Any>>() }

    /**
     * Built on first access from the mesh info held at that moment. The single instance is shared
     * by every add and remove chain, and each step replaces its listener.
     */
    private val bleMeshGroupManager: BleMeshGroupManager by lazy { BleMeshGroupManager.with(BleMeshManager.instance.meshInfo, application) }

    /**
     * 根据产品key 获取所有设备
     */
    internal fun loadDeviceByProductKey(productKey: List<String>) {
        // Both outcomes post from the observer, so the value arrives on the main thread later, not
        // during this call.
        mModel.loadDeviceByProductKey(productKey)
                .subscribe(object : SafeObserver<List<DeviceDetail>>() {
                    override fun onNext(t: List<DeviceDetail>) = deviceLiveData.postValue(t)
                    override fun onError(e: Throwable) = deviceLiveData.postValue(null)
                })
    }

    private var groupInfoLiveData: LiveData<DeviceDetail>? = null

    /**
     * The first call caches the LiveData. Later calls return that same object even when a
     * different groupId is passed.
     */
    fun loadGroupInfo(groupId: String): LiveData<DeviceDetail> {
        if (groupInfoLiveData == null) {
            groupInfoLiveData = mModel.loadGroupById(groupId)
        }
        return groupInfoLiveData!!
    }

    fun createDeviceGroup(name: CharSequence?, deviceDetails: List<DeviceDetail>) {
        // A null name is treated as empty, and any CharSequence is converted to a String before
        // the empty check runs.
        val groupName = name?.toString() ?: ""
        if (TextUtils.isEmpty(groupName)) {
            // An empty name posts error code -2 with the input hint and returns before any loading
            // state is shown.
            showErrorViewEvent.postValue(
                ViewState.ofError<Any>(
                    -2,
                    getApplication<Application>().getString(R.string.family_name_input_hint)
                )
            )
            return
        }

        // Every path below clears this flag: cloud success, cloud error, address error, or an
        // empty address list.
        showLoadingViewEvent.postValue(true)
        // deviceDetails must not be empty. Only the first device's type decides between a
        // cloud-only group and a mesh group.
        if (!Product.isBleMeshProduct(deviceDetails[0].deviceType)) {
            startWebCreateGroup(groupName, -1, deviceDetails)
        } else {
            getMeshGroupAddress(groupName, deviceDetails)
        }
    }

    internal fun startWebCreateGroup(
        name: String,
        meshAddress: Int,
        deviceDetails: List<DeviceDetail>
    ) {
        // -1 marks a group without a mesh address. Any other value is sent as an uppercase hex
        // string, for example 49153 gives "C001".
        val meshMac = if (meshAddress != -1) Integer.toHexString(meshAddress).uppercase(
            Locale.getDefault()
        ) else null
        // The hex string is sent to the cloud as the group's mesh MAC. Null is sent for non-mesh
        // groups.
        mModel.createGroup(name, meshMac, deviceDetails) { state ->
            state.onSuccess(Consumer {
                /*蓝牙分组，还需要把设备加入蓝牙群组*/
                if (meshAddress != -1) {
                    // Device ids are looked up as MAC addresses in the mesh info. Devices not
                    // found become null entries, which the add chain never selects.
                    val deviceList = deviceDetails.map { deviceDetail ->
                        BleMeshManager.instance.meshInfo?.getDeviceByMacAddress(
                            deviceDetail.deviceId
                        )
                    }
                    addDeviceToBleMeshGroup(meshAddress, deviceList) {
                        // An empty WCloudGroupInfo is posted only as a signal that the group list
                        // changed. It carries no data.
                        EventBus.getDefault().post(WCloudGroupInfo())
                        showLoadingViewEvent.postValue(false)
                    }
                } else {
                    EventBus.getDefault().post(WCloudGroupInfo())
                    showLoadingViewEvent.postValue(false)
                }
            }).onError {
                // A cloud failure ends the flow before any mesh work, so no devices are added on
                // the mesh.
                showErrorViewEvent.postValue(it)
                showLoadingViewEvent.postValue(false)
            }.onComplete {
            }
        }
    }

    private fun getMeshGroupAddress(name: String, deviceDetails: List<DeviceDetail>) {
        // Only the first returned address is used. When the list is empty, no group is created
        // and the loading state posted by createDeviceGroup is cleared.
        mModel.getDevAddress(2, 1) { state ->
            state.onSuccess(Consumer {
                // 开始创建群组
                if (it.addressList.isNotEmpty()) {
                    // The chosen mesh address is passed to startWebCreateGroup as the group's
                    // address.
                    startWebCreateGroup(name, it.addressList[0], deviceDetails)
                } else {
                    showLoadingViewEvent.postValue(false)
                }
            }).onError {
                showErrorViewEvent.postValue(it)
                showLoadingViewEvent.postValue(false)
                // The failure is also logged at debug level for diagnosis.
                LogUtils.d("error Message : ${it}, 获取节点地址失败")
            }
        }
    }

    /*将设备加入蓝牙群组*/
    @Suppress("NAME_SHADOWING")
    internal fun addDeviceToBleMeshGroup(
        address: Int,
        deviceDetails: List<NodeInfo?>,
        complete: () -> Unit
    ) {
        // The selector returns the first non-null node. An empty list, or one holding only nulls,
        // calls complete at once.
        actionDeviceToBleMeshGroup(
            true,
            address,
            deviceDetails,
            { this.firstOrNull { it != null } },
            complete = complete
        )
    }

    internal fun removeDeviceToBleMeshGroup(
        address: Int,
        deviceDetails: List<NodeInfo?>,
        complete: () -> Unit
    ) {
        // Same chain as adding, but each node is removed from the group at the given address.
        actionDeviceToBleMeshGroup(
            false,
            address,
            deviceDetails,
            { this.firstOrNull { it != null } },
            complete = complete
        )
    }

    /**
     * Recursive chain. Example with [A, null, B]: A is sent, and its callback filters A out,
     * leaving [null, B]. Then B is sent, leaving [null]. The selector now returns null, so
     * complete runs. The next step starts only after the manager calls back.
     */
    private fun actionDeviceToBleMeshGroup(
        addToGroup: Boolean = true,
        address: Int,
        deviceDetails: List<NodeInfo?>,
        action: List<NodeInfo?>.() -> NodeInfo?,
        complete: () -> Unit
    ) {
        val nodeInfo = deviceDetails.action()
        if (nodeInfo != null) {
            // The listener is set before the operation starts, so the callback for this node
            // reaches the current remaining list.
            bleMeshGroupManager.onGroupActionListener = (object :
                BleMeshGroupManager.OnGroupActionListener {

                override fun onSuccess(deviceInfo: NodeInfo) {
                    LogUtils.e(deviceInfo.toString())
                    // Success and failure both continue the chain, so one failed node does not
                    // stop the others. Filtering by macAddress drops every entry with that
                    // address, including duplicates.
                    actionDeviceToBleMeshGroup(
                        addToGroup,
                        address,
                        deviceDetails.filterNot { it?.macAddress == deviceInfo?.macAddress },
                        action,
                        complete
                    )
                }

                override fun onFail(deviceInfo: NodeInfo?) {
                    LogUtils.e(deviceInfo.toString())
                    actionDeviceToBleMeshGroup(
                        addToGroup,
                        address,
                        deviceDetails.filterNot { it?.macAddress == deviceInfo?.macAddress },
                        action,
                        complete
                    )
                }

                // Network state changes are ignored during group actions.
                override fun onNetworkState(online: Boolean) {}

            })
            if (addToGroup) {
                bleMeshGroupManager.addDeviceToGroup(
                    nodeInfo,
                    address
                )
            } else {
                bleMeshGroupManager.removeDeviceFromGroup(
                    nodeInfo,
                    address
                )
            }
        } else {
            // Runs once no selectable node remains. This is the only place complete is called.
            complete()
        }
    }

    fun updateGroupName(groupId: Int, name: CharSequence?) {
        val groupName = name?.toString() ?: ""
        // An empty name posts error code -2 with the 20-character input hint. No request is made.
        if (TextUtils.isEmpty(groupName)) {
            showErrorViewEvent.postValue(
                ViewState.ofError<Any>(
                    -2,
                    getApplication<Application>().getString(R.string.common_input_20_hint)
                )
            )
            return
        }
        showLoadingViewEvent.postValue(true)
        // Success posts no data here. Only errors are reported, and the loading flag is cleared in
        // onComplete.
        mModel.updateGroupName(groupId, groupName) {
            it.onError { error ->
                showErrorViewEvent.postValue(error)
            }.onComplete {
                showLoadingViewEvent.postValue(false)
            }
        }
    }

    fun fetchDeviceInGroups(deviceId: String) {
        showLoadingViewEvent.postValue(true)
        mModel.fetchDeviceInGroups(deviceId) { state ->
            state.onSuccess(Consumer {
                // Replaces the whole group list with the server result.
                groupListLiveData.postValue(it)
            }).onError {
                showErrorViewEvent.postValue(it)
            }.onComplete {
                showLoadingViewEvent.postValue(false)
            }
        }
    }

    /*删除群组*/
    fun deleteGroup(deviceDetail: DeviceDetail) {
        showLoadingViewEvent.postValue(true)
        val groupId = deviceDetail.deviceId
        // The cloud group is deleted first. Mesh cleanup runs only after the cloud reports
        // success.
        mModel.deleteGroup(groupId) { state ->
            state.onSuccess(Consumer {
                // For this group type, mac holds the mesh group address as hex. For example,
                // "C001" parses to 49153.
                if (deviceDetail.deviceType == "zdk_group") {
                    val macAddress = deviceDetail.mac
                    val meshInfo = BleMeshManager.instance.meshInfo
                    // Without an address or mesh info, only the cloud deletion is signalled and
                    // loading is cleared.
                    if (macAddress == null || meshInfo == null) {
                        EventBus.getDefault().post(WCloudGroupInfo())
                        showLoadingViewEvent.postValue(false)
                        return@Consumer
                    }
                    val address = try {
                        macAddress.toInt(16)
                    } catch (e: Exception) {
                        // A mac that is not valid hex is logged and becomes -1.
                        LogUtils.i(e)
                        -1
                    }
                    // Only devices the mesh reports as online in this group are removed from it.
                    val onlineDeviceInGroup = meshInfo.getOnlineDeviceInGroup(address)
                    removeDeviceToBleMeshGroup(address, onlineDeviceInGroup) {
                        EventBus.getDefault().post(WCloudGroupInfo())
                        showLoadingViewEvent.postValue(false)
                    }
                } else {
                    EventBus.getDefault().post(WCloudGroupInfo())
                    showLoadingViewEvent.postValue(false)
                }
            }).onError(true) {
                showErrorViewEvent.postValue(it)
                showLoadingViewEvent.postValue(false)
            }
        }
    }

    /**
     * groupId must be numeric.
     */
    fun fetchGroupDevices(groupId: String) {
        showLoadingViewEvent.postValue(true)
        try {
            // A non-numeric id throws before the request starts. The catch then clears loading
            // without posting an error event.
            mModel.fetchGroupDevices(groupId.toInt()) { state ->
                state.onSuccess(Consumer {
                    groupDeviceListLiveData.postValue(it)
                }).onError(Consumer {
                    showErrorViewEvent.postValue(it)
                }).onComplete {
                    showLoadingViewEvent.postValue(false)
                }
            }
        } catch (e: Exception) {
            showLoadingViewEvent.postValue(false)
            LogUtils.e(e)
        }
    }

    /*群组中的设备更新*/
    fun updateGroupDevices(
        localGroupInfo: DeviceDetail?,
        devices: List<DeviceDetail>
    ) {
        // A null group returns silently, and no loading state is shown.
        if (localGroupInfo == null) return
        try {
            showLoadingViewEvent.postValue(true)
            mModel.updateGroupDevices(
                localGroupInfo.deviceId.toInt(),
                devices
            ) { state ->
                state.onSuccess(Consumer {
                    val mac = localGroupInfo.mac
                    // An empty mac means the group has no mesh address, so only the new member
                    // count is posted.
                    if (TextUtils.isEmpty(mac)) {
                        EventBus.getDefault().post(CountEvent(devices.size))
                        showLoadingViewEvent.postValue(false)
                        return@Consumer
                    }
                    val address = try {
                        mac!!.toInt(16)
                    } catch (e: Exception) {
                        LogUtils.i(e)
                        -1
                    }
                    if (address == -1) {
                        EventBus.getDefault().post(CountEvent(devices.size))
                        showLoadingViewEvent.postValue(false)
                    } else {
                        // The old membership comes from the last fetchGroupDevices result, not
                        // from the server response.
                        val groupInfo = groupDeviceListLiveData.value
                        if (groupInfo == null) {
                            EventBus.getDefault().post(CountEvent(devices.size))
                            showLoadingViewEvent.postValue(false)
                            return@Consumer
                        }
                        val groupDevices: List<WCloudGroupDevice>? = groupInfo.devices
                        // Devices in the new list but not in the old group are added. When the old
                        // group has no device list, every device counts as new. Example: old {1,2}
                        // and new {2,3} add 3 and remove 1.
                        val newDevices = devices.filter { old ->
                            groupDevices == null || groupDevices.all { old.deviceId != it.deviceId }
                        }.map { old ->
                            BleMeshManager.instance.meshInfo?.getDeviceByMacAddress(
                                old.deviceId.also {
                                    LogUtils.d("add $it")
                                }
                            )
                        }
                        // Old members missing from the new list are removed. A null old device
                        // list gives nothing to remove.
                        val delDevices = groupDevices?.filter { old ->
                            devices.all { old.deviceId != it.deviceId }
                        }?.map { old ->
                            BleMeshManager.instance.meshInfo?.getDeviceByMacAddress(
                                old.deviceId.also {
                                    LogUtils.d("remove $it")
                                }
                            )
                        } ?: emptyList()
                        LogUtils.d("newDevices count = ${newDevices.size}, delDevices count = ${delDevices.size}")
                        // Adds run to completion before removals start, because the shared manager
                        // allows only one operation at a time. The loading state posted above is
                        // cleared once both have finished.
                        addDeviceToBleMeshGroup(address, newDevices) {
                            removeDeviceToBleMeshGroup(address, delDevices) {
                                // The count event carries the size of the new list, not the number
                                // of mesh operations that succeeded.
                                EventBus.getDefault().post(CountEvent(devices.size))
                                showLoadingViewEvent.postValue(false)
                            }
                        }
                    }
                }).onError {
                    // Any server error is replaced by a generic save-failure message with code -1.
                    showErrorViewEvent.postValue(
                        ViewState.ofError<Any>(
                            -1,
                            getApplication<Application>().getString(R.string.scene_save_fail)
                        )
                    )
                    showLoadingViewEvent.postValue(false)
                }.onComplete { }
            }
        } catch (e: Exception) {
            showLoadingViewEvent.postValue(false)
            LogUtils.e(e)
        }
    }

    /*退群*/
    fun exitGroup(groupInfo: WCloudGroupInfo, deviceId: String) {
        // Cleared in onComplete, or in the catch below if the request cannot be started.
        showLoadingViewEvent.postValue(true)
        try {
            mModel.exitGroup(groupInfo.groupId, deviceId) { state ->
                state.onSuccess(Consumer {
                    // Records whether the mesh path was taken, so the plain cloud update below
                    // runs only when it was not.
                    var removing = false
                    groupInfo.meshMac?.also {
                        val macAddress = it
                        BleMeshManager.instance.meshInfo?.also {
                            it.getDeviceByMacAddress(deviceId)?.let { nodeInfo ->
                                val address = try {
                                    // A mesh MAC that is not valid hex becomes -1 and is not
                                    // logged.
                                    macAddress.toInt(16)
                                } catch (e: Exception) {
                                    -1
                                }
                                removing = true
                                // Only the leaving device's node is removed. Its completion
                                // callback posts the change event and the filtered list.
                                removeDeviceToBleMeshGroup(address, arrayListOf(nodeInfo)) {
                                    EventBus.getDefault().post(WCloudGroupDevice())
                                    val value = groupListLiveData.value?.filter {
                                        it.groupId != groupInfo.groupId
                                    }
                                    groupListLiveData.postValue(value)
                                }
                                // These posts run as soon as the mesh removal starts, without
                                // waiting for it to finish.
                                EventBus.getDefault().post(WCloudGroupDevice())
                                val value = groupListLiveData.value?.filter {
                                    it.groupId != groupInfo.groupId
                                }
                                groupListLiveData.postValue(value)
                            }
                        }
                    }
                    if (!removing) {
                        EventBus.getDefault().post(WCloudGroupDevice())
                        // Drops every entry with this groupId from the current list. If there is
                        // no current list, the result is null.
                        val value = groupListLiveData.value?.filter {
                            it.groupId != groupInfo.groupId
                        }
                        groupListLiveData.postValue(value)
                    }
                }).onError {
                    showErrorViewEvent.postValue(it)
                }.onComplete {
                    showLoadingViewEvent.postValue(false)
                }
            }
        } catch (e: Exception) {
            showLoadingViewEvent.postValue(false)
            LogUtils.e(e)
        }
    }

    fun fetchGroupProductKeys(productKey: String) {
        showLoadingViewEvent.postValue(true)
        mModel.fetchGroupProductKeys(productKey) { state ->
            state.onSuccess(Consumer {
                // If the server returns no keys, the lookup falls back to the given key alone.
                loadDeviceByProductKey(
                    if (it.isNullOrEmpty()) arrayListOf(productKey) else it
                )
            }).onError(Consumer {
                showErrorViewEvent.postValue(it)
            }).onComplete {
                // Loading is cleared here, while the device load started above reports only
                // through deviceLiveData.
                showLoadingViewEvent.postValue(false)
            }
        }
    }

    fun shareHouse(accountName: String) {
        showLoadingViewEvent.postValue(true)
        try {
            // The house id is read from the model at call time.
            mModel.shareHouse(
                mModel.getHouseId(),
                accountName
            ) {
                showLoadingViewEvent.postValue(false)
                // Loading is cleared before the result is posted, for any outcome.
                shareDevice.postValue(it)
            }
        } catch (e: Exception) {
            // If the model call throws, loading is cleared but neither an error nor a result is
            // posted.
            showLoadingViewEvent.postValue(false)
        }

    }

    /**
     * False until house detail has been loaded. Otherwise it compares ownerId with userId.
     */
    val isHouseOwner get() = houseDetailLiveData.value?.run { ownerId == userId } ?: false

    override fun onCleared() {
        super.onCleared()
        // Because the manager is lazy, this line builds it if it was never used, then clears it.
        bleMeshGroupManager.clear()
    }
}
