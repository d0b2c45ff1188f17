/*
 * Handles group work for the current house: it reads devices from the local database and passes
 * group creation, renaming, membership changes, deletion and lookups to a group repository. It
 * also forwards device-address and house-sharing calls to device and user repositories. The
 * database and all three repositories are built lazily on first use and share one AppDatabase
 * instance. Repository results arrive through OnViewStateCallback, while local reads return an Rx
 * Observable or LiveData.
 */
package com.lanmenex.smartlife.device.group

import android.app.Application

import androidx.lifecycle.LiveData

import com.lanmenex.smartlife.common.mvvm.model.BaseFamilyModel
import com.lanmenex.smartlife.data.OnViewStateCallback
import com.lanmenex.smartlife.data.ViewState
import com.lanmenex.smartlife.data.database.AppDatabase
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import com.lanmenex.smartlife.data.repository.device.DeviceRepository
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl
import com.lanmenex.smartlife.data.repository.group.GroupRepository
import com.lanmenex.smartlife.data.repository.group.source.GroupDataSourceImpl
import com.lanmenex.smartlife.data.repository.user.UserRepository
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupDevice
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupInfo
import com.lanmenex.smartlife.sdk.device.entity.address.ArgDevAddress

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GroupModel(application: Application) : BaseFamilyModel(application) {
    /**
     * One database instance, fetched on first access, backs the group, device and user
     * repositories below.
     */
    private val appDatabase by lazy {
        AppDatabase.getInstance(mApplication)
    }
    private val repository by lazy {
        GroupRepository(application, GroupDataSourceImpl(appDatabase))
    }
    private val deviceRepository: DeviceRepository by lazy {
        DeviceRepository(DeviceDataSourceImpl(application), appDatabase)
    }

    private val mUserRepository: UserRepository by lazy {
        UserRepository(UserDataSourceImpl(), appDatabase)
    }

    /**
     * defer delays the DAO query until subscription, so it runs on the IO scheduler rather than on
     * the caller's thread. Each new subscription repeats the query, and the single resulting list
     * is delivered on the main thread.
     */
    fun loadDeviceByProductKey(productKey: List<String>): Observable<List<DeviceDetail>> {
        return Observable.defer {
            Observable.just(
                appDatabase.deviceDao().loadCloudDevicesByProductKey(houseId, productKey)
            )
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The houseId parameter shadows the houseId used elsewhere in this class, so sharing targets
     * whichever house the caller passes.
     */
    fun shareHouse(houseId: Int, accountName: String?, callback: OnViewStateCallback<Any>?) {
        mUserRepository.shareHouse(houseId, accountName, callback)
    }

    /**
     * The group is read from the device DAO by its id, and the DAO's LiveData is returned as is.
     */
    fun loadGroupById(groupId: String): LiveData<DeviceDetail> = appDatabase.deviceDao().loadDeviceById(groupId)

    fun createGroup(
        groupName: String,
        meshGroupAddress: String? = null,
        deviceDetails: List<DeviceDetail>,
        callback: OnViewStateCallback<WCloudGroupInfo>
    ) {
        // Only deviceId and productKey are copied from each DeviceDetail into a new WCloudDevice.
        // A null meshGroupAddress, the default, is passed on unchanged.
        repository.createGroup(
            houseId,
            groupName,
            meshGroupAddress,
            deviceDetails.map { WCloudDevice().also { d -> d.deviceId = it.deviceId; d.productKey = it.productKey} },
            callback
        )
    }

    /**
     * The house comes from this model, while the caller supplies only the device type and the
     * count.
     */
    fun getDevAddress(devType: Int, num: Int, callback: OnViewStateCallback<ArgDevAddress>) {
        deviceRepository.getDeviceAddress(houseId, devType, num, callback)
    }

    fun fetchDeviceInGroups(deviceId: String, callback: OnViewStateCallback<List<WCloudGroupInfo>>) {
        repository.fetchDeviceInGroups(deviceId, callback)
    }

    fun updateGroupName(groupId: Int, groupName: String, callback: OnViewStateCallback<Any>) {
        repository.updateGroupName(groupId, groupName, callback)
    }

    fun fetchGroupDevices(groupId: Int, callback: OnViewStateCallback<WCloudGroupInfo>) {
        repository.fetchGroupDevices(groupId, callback)
    }

    fun deleteGroup(groupId: String, callback: OnViewStateCallback<String>) {
        // A non-numeric group id is reported as an error instead of being thrown
        try {
            // For example, "12" parses to 12, but "abc" throws NumberFormatException. The catch
            // also turns any exception that deleteGroup throws synchronously into error code -1.
            repository.deleteGroup(groupId.toInt(), callback)
        } catch (e: Exception) {
            callback.onCallback(ViewState.ofError(-1, "data error"))
        }
    }

    fun updateGroupDevices(
        groupId: Int,
        devices: List<DeviceDetail>,
        callback: OnViewStateCallback<Any>
    ) {
        // As in createGroup, only deviceId and productKey are kept, here wrapped in
        // WCloudGroupDevice.
        repository.updateGroupDevices(
            groupId,
            devices.map { WCloudGroupDevice().also { d -> d.deviceId = it.deviceId; d.productKey = it.productKey } },
            callback
        )
    }

    fun exitGroup(groupId: Int, deviceId: String, callback: OnViewStateCallback<Any>) {
        repository.exitGroup(groupId, deviceId, callback)
    }

    /**
     * A single product key is sent, and the callback receives a list of product keys.
     */
    fun fetchGroupProductKeys(productKey: String, callback: OnViewStateCallback<List<String>>) {
        repository.fetchGroupProductKeys(productKey, callback)
    }
}
