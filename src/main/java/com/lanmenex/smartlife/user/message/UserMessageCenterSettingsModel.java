/*
 * Thin model layer for the message-center push settings: the constructor builds one UserRepository
 * from a UserDataSourceImpl and the application's AppDatabase instance. Each public method hands
 * its parameter map and callback straight to the same-named repository method, so results reach
 * the caller only through that callback.
 */
package com.lanmenex.smartlife.user.message;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;
import com.lanmenex.smartlife.sdk.message.entity.WCloudPushSwitchStatus;

import java.util.Map;

public class UserMessageCenterSettingsModel extends BaseModel {

    UserRepository mUserRepository;

    public UserMessageCenterSettingsModel(Application application) {
        super(application);
        // The repository is built once per model, so both calls share it.
        mUserRepository = new UserRepository(new UserDataSourceImpl(),
                AppDatabase.getInstance(application));
    }

    public void pushControl(Map<String, Object> params, OnViewStateCallback<WCloudPushSwitchStatus.ControlListBean> callback) {
        mUserRepository.pushControl(params, callback);
    }

    public void fetchMessageCenterPushSwitchStatus(Map<String, Object> params, OnViewStateCallback<WCloudPushSwitchStatus> callback) {
        mUserRepository.fetchMessageCenterPushSwitchStatus(params, callback);
    }
}
