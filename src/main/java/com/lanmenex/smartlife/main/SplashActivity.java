/*
 * Screen with no toolbar and no view setup; all of its work is in initData, which picks the next
 * route and then closes this activity.
 */
package com.lanmenex.smartlife.main;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.main.databinding.MainSplashActivityBinding;

/**
 * Launcher: a user with a stored token goes to the main screen, any other to login.
 */
@Route(path = "/main/splash")
public class SplashActivity extends BaseMvvmActivity<CommonViewModel, MainSplashActivityBinding> {

    @Override
    protected int getContentLayoutId() {
        return R.layout.main_splash_activity;
    }

    @Override
    protected boolean enableToolbar() {
        // The base class toolbar is turned off for this screen.
        return false;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // 已保存 token 的用户直接进首页, 否则进登录页
        String path = mViewModel.mModel.getLoggedInAuthorization() != null ? "/main/index" : "/login/login";
        // Starts the next screen from this activity; finish then removes the splash from the back
        // stack, so Back does not return to it.
        ARouter.getInstance().build(path).navigation(this);
        finish();
    }

    @Override
    protected void initViewObservable() {

    }
}
