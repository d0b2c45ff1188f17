/*
 * Feeds UserShareViewModel from two repositories. HouseRepository gives house details by id, and
 * UserRepository fetches the combined shared and accepted payload over HTTP. The fetch turns the
 * HTTP success and failure callbacks into one OnViewStateCallback that carries a ViewState.
 * Success wraps the payload unchanged, and failure wraps the error code and message.
 */
package com.lanmenex.smartlife.user.share;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.repository.house.HouseRepository;
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSourceImpl;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.user.WCloudUserShareAndAcceptPlus;

/**
 * 用户分享Model
 *
 */
public class UserShareModel extends BaseModel {

    private UserRepository      mUserRepository;
    /**
     * Built with the Application, unlike the user data source, and sharing the same AppDatabase
     * instance.
     */
    private HouseRepository mHouseRepository;

    public UserShareModel(@NonNull Application application) {
        super(application);
        mUserRepository = new UserRepository(new UserDataSourceImpl(), AppDatabase.getInstance(application));
        mHouseRepository = new HouseRepository(new HouseDataSourceImpl(application), AppDatabase.getInstance(application));
    }

    /**
     * 查找家庭详情
     * @param houseId 家庭id
     * @return houseDetail
     */
    public HouseDetail loadHouseDetail(int houseId) {
        // The result is returned as is and may be null. UserShareViewModel drops every share whose
        // house detail comes back null.
        return mHouseRepository.loadHouseDetail(houseId);
    }

    public void fetchMyShareAndAcceptDevices(final OnViewStateCallback<WCloudUserShareAndAcceptPlus> callback) {
        mUserRepository.fetchMyShareAndAcceptDevices(new WCloudHttpCallback<WCloudUserShareAndAcceptPlus>() {
            @Override
            public void argHttpSuccessCallback(WCloudUserShareAndAcceptPlus data) {
                // The payload is passed through unchanged, and all grouping into sections happens
                // in the ViewModel.
                callback.onCallback(ViewState.ofSuccess(data));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError errorBean) {
                // Only the error code and message are carried into the ViewState; the rest of the
                // HTTP error object is dropped.
                callback.onCallback(ViewState.ofError(errorBean.getErrorCode(), errorBean.getErrorMsg()));
            }
        });
    }
}
