/*
 * An account and security menu with two entries, change password and delete account. Each entry
 * opens another screen by ARouter path. The screen has no data of its own, so the data and
 * observer hooks stay empty.
 */
package com.lanmenex.smartlife.user.settings;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.databinding.UserAccountSecurityActivityBinding;

/**
 * 账号与安全: 修改密码、注销账号
 */
@Route(path = "/user/account_security")
public class UserAccountSecurityActivity extends BaseMvvmActivity<CommonViewModel, UserAccountSecurityActivityBinding> {

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_account_security_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        // These paths must match the @Route values of the target screens exactly.
        mDataBinding.userModifyPassword.setOnClickListener(v -> ARouter.getInstance().build("/user/modify").navigation());
        mDataBinding.userDeleteAccount.setOnClickListener(v -> ARouter.getInstance().build("/user/account_delete").navigation());
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initViewObservable() {

    }
}
