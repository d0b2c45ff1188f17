/*
 * A model that passes the device and group share removals on to a UserRepository. The repository
 * is built over UserDataSourceImpl and the app database. The outcome reaches the caller only
 * through the OnViewStateCallback passed in.
 */
package com.lanmenex.smartlife.user.share;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;

/**
 *
 * 用户共享设备
 */
public class UserShareDeviceDetailModel extends BaseModel {

    private UserRepository      mUserRepository;

    public UserShareDeviceDetailModel(@NonNull Application application) {
        super(application);
        // The repository is built once per model, and both delete methods use it.
        mUserRepository = new UserRepository(new UserDataSourceImpl(), AppDatabase.getInstance(application));
    }

    /**
     * 删除共享设备
     * @param username 用户名
     * @param deviceId 设备id
     * @param callback ViewState
     */
    public void deleteShareDevice(String username, String deviceId, OnViewStateCallback<Object> callback) {
        mUserRepository.deleteShareDevice(username, deviceId, callback);
    }

    /**
     * 删除共享群组
     * @param username 用户名
     * @param groupId 群组id
     * @param callback ViewState
     */
    public void deleteShareDeviceGroup(String username, String groupId, OnViewStateCallback<Object> callback) {
        // Group removal takes a group id where device removal takes a device id.
        // UserShareDeviceDetailViewModel chooses between them by its isGroup flag.
        mUserRepository.deleteShareDeviceGroup(username, groupId, callback);
    }
}
