/*
 * Account deletion screen: it shows a two-part warning with the second part tinted, asks for
 * confirmation when the delete button is tapped, and then calls the view model's
 * deleteAccountCheck. Results come back only through observed view model events: a toast for
 * generic errors, the loading overlay, and a failure dialog for the check's blocking error codes.
 */
package com.lanmenex.smartlife.user.settings;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.ToastExUtils;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.databinding.UserAccountDeleteActivityBinding;

@Route(path = "/user/account_delete")
public class UserAccountDeleteActivity extends BaseMvvmActivity<UserSettingsViewModel, UserAccountDeleteActivityBinding> {

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_account_delete_activity;
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getShowErrorViewEvent().observe(this, error -> {
            ToastExUtils.showCustomToast(1, getString(R.string.execute_fail));
        });
        mViewModel.getShowLoadingViewEvent().observe(this, isShow -> {
            toggleLoading(isShow);
        });
        // Posted by deleteAccountCheck only for its specific blocking error codes; a passing check
        // navigates from inside the view model, so nothing is observed for success here.
        mViewModel.getExistAccountDataEvent().observe(this, data -> {
            MessageDialog.show(this, getString(R.string.user_delete_account_fail),
                    getString(R.string.user_delete_account_fail_reason), true);
        });
    }

    @Override
    public void initView() {
        String tip1 = getString(R.string.user_delete_account_tips_one, getString(R.string.app_name));
        String tip2 = getString(R.string.user_delete_account_tips_two);
        SpannableString tips = new SpannableString(tip1 + tip2);
        // The span starts at tip1's length, so only tip2 is colored; with a 12-character tip1 and
        // an 8-character tip2, the range 12 to 20 (end exclusive) gets color_warn.
        tips.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_warn)),
                tip1.length(), tip1.length() + tip2.length(), 0);
        mDataBinding.tvTipsOne.setText(tips);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mDataBinding.tvDeleteAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming only starts the check; the loading overlay and every outcome arrive
                // through the observers set up in initViewObservable.
                MessageDialog.show(UserAccountDeleteActivity.this,
                                getString(R.string.user_delete_account_confirm))
                        .setConfirmClickListener(dialog -> mViewModel.deleteAccountCheck());
            }
        });
    }
}
