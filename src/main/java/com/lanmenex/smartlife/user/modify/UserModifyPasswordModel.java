/*
 * Builds the user repository from a new user data source and the shared app database, and forwards
 * password changes to it.
 */
package com.lanmenex.smartlife.user.modify;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;

public class UserModifyPasswordModel extends BaseModel {

    private UserRepository mUserRepository;

    public UserModifyPasswordModel(Application application) {
        super(application);
        UserDataSourceImpl userDataSource = new UserDataSourceImpl();
        mUserRepository = new UserRepository(userDataSource, AppDatabase.getInstance(application));
    }

    /**
     * 重置密码，通过旧密码
     * @param userName
     * @param oldPassword
     * @param password
     * @param callback
     */
    public void passwordResetByOldPassword(String userName, String oldPassword, String password, OnViewStateCallback<Object> callback) {
        // The callback is passed on unchanged, so the repository reports success, error and
        // completion straight to the view model's callback.
        mUserRepository.passwordResetByOldPassword(userName, oldPassword, password, callback);
    }
}
