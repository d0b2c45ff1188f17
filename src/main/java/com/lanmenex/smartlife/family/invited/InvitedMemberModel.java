/*
 * Model for the invite screen that forwards a share-house request to a user repository built over
 * the app's database instance.
 */
package com.lanmenex.smartlife.family.invited;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;

public class InvitedMemberModel extends BaseModel {
    private final UserRepository mUserRepository;

    public InvitedMemberModel(Application application) {
        super(application);
        mUserRepository = new UserRepository(new UserDataSourceImpl(), AppDatabase.getInstance(application));
    }

    /**
     * Passes house id, account and callback straight through; the callback receives whatever view
     * states the repository reports.
     */
    public void shareHouse(int houseId, String account, OnViewStateCallback<Object> callback) {
        mUserRepository.shareHouse(houseId, account, callback);
    }
}
