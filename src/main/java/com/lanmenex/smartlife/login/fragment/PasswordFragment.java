/*
 * Final password step of a flow whose state lives in a RegisterOrForgetViewModel obtained through
 * getRootViewModel. This fragment only collects the password and passes it to that view model's
 * doFinish. A text watcher gates the finish button on input length, and back presses go to the
 * shared view model.
 */
package com.lanmenex.smartlife.login.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.login.R;
import com.lanmenex.smartlife.login.RegisterOrForgetViewModel;
import com.lanmenex.smartlife.login.databinding.LoginPasswordFragmentBinding;

@Route(path = "/login/password_fragment")
public class PasswordFragment extends BaseMvvmFragment<CommonViewModel, LoginPasswordFragmentBinding> {

    /**
     * The flow view model shared with the other step fragments, assigned in initView; the
     * listeners set in initListener dereference it, so it must be set before they fire.
     */
    private RegisterOrForgetViewModel mRootViewModel;


    @Override
    protected int getContentLayoutId() {
        return R.layout.login_password_fragment;
    }

    @Override
    protected boolean enableToolbar() {
        return true;
    }

    @Override
    protected void initViewObservable() {

    }

    @Override
    public void initView() {
        mRootViewModel = getRootViewModel(RegisterOrForgetViewModel.class);

        // A viewType of 0 shows the set-password tip; any other value shows the modify-password
        // tip.
        mDataBinding.passwordTips.setText(mRootViewModel.viewType == 0 ?
                R.string.login_set_password : R.string.login_modify_password);

        // The field is cleared in a posted task 50 ms later rather than inline in initView.
        mDataBinding.passwordEdit.postDelayed(() -> {
            mDataBinding.passwordEdit.setTextEx("");
        }, 50);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // The raw text from getTextEx is sent; trimming is used only for the enable check below.
        mDataBinding.btnFinish.setOnClickListener(view -> mRootViewModel.doFinish(mDataBinding.passwordEdit.getTextEx()));

        mDataBinding.passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // For example, " abc12 " trims to 5 characters and leaves Finish disabled, while
            // "abc123" enables it.
            @Override
            public void afterTextChanged(Editable editable) {
                // Enable only once the trimmed password has at least 6 characters
                mDataBinding.btnFinish.setEnabled(editable.toString().trim().length() > 5);
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Every back press is delegated to the view model and reported as handled with true.
        mRootViewModel.onBackPressed();
        return true;
    }
}
