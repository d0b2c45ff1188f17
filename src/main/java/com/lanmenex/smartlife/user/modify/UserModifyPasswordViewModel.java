/*
 * Checks the three password inputs and carries out the password change. doFinish is called on
 * every edit and posts to regexContent whether the finish button may be enabled. modifyPassword
 * runs local checks and reports failures as error events. When the change succeeds through the
 * model, it signs the user out and returns to the login screen.
 */
package com.lanmenex.smartlife.user.modify;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.CommonCallback;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.user.R;

public class UserModifyPasswordViewModel extends BaseViewModel<UserModifyPasswordModel> {


    /**
     * Six to sixteen ASCII letters or digits, not all digits and not all letters: "abc123"
     * matches, "123456" and "abcdef" fail the lookaheads, and "ab12" is too short.
     */
    public static String PASSWORD_REGEX = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
    public MutableLiveData<Boolean> regexContent = new MutableLiveData<>();

    public UserModifyPasswordViewModel(Application application, UserModifyPasswordModel model) {
        super(application, model);
    }

    public MutableLiveData<Boolean> getRegexContent() {
        return regexContent;
    }

    public void doFinish(String oldPassword, String newPassword, String confirmPassword){

        // Any empty field disables the button. Otherwise all three texts, the old password
        // included, must match the pattern, so an old password outside the pattern also keeps the
        // button disabled.
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) ||
                TextUtils.isEmpty(confirmPassword)) {
            regexContent.postValue(false);
        }else {
            if(!RegexUtils.isMatch(PASSWORD_REGEX, oldPassword) ||
                    !RegexUtils.isMatch(PASSWORD_REGEX, newPassword) ||
                    !RegexUtils.isMatch(PASSWORD_REGEX, confirmPassword)){
                regexContent.postValue(false);
            }else {
                regexContent.postValue(true);
            }
        }
    }

    public void modifyPassword(String oldPassword, String newPassword, String confirmPassword) {
        // The mismatch check runs before the same-as-old check, so when both fail only the -2
        // mismatch error is shown. In either case no loading is posted and no request is sent.
        if (!TextUtils.equals(newPassword, confirmPassword)) {
            getShowErrorViewEvent().postValue(ViewState.ofError(-2,
                    getApplication().getString(R.string.user_settings_password_error_tips)));
            return;
        } else {
            if (TextUtils.equals(oldPassword, newPassword)) {
                getShowErrorViewEvent().postValue(ViewState.ofError(-1,
                        getApplication().getString(R.string.user_settings_password_same_tips)));
                return;
            }
        }
        getShowLoadingViewEvent().postValue(true);
        // On success the session is torn down: the control service is uninitialized, the push
        // account is unbound, the topic and auth preferences are removed, and the stored user rows
        // are cleared before the login screen opens.
        OnViewStateCallback<Object> callback = state -> state.onSuccess(o -> {
              ControlDelegateService.getInstance().unInitialize();

            /**
             * 修改成功后，退出登录，并且取消云推消息
             */
            SmartLifeApplication.getMainApplication().unbindAccount(new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    LogUtils.d("alipush unbind success");
                }

                @Override
                public void onFailed(String s, String s1) {
                    LogUtils.d("alipush unbind fail");
                }
            });
            SPUtils.get().remove("topic_id");
            SPUtils.get().remove("auth");

            // 清除数据库内容
            AppDatabase.getInstance(SmartLifeApplication.getMainApplication()).userDao().clear();
            // FLAG_ACTIVITY_CLEAR_TASK clears the existing task, so the user cannot navigate back
            // into screens of the old session.
            ARouter.getInstance().build("/login/login")
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
        }).onError(getShowErrorViewEvent()::postValue)
                .onComplete(s -> getShowLoadingViewEvent().postValue(false));
        mModel.passwordResetByOldPassword(mModel.getUserName(), oldPassword, newPassword, callback);
    }
}
