/*
 * Model for the settings screens that forwards logout and the account deletion check to a
 * UserRepository, passing the caller's view-state callback through unchanged.
 */
package com.lanmenex.smartlife.user.settings;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;

public class UserSettingsModel extends BaseModel {
    private UserRepository mUserRepository;

    public UserSettingsModel(Application app) {
        super(app);
        // The repository is built once per model from a new remote data source and the database
        // returned by AppDatabase.getInstance.
        mUserRepository = new UserRepository(new UserDataSourceImpl(), AppDatabase.getInstance(app));
    }

    public void logout(OnViewStateCallback<Object> callback) {
        mUserRepository.logout(callback);
    }

    public void deleteAccountCheck(OnViewStateCallback<Object> callback) {
        mUserRepository.deleteAccountCheck(callback);
    }
}
