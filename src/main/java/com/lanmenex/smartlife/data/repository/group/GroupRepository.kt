/*
 * Gives screens group operations by forwarding each one to the GroupDataSource. These cover
 * creating, renaming, deleting and sharing groups, managing their devices and sending commands.
 * Most methods wrap the caller's OnViewStateCallback with the inherited createCallback. The
 * share-code fetch maps its own result, and the JSON command path uses a raw WCloudHttpCallback.
 * The optional Application is used only to reach the local database.
 */
package com.lanmenex.smartlife.data.repository.group

import android.app.Application
import com.lanmenex.smartlife.data.OnViewStateCallback
import com.lanmenex.smartlife.data.ViewState
import com.lanmenex.smartlife.data.database.AppDatabase
import com.lanmenex.smartlife.data.repository.BaseRepository
import com.lanmenex.smartlife.data.repository.group.source.GroupDataSource
import com.lanmenex.smartlife.data.utils.toMap
import com.lanmenex.smartlife.sdk.device.WCloudDeviceRegistration
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupDevice
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupInfo
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback
import com.lanmenex.smartlife.sdk.share.entity.WCloudDeviceShareCode

class GroupRepository(
    private val context: Application? = null,
    private val dataSource: GroupDataSource
) : BaseRepository() {

    /**
     * Builds a repository without an Application, so groupSendCommand4Json never updates the local
     * device table.
     */
    constructor(source: GroupDataSource) : this(null, source)

    fun createGroup(
        houseId: Int,
        groupName: String,
        meshGroupAddress: String? = null,
        devices: List<WCloudDevice>,
        callback: OnViewStateCallback<WCloudGroupInfo>
    ) {
        dataSource.createGroup(
            houseId,
            groupName,
            meshGroupAddress,
            devices,
            createCallback(callback)
        )
    }

    fun fetchDeviceInGroups(deviceId: String, callback: OnViewStateCallback<List<WCloudGroupInfo>>) {
        dataSource.fetchDeviceInGroups(deviceId, createCallback(callback))
    }

    fun updateGroupName(groupId: Int, groupName: String, callback: OnViewStateCallback<Any>) {
        dataSource.updateGroupName(groupId, groupName, createCallback(callback))
    }

    fun deleteGroup(
        groupId: Int,
        callback: OnViewStateCallback<String>
    ) {
        dataSource.deleteGroup(groupId, createCallback(callback))
    }

    fun fetchGroupDevices(groupId: Int, callback: OnViewStateCallback<WCloudGroupInfo>) {
        dataSource.fetchGroupDevices(groupId, createCallback(callback))
    }

    fun updateGroupDevices(
        groupId: Int,
        devices: List<WCloudGroupDevice>,
        callback: OnViewStateCallback<Any>
    ) {
        dataSource.updateGroupDevices(groupId, devices, createCallback(callback))
    }

    fun exitGroup(
        groupId: Int,
        deviceId: String,
        callback: OnViewStateCallback<Any>
    ) {
        dataSource.exitGroup(groupId, deviceId, createCallback(callback))
    }

    fun fetchGroupShareCode(groupId: Int, callback: OnViewStateCallback<String>) {
        // Uses its own callback instead of createCallback so that success delivers only the
        // share_code string. Failure passes the error code and message to ViewState.ofError.
        dataSource.fetchGroupShareCode(groupId, object : WCloudHttpCallback<WCloudDeviceShareCode> {
            override fun argHttpSuccessCallback(data: WCloudDeviceShareCode) {
                callback.onCallback(ViewState.ofSuccess(data.share_code))
            }

            override fun argHttpFailureCallback(error: WCloudHTTPError) {
                callback.onCallback(ViewState.ofError(error.errorCode, error.errorMsg))
            }
        })
    }

    /**
     * Parses commands as JSON, copies any power switch value into the local device table, sends
     * the map to the group and returns its msg_id. Example: groupId "12" with
     * {"msg_id":"a1","data":{"power_switch":1}} stores switch 1 for "12", sends to group 12 and
     * returns "a1".
     */
    fun groupSendCommand4Json(groupId: String, commands: String, callback: WCloudHttpCallback<Any>): String? {
        return try {
            val map = commands.toMap()

            val data = map["data"]

            // Keep the locally stored switch state in step with the command being sent
            if (data != null && data is Map<*, *>) {
                // power_switch wins, and power_switch1 is read only when power_switch is absent or
                // null.
                var powerSwitch: Any? = data["power_switch"]
                if (powerSwitch == null) {
                    powerSwitch = data["power_switch1"]
                }
                // Only numeric values are stored, converted with toInt so 1.0 becomes 1. A null
                // context skips this update but not the send.
                if (powerSwitch != null && powerSwitch is Number && context != null)
                    AppDatabase.getInstance(context).deviceDao()
                        .updateDeviceSwitch(groupId, powerSwitch.toInt())
            }
            dataSource.groupSendCommand(groupId.toInt(), map, callback)

            map["msg_id"] as String
        } catch (e: Exception) {
            callback.argHttpFailureCallback(WCloudHTTPError(-2, e.message))
            null
        }
    }

    fun groupSendCommand(
        groupId: Int,
        commands: WCloudDeviceRegistration.CommandParams,
        callback: OnViewStateCallback<Any>
    ) {
        dataSource.groupSendCommand(groupId, commands, createCallback(callback))
    }

    fun fetchGroupProductKeys(productKey: String, callback: OnViewStateCallback<List<String>>) {
        dataSource.fetchGroupProductKeys(productKey, createCallback(callback))
    }
}
