/*
 * Profile view model offering navigation actions and a cached user-detail LiveData. The
 * constructor takes the LiveData from the model once, and queryUserInfo always returns that same
 * instance. routerNavigationWithParams reads its current value to pass the nickname and account
 * name, and does nothing while that value is null. fetchUserProfile raises the loading flag, posts
 * any error, and lowers the flag on completion; a successful result is not used here.
 */
package com.lanmenex.smartlife.user.mine;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.database.entity.UserDetail;

public class UserMineViewModel extends BaseViewModel<UserMineModel> {


    private LiveData<UserDetail> mUserDetail;

    public UserMineViewModel(@NonNull Application application, UserMineModel model) {
        super(application, model);
        mUserDetail = model.queryUserInfo();
    }

    public void openSkill() {
        routerNavigationWithParams("/user/voiceskill");
    }

    public void openMyQrCode() {
        routerNavigationWithParams("/user/qr_code");
    }

    public void openUserCenter() {
        routerNavigationWithParams("/user/center");
    }

    /**
     * Settings and family manager navigate without parameters, so they work even before any user
     * detail has loaded.
     */
    public void openSettings() {
        ARouter.getInstance().build("/user/settings").navigation();
    }

    public void openFamilyManger() {
        ARouter.getInstance().build("/family/manager").navigation();
    }

    public void openUserShare(){
        routerNavigationWithParams("/user/share");
    }

    public void routerNavigationWithParams(String routerPath) {
        UserDetail userDetail = mUserDetail.getValue();
        // Without a loaded user detail the navigation is skipped entirely, so skill, QR code, user
        // center and share taps do nothing.
        if (userDetail == null) {
            return;
        }
        ARouter.getInstance().build(routerPath)
                .withString("nickName", userDetail.getNickName())
                .withString("accountName", userDetail.getAccountName())
                .navigation();
    }

    public void fetchUserProfile() {
        // postValue lets the fetch start from any thread; the fragment's onResume reads this flag
        // to skip a second fetch.
        getShowLoadingViewEvent().postValue(true);
        mModel.fetchUserProfile(state -> state
                .onSuccess(argUser -> {
                }).onError(error -> {
                    getShowErrorViewEvent().postValue(error);
                }).onComplete(result -> {
                    // The loading flag is cleared in onComplete, which is chained after both the
                    // success and the error handlers.
                    getShowLoadingViewEvent().postValue(false);
                })
        );
    }

    public LiveData<UserDetail> queryUserInfo() {
        return mUserDetail;
    }
}
