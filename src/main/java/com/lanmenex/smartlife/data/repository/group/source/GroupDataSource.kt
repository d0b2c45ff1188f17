/*
 * Declares the mesh group operations the app relies on: creating, renaming and deleting groups,
 * reading and changing their members, fetching share codes and product keys, and sending commands
 * to a whole group. No method returns a value; each result or error is delivered through the
 * WCloudHttpCallback passed in. Group ids are Int while device ids are String. Commands can be
 * sent either as a key/value map or as a CommandParams object.
 */
package com.lanmenex.smartlife.data.repository.group.source

import com.lanmenex.smartlife.sdk.device.WCloudDeviceRegistration
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupDevice
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupInfo
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback
import com.lanmenex.smartlife.sdk.share.entity.WCloudDeviceShareCode

/**
 * createGroup accepts a null mesh address and a null device list. createGroup and
 * fetchGroupDevices both report a WCloudGroupInfo, and deleteGroup reports a String where the
 * other write calls report Any.
 */
interface GroupDataSource {

    /**
     * 创建Mesh组
     */
    fun createGroup(houseId: Int, groupName: String, meshGroupAddress: String?, devices: List<WCloudDevice>?, callback: WCloudHttpCallback<WCloudGroupInfo>)

    /**
     * 重命名Mesh组名称
     */
    fun updateGroupName(groupId: Int, groupName: String, callback: WCloudHttpCallback<Any>)

    /**
     * 查询设备所属Mesh组信息
     */
    fun fetchDeviceInGroups(deviceId: String, callback: WCloudHttpCallback<List<WCloudGroupInfo>>)

    /**
     * 查询组分享码
     */
    fun fetchGroupShareCode(groupId: Int, callback: WCloudHttpCallback<WCloudDeviceShareCode>)

    /**
     * 删除Mesh组
     */
    fun deleteGroup(groupId: Int, callback: WCloudHttpCallback<String>)

    /**
     * 获取Mesh组内的设备列表
     */
    fun fetchGroupDevices(groupId: Int, callback: WCloudHttpCallback<WCloudGroupInfo>)

    /**
     * 更新Mesh组内设备
     */
    fun updateGroupDevices(groupId: Int, devices: List<WCloudGroupDevice>, callback: WCloudHttpCallback<Any>)

    /**
     * 退出Mesh组
     */
    fun exitGroup(groupId: Int, deviceId: String, callback: WCloudHttpCallback<Any>)

    /**
     * 异步批量下发指令
     */
    fun groupSendCommand(groupId: Int, commands: Map<String, Any>, callback: WCloudHttpCallback<Any>)

    /**
     * 批量指令
     */
    fun groupSendCommand(groupId: Int, commands: WCloudDeviceRegistration.CommandParams, callback: WCloudHttpCallback<Any>)

    /**
     * 查询产品对应的组产品Key列表
     */
    fun fetchGroupProductKeys(productKey: String, callback: WCloudHttpCallback<List<String>>)

}
