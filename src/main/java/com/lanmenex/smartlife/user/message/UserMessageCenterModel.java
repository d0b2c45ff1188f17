/*
 * Gives the message center view model access to the user repository. The repository is built once
 * per model from the remote user data source and the app database. fetchMessageCenterTaskList
 * passes the query map and the callback straight through, and results arrive only through that
 * callback.
 */
package com.lanmenex.smartlife.user.message;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;
import com.lanmenex.smartlife.sdk.message.entity.WCloudTaskLogList;

import java.util.Map;

/**
 * 消息中心 Model
 */
public class UserMessageCenterModel extends BaseModel {

    private UserRepository mUserRepository;

    public UserMessageCenterModel(Application application) {
        super(application);
        mUserRepository = new UserRepository(new UserDataSourceImpl(), AppDatabase.getInstance(application));
    }

    /**
     * The map's keys and values are whatever the caller supplies; nothing is checked or added
     * here.
     */
    public void fetchMessageCenterTaskList(Map<String, Object> params, OnViewStateCallback<WCloudTaskLogList> callback) {
        mUserRepository.fetchMessageCenterTaskList(params, callback);
    }
}
