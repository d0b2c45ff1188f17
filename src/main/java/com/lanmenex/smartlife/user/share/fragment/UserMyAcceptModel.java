/*
 * Wraps the device and group repositories, both built on the app's database instance, to remove a
 * shared device or group by id. The outcome is reported through a view-state callback.
 */
package com.lanmenex.smartlife.user.share.fragment;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.group.GroupRepository;
import com.lanmenex.smartlife.data.repository.group.source.GroupDataSourceImpl;

public class UserMyAcceptModel extends BaseModel {

    private DeviceRepository mDeviceRepository;
    private GroupRepository mRepository;

    public UserMyAcceptModel(final Application application) {
        super(application);
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application), AppDatabase.getInstance(application));
        mRepository = new GroupRepository(new GroupDataSourceImpl(AppDatabase.getInstance(application)));
    }

    public void unbindDevice(String deviceId, OnViewStateCallback<String> callback) {
        mDeviceRepository.unbindDevice(deviceId, callback);
    }

    /**
     * Group ids arrive as strings but the repository takes an int. A non-numeric id such as "abc"
     * throws while parsing and is reported to the callback as an error with code -1 and the
     * exception message. Any exception thrown directly by deleteGroup is reported the same way.
     */
    public void unbindGroup(String groupId, OnViewStateCallback<String> callback) {
        try {
            mRepository.deleteGroup(Integer.parseInt(groupId), callback);
        } catch (Exception exception) {
            callback.onCallback(ViewState.ofError(-1, exception.getMessage()));
        }
    }
}
