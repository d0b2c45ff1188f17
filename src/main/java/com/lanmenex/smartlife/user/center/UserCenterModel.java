/*
 * Sends nickname and avatar changes to the server through UserRepository; on success it writes the
 * value the server returns into the local user table inside a database transaction, then reports a
 * success ViewState. On failure it reports an error ViewState with the server's error code and
 * message and writes nothing locally. queryUserInfo reads the current user's details as LiveData
 * keyed by getUserId().
 */
package com.lanmenex.smartlife.user.center;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.UserDetail;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;
import com.lanmenex.smartlife.sdk.ArgUser;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.AuthProviderListener;

public class UserCenterModel extends BaseModel {

    /**
     * Repository built from a network data source and the app database.
     */
    private UserRepository mUserRepository;

    public UserCenterModel(Application application) {
        super(application);
        mUserRepository = new UserRepository(new UserDataSourceImpl(), AppDatabase.getInstance(application));
    }

    public void updateUserNickName(String nickName, OnViewStateCallback<ArgUser> callback) {
        mUserRepository.updateUserNickName(nickName, new AuthProviderListener<ArgUser>() {
            @Override
            public void argHttpSuccessCallback(ArgUser argUser) {
                // Stores the uid and nickname from the server reply, not the argument passed in,
                // so the local row matches what the server accepted.
                AppDatabase.getInstance(mApplication)
                        .runInTransaction(() -> AppDatabase.getInstance(mApplication)
                                .userDao()
                                .updateNameById(argUser.getNickName(), argUser.getUid()));
                // Success is reported only after the transaction returns.
                callback.onCallback(ViewState.ofSuccess(argUser));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError wCloudHTTPError) {
                // The error code passed here is what the activity maps to text, unless it is -2.
                callback.onCallback(ViewState.ofError(wCloudHTTPError.getErrorCode(), wCloudHTTPError.getErrorMsg()));
            }
        });
    }

    public LiveData<UserDetail> queryUserInfo() {
        return mUserRepository.queryUserInfo(getUserId());
    }

    public void updateUserAvatar(String filePath, OnViewStateCallback<ArgUser> callback) {
        mUserRepository.updateUserAvatar(filePath, new AuthProviderListener<ArgUser>() {
            @Override
            public void argHttpSuccessCallback(ArgUser argUser) {
                // Same flow as the nickname update, but it stores the icon value from the server
                // reply.
                AppDatabase.getInstance(mApplication)
                        .runInTransaction(() -> AppDatabase.getInstance(mApplication)
                                .userDao()
                                .updateIconById(argUser.getIcon(), argUser.getUid()));
                callback.onCallback(ViewState.ofSuccess(argUser));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError wCloudHTTPError) {
                callback.onCallback(ViewState.ofError(wCloudHTTPError.getErrorCode(), wCloudHTTPError.getErrorMsg()));
            }
        });

    }
}
