/*
 * Implements GroupDataSource on top of the SDK's WCloudGroupManager and WCloudShareManager.
 * Create, rename and delete wrap the caller's callback so the local device table in AppDatabase is
 * updated on success before the caller is told. Failures pass straight through and leave the
 * database as it was. Every other call hands the caller's callback to a manager unchanged, so
 * those results never reach the database. A group is stored as a device row whose deviceId is the
 * group id as text, which is how rename and delete find it again.
 */
package com.lanmenex.smartlife.data.repository.group.source

import android.text.TextUtils
import com.lanmenex.smartlife.data.database.AppDatabase
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import com.lanmenex.smartlife.sdk.device.WCloudDeviceRegistration
import com.lanmenex.smartlife.sdk.device.WCloudGroupManager
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupDevice
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupInfo
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback
import com.lanmenex.smartlife.sdk.share.WCloudShareManager
import com.lanmenex.smartlife.sdk.share.entity.WCloudDeviceShareCode

class GroupDataSourceImpl(private val database: AppDatabase) : GroupDataSource {

    /**
     * Built on the first group call and then reused for every later request made through this
     * instance.
     */
    private val groupManager: WCloudGroupManager by lazy { WCloudGroupManager() }
    /**
     * Used only by fetchGroupShareCode, so it is never built unless a share code is requested.
     */
    private val shareManager: WCloudShareManager by lazy { WCloudShareManager() }

    override fun createGroup(
        houseId: Int,
        groupName: String,
        meshGroupAddress: String?,
        devices: List<WCloudDevice>?,
        callback: WCloudHttpCallback<WCloudGroupInfo>
    ) {
        // The wrapper inserts the local row first. If insertDevice throws, the caller's success
        // callback is not reached.
        groupManager.createGroup(houseId, groupName, meshGroupAddress, devices, object : WCloudHttpCallback<WCloudGroupInfo> {
            override fun argHttpSuccessCallback(info: WCloudGroupInfo) {
                database.deviceDao().insertDevice(DeviceDetail().apply {
                    icon = info.productIcon
                    name = info.groupName
                    productKey = info.productKey
                    this.houseId = houseId
                    // This text form is the key that updateGroupName and deleteGroup rebuild with
                    // groupId.toString(); for example, group 57 becomes row "57".
                    deviceId = info.groupId.toString()
                    // Tags the row with a fixed type value so it is kept apart from physical
                    // device rows.
                    deviceType = "zdk_group"
                    bindTime = info.createTime
                    label = "master"
                    mac = info.meshMac

                    // TextUtils.isEmpty treats null and an empty string alike. Only groups with a
                    // real mesh MAC get switchStatus -1, and other rows keep DeviceDetail's
                    // default.
                    if (!TextUtils.isEmpty(info.meshMac)) {
                        switchStatus = -1
                    }
                })
                callback.argHttpSuccessCallback(info)
            }

            override fun argHttpFailureCallback(error: WCloudHTTPError) {
                callback.argHttpFailureCallback(error)
            }
        })
    }

    override fun fetchDeviceInGroups(deviceId: String, callback: WCloudHttpCallback<List<WCloudGroupInfo>>) {
        groupManager.fetchDeviceInGroups(deviceId, callback)
    }

    override fun updateGroupName(groupId: Int, groupName: String, callback: WCloudHttpCallback<Any>) {
        groupManager.updateGroupName(groupId, groupName, object : WCloudHttpCallback<Any> {
            override fun argHttpSuccessCallback(result: Any?) {
                // Renames the row keyed by the group id as text, matching the deviceId written in
                // createGroup, before the caller is notified.
                database.deviceDao().updateDeviceName(groupName, groupId.toString())
                callback.argHttpSuccessCallback(result)
            }

            override fun argHttpFailureCallback(error: WCloudHTTPError?) {
                callback.argHttpFailureCallback(error)
            }
        })
    }

    override fun deleteGroup(groupId: Int, callback: WCloudHttpCallback<String>) {
        groupManager.deleteGroup(groupId, object : WCloudHttpCallback<Any> {
            override fun argHttpSuccessCallback(result: Any?) {
                // The manager's own result is dropped. After the row is removed, the caller
                // receives the group id as text, e.g. 57 gives "57".
                database.deviceDao().deleteById(groupId.toString())
                callback.argHttpSuccessCallback(groupId.toString())
            }

            override fun argHttpFailureCallback(error: WCloudHTTPError?) {
                callback.argHttpFailureCallback(error)
            }
        })
    }

    /**
     * Read directly from the cloud; nothing here is cached in or read from the local table.
     */
    override fun fetchGroupDevices(groupId: Int, callback: WCloudHttpCallback<WCloudGroupInfo>) {
        groupManager.fetchGroupDevices(groupId, callback)
    }

    /**
     * Membership changes go straight to the manager, and the local group row is not touched.
     */
    override fun updateGroupDevices(groupId: Int, devices: List<WCloudGroupDevice>, callback: WCloudHttpCallback<Any>) {
        groupManager.updateGroupDevices(groupId, devices, callback)
    }

    /**
     * Exiting a group is not mirrored in the local table either.
     */
    override fun exitGroup(groupId: Int, deviceId: String, callback: WCloudHttpCallback<Any>) {
        groupManager.exitGroup(groupId, deviceId, callback)
    }

    override fun fetchGroupShareCode(groupId: Int, callback: WCloudHttpCallback<WCloudDeviceShareCode>) {
        shareManager.fetchGroupShareCode(groupId, callback)
    }

    override fun groupSendCommand(groupId: Int, commands: Map<String, Any>, callback: WCloudHttpCallback<Any>) {
        // The map overload uses the manager's asynchronous send, while the CommandParams overload
        // below uses its plain groupSendCommand.
        groupManager.asyncGroupSendCommand(groupId, commands, callback)
    }

    override fun groupSendCommand(groupId: Int, commands: WCloudDeviceRegistration.CommandParams, callback: WCloudHttpCallback<Any>) {
        groupManager.groupSendCommand(groupId, commands, callback)
    }

    override fun fetchGroupProductKeys(productKey: String, callback: WCloudHttpCallback<List<String>>) {
        groupManager.fetchGroupProductKeys(productKey, callback)
    }
}
