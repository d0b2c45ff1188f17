/*
 * Data source for the profile screen, wrapping a UserRepository built from the remote user source
 * and the app database. fetchUserProfile turns the repository's success and failure callbacks into
 * ViewState values for the caller's callback. queryUserInfo returns the repository's LiveData for
 * the user id given by BaseModel.
 */
package com.lanmenex.smartlife.user.mine;

import android.app.Application;

import androidx.annotation.NonNull;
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

public class UserMineModel extends BaseModel {

    private LiveData<UserDetail> mUserDetail;
    private UserRepository mUserRepository;

    public UserMineModel(@NonNull Application application) {
        super(application);
        // A single repository is built per model and serves both the fetch and the query.
        mUserRepository = new UserRepository(new UserDataSourceImpl(), AppDatabase.getInstance(application));
    }

    public void fetchUserProfile(final OnViewStateCallback<ArgUser> callback) {
        mUserRepository.fetchUserProfile(new AuthProviderListener<ArgUser>() {
            @Override
            public void argHttpSuccessCallback(ArgUser argUser) {
                // On success, the returned user is wrapped with ViewState.ofSuccess.
                callback.onCallback(ViewState.ofSuccess(argUser));
            }

            @Override
            public void argHttpFailureCallback(@NonNull WCloudHTTPError error) {
                // On failure, only the error code and message from WCloudHTTPError are carried
                // into ViewState.ofError.
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    public LiveData<UserDetail> queryUserInfo() {
        return mUserRepository.queryUserInfo(getUserId());
    }

}
