/*
 * Lets the user change their password by entering the old password, a new one and a confirmation.
 * Every edit in any of the three fields re-checks all three inputs through the view model, whose
 * boolean result enables or disables the finish button. Tapping the button sends the three texts
 * to the view model, which checks them and submits the change. Its loading and error events come
 * back here and are shown as a loading view and toasts.
 */
package com.lanmenex.smartlife.user.modify;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.common.utils.ToastExUtils;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.databinding.UserModifyPasswordActivityBinding;

/**
 * 文件描述：设置新密码
 */
@Route(path = "/user/modify")
public class UserModifyPasswordActivity extends BaseMvvmActivity<UserModifyPasswordViewModel, UserModifyPasswordActivityBinding> {

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_modify_password_activity;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
        // After each edit, the changed field's text is trimmed and passed along with the current
        // text of the other two fields, so the check always covers all three fields and not just
        // the one being typed in.
        mDataBinding.oldPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mViewModel.doFinish(s.toString().trim(),
                        mDataBinding.newPasswordEdit.getTextEx(),
                        mDataBinding.confirmNewPasswordEdit.getTextEx());
            }
        });
        mDataBinding.newPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mViewModel.doFinish(mDataBinding.oldPasswordEdit.getTextEx(),
                        s.toString().trim(),
                        mDataBinding.confirmNewPasswordEdit.getTextEx());
            }
        });
        mDataBinding.confirmNewPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mViewModel.doFinish(mDataBinding.oldPasswordEdit.getTextEx(),
                        mDataBinding.newPasswordEdit.getTextEx(),
                        s.toString().trim());
            }
        });
        // The click does not compare the texts here; a mismatched confirmation or a reused old
        // password is caught in the view model's modifyPassword and comes back as an error event.
        mDataBinding.btnFinish.setOnClickListener(v -> mViewModel.modifyPassword(mDataBinding.oldPasswordEdit.getTextEx(),
                mDataBinding.newPasswordEdit.getTextEx(),
                mDataBinding.confirmNewPasswordEdit.getTextEx()));
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initViewObservable() {
        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
        // Codes -2 and -1 are the ones the view model posts itself, for a mismatched confirmation
        // and for a new password equal to the old one, so their messages are already resolved
        // strings and are shown as is; any other code is turned into text by ResUtil.
        mViewModel.getShowErrorViewEvent().observe(this, error -> {
            // Code 20302 is shown with the user_old_pwd_failed string rather than with the message
            // carried in the event.
            if (error.code == 20302) {
                ToastExUtils.showCustomToast(this, 2, R.string.user_old_pwd_failed);
            } else if (error.code == -2) {
                ToastExUtils.showCustomToast(2, error.message);
            } else if (error.code == -1) {
                ToastExUtils.showCustomToast(2, error.message);
            } else {
                ToastUtils.showShort(ResUtil.getErrorMessageByCode(getApplicationContext(), error.code));
            }
        });
        // Follows doFinish's result, which is true only when all three fields are filled and match
        // the password pattern.
        mViewModel.getRegexContent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bool) {
                mDataBinding.btnFinish.setEnabled(bool);
            }
        });
    }

}
