/*
 * Checks or prepares edit input from the user-center screen, hands it to UserCenterModel, and
 * drives the shared loading and error events. Loading is posted true before each request and false
 * in onComplete, and model errors go straight to the error event. postValue is used, so the model
 * callbacks may arrive on any thread.
 */
package com.lanmenex.smartlife.user.center;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.utils.FileUtils;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.UserDetail;
import com.lanmenex.smartlife.user.R;

import java.io.File;

public class UserCenterViewModel extends BaseViewModel<UserCenterModel> {

    private Application        mApplication;
    private UserCenterModel    userCenterModel;

    public UserCenterViewModel(Application application, UserCenterModel model) {
        super(application, model);
        userCenterModel = model;
    }

    public void updateUserNickName(String nickName) {
        // An empty nickname never reaches the server; it is reported with code -2, which the
        // activity shows as this message directly.
        if (TextUtils.isEmpty(nickName)) {
            getShowErrorViewEvent().postValue(ViewState.ofError(-2, getApplication().getString(R.string.common_input_20_hint)));
            return;
        }
        getShowLoadingViewEvent().postValue(true);
        // Nothing is needed on success because the model has already written the new name to the
        // local table.
        mModel.updateUserNickName(nickName, state -> state.onSuccess(data -> {
        }).onError(getShowErrorViewEvent()::postValue).onComplete(o -> getShowLoadingViewEvent().postValue(false)));
    }

    public LiveData<UserDetail> queryUserInfo() {
        return userCenterModel.queryUserInfo();
    }

    public void updateUserAvatar(String filePath) {
        // The upload sends a compressed copy; on success that file and then the folder holding it
        // are deleted, e.g. /a/b/c.jpg removes /a/b/c.jpg and then /a/b/.
        String compressFilePath = FileUtils.compressImage(filePath);
        getShowLoadingViewEvent().postValue(true);
        mModel.updateUserAvatar(compressFilePath, state -> state.onSuccess(data -> {
            Log.d("UserCenterViewModel", data.getIcon());
            FileUtils.deleteDirectoryAllOrFile(new File(compressFilePath));
            String folderPath = compressFilePath.substring(0, compressFilePath.lastIndexOf("/") + 1);
            FileUtils.deleteDirectoryAllOrFile(new File(folderPath));
        }).onError(getShowErrorViewEvent()::postValue).onComplete(o -> getShowLoadingViewEvent().postValue(
                false)));
    }

}
