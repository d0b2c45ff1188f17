/*
 * Home screen with three bottom tabs. Each tab id is also a navigation destination, so selecting a
 * tab drives the NavController. On creation it registers a websocket push callback, and onDestroy
 * removes that same callback. The global error listener set in initListener handles a logout path
 * and the no-network case. Upgrade info from MainViewModel is observed and shows an upgrade dialog
 * when the server's version code is higher. onResume and CheckUpgradeEvent both ask for a fresh
 * check. The router-injected extras deviceId and isSysNoticeOpen are passed as arguments to the
 * home destination.
 */
package com.lanmenex.smartlife.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.CommonCallback;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.talsarex.ble.utils.BleUtils;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.annotation.BindEventBus;
import com.lanmenex.smartlife.common.core.BaseActivity;
import com.lanmenex.smartlife.common.event.CheckUpgradeEvent;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.common.utils.AppUpgradeUtils;
import com.lanmenex.smartlife.common.utils.ToastExUtils;
import com.lanmenex.smartlife.common.widget.dialog.AppUpgradeDialog;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.common.ws.WSMessageCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.main.databinding.MainActivityBinding;
import com.lanmenex.smartlife.sdk.common.entity.WCloudUpgradeInfo;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/index")
@BindEventBus
public class MainActivity extends BaseMvvmActivity<MainViewModel, MainActivityBinding> {

    /**
     * Window in milliseconds within which a second back press exits the app.
     */
    private final static long PRESS_TIMES = 2000;

    private int curDestinationID;
    private long mLastPressTimes = 0;
    /**
     * Main-thread handler, used only to delay System.exit until the activities have finished.
     */
    private Handler mHandle = new Handler(Looper.getMainLooper());
    private NavController navController;
    /**
     * The same instance registered in onCreated must be kept so onDestroy can remove it from the
     * application.
     */
    private WSMessageCallback mMessageCallback;

    @Override
    protected int getContentLayoutId() {
        return R.layout.main_activity;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        LogUtils.e("进入首页", System.currentTimeMillis());
        mMessageCallback = new WSMessageCallback(getApplication());
        // 初始化推送
        SmartLifeApplication.getMainApplication().initWebSocketPush(mMessageCallback);

    }

    @Override
    public void initView() {
        // 设置沉浸式状态栏,内容区域不顶开状态栏
        mRootView.setFitsSystemWindows(false);
        // Found before initTabLayout, because adding the first tab selects it and immediately
        // navigates through this controller.
        navController = Navigation.findNavController(this,R.id.nav_host_fragment);

        initTabLayout();

        BleUtils.enableBle();
    }

    private void initTabLayout(){
        TabLayout tabLayout = mDataBinding.tabLayout;
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                Bundle args = null;
                // Each tab was given its destination id through setId, so that id is both the tab
                // identity and the navigation target.
                int itemId = tab.getId();
                // The home tab hides its title content, shows its logo image and gets the injected
                // deviceId and isSysNoticeOpen as arguments. Other tabs navigate with null
                // arguments.
                if(itemId == R.id.navigation_home) {
                    if (customView != null) {
                        customView.findViewById(R.id.item_content).setVisibility(View.GONE);
                        customView.findViewById(android.R.id.icon2).setVisibility(View.VISIBLE);
                    }
                    args = new Bundle();
                    args.putString("deviceId", deviceId);
                    args.putBoolean("isSysNoticeOpen", isSysNoticeOpen);
                }
                // 更新导航背景
                updateNavigationBarBackgroundColor(itemId);
                // 切换至对应的导航
                navController.navigate(itemId, args);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                // Position 0 is the home tab, added first below; leaving it restores the title
                // content and hides the logo.
                if(tab.getPosition() == 0 && customView != null) {
                    customView.findViewById(R.id.item_content).setVisibility(View.VISIBLE);
                    customView.findViewById(android.R.id.icon2).setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The listener is added before the tabs, and passing true selects this tab, so
        // onTabSelected runs at once and navigates to home with its arguments.
        tabLayout.addTab(tabLayout.newTab().setId(R.id.navigation_home).setCustomView(
                createCustomView(R.drawable.main_tab_home_selector,R.mipmap.ic_main_tab_logo,R.string.main_nav_title_home)
        ),true);
        tabLayout.addTab(tabLayout.newTab().setId(R.id.navigation_smart).setCustomView(
                createCustomView(R.drawable.main_tab_smart_selector,R.string.main_nav_title_smart)
        ));
        tabLayout.addTab(tabLayout.newTab().setId(R.id.navigation_me).setCustomView(
                createCustomView(R.drawable.main_tab_me_selector,R.string.main_nav_title_me)
        ));
    }

    private View createCustomView(@DrawableRes int iconRes,@StringRes int titleRes){
        // A logo id of 0 tells the three-argument version to leave the logo image untouched.
        return createCustomView(iconRes,0,titleRes);
    }

    private View createCustomView(@DrawableRes int iconRes,@DrawableRes int logoRes,@StringRes int titleRes){
        View customView = getLayoutInflater().inflate(R.layout.main_tab_item_layout,mDataBinding.tabLayout,false);
        ImageView imageView = customView.findViewById(android.R.id.icon1);
        imageView.setImageResource(iconRes);
        TextView textView = customView.findViewById(android.R.id.title);
        textView.setText(titleRes);
        if(logoRes != 0){
            ImageView logoView = customView.findViewById(android.R.id.icon2);
            logoView.setImageResource(logoRes);
        }
        return customView;
    }

    /**
     * These are set from intent extras by MainActivity$$ARouter$$Autowired.inject, and the home
     * tab reads them when it is selected.
     */
    @Autowired
    String fromType;
    @Autowired
    String deviceId;
    @Autowired
    boolean isSysNoticeOpen;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.e("==========onNewIntent===========");
    }

    @Override
    public void onBackPressed() {
        long millis = System.currentTimeMillis();
        // Trace: with mLastPressTimes at 0, the first press always shows the toast and records its
        // time. A second press within 2000 ms finishes every activity and exits. A later press
        // just shows the toast again.
        if ((millis - mLastPressTimes) > PRESS_TIMES) {
            ToastUtils.showShort(getString(R.string.press_again_exit, getString(R.string.app_name)));
            mLastPressTimes = millis;
            return;
        }
        ActivityUtils.finishAllActivities();
        // The 500 ms delay gives the finishing activities time to close before the process is
        // killed.
        mHandle.postDelayed(() -> System.exit(0), 500);
    }

    @Override
    public void initListener() {
        // The listener returns true when it handled the error, and false leaves the error to the
        // caller.
        ViewState.setGlobalErrorListener((errorCode, errorMessage) -> {
            LogUtils.e(errorCode,errorMessage);
            boolean consumed = false;
            if (errorCode == 20202) {
                consumed = true;
                // The listener is cleared first, so later errors with the same code do not repeat
                // the logout and dialog. It is installed again only when initListener runs again.
                ViewState.setGlobalErrorListener(null);

                // 退出WCloudSDK
                ControlDelegateService.getInstance().unInitialize();

                // 解绑推送账户
                CommonCallback commonCallback = new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtils.d("alipush unbind success");
                    }

                    @Override
                    public void onFailed(String s, String s1) {
                        LogUtils.d("alipush unbind fail");
                    }
                };
                SmartLifeApplication.getMainApplication().unbindAccount(commonCallback);
                // 登出
                SPUtils.get().remove("topic_id");
                SPUtils.get().remove("auth");
                try {
                    // The dialog is built on the UI thread and shown over whatever activity is on
                    // top. Confirming it opens the login route, and if scheduling this throws, the
                    // login route is opened directly.
                    ThreadUtils.runOnUiThread(() -> {
                        MessageDialog dialog = new MessageDialog.Builder()
                            .setTitleText(SmartLifeApplication.getMainApplication().getString(R.string.token_invalid))
                            .setHideCancelBtn(true)
                            .setCancelable(false)
                            .build();
                        dialog.setConfirmClickListener(dialog1 -> {
                            ARouter.getInstance().build("/login/login").navigation();
                        }).show((AppCompatActivity) ActivityUtils.getTopActivity());
                    });
                } catch (Exception e){
                    ARouter.getInstance().build("/login/login").navigation();
                }

            }else if(errorCode == WCloudHTTPError.ErrorType.NETWORK_UNAVAILABLE.getErrorCode()) {
                consumed = true;
                // The dialog is shown only when the top activity is a BaseActivity, but the error
                // counts as handled either way.
                if(ActivityUtils.getTopActivity() instanceof BaseActivity) {
                    ((BaseActivity)ActivityUtils.getTopActivity()).showNetworkUnavailbleDialog();
                }
            }

            return consumed;
        });
    }

    @Override
    public void initData() {
        mViewModel.initMesh();
    }

    // 更新底部导航条背景颜色
    private void updateNavigationBarBackgroundColor(int itemId) {
        // An id of 0 is treated as the home tab.
        if(itemId == 0) {
            itemId = R.id.navigation_home;
        }
        // Home uses color_background and the other tabs use color_FBFBFB, applied to both the root
        // view and the system navigation bar.
        int colorId = ContextCompat.getColor(getApplicationContext(), itemId == R.id.navigation_home ? R.color.color_background : R.color.color_FBFBFB);
        mDataBinding.getRoot().setBackgroundColor(colorId);
        ImmersionBar.with(this).navigationBarColorInt(colorId).init();
    }

    @Override
    protected boolean enableToolbar() {
        return false;
    }

    @Override
    protected boolean enableNetworkListener() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            WCloudUpgradeInfo upgrade = mViewModel.getUpgradeInfoLiveData().getValue();
            // Checks again when no info has arrived yet or the last info required an update, so a
            // forced update is offered again on every resume.
            if(upgrade == null || upgrade.getForceUpdate() == 1) {
                mViewModel.checkAppUpgradeInfo();
            }
        } catch (Exception e) {
            LogUtils.d(e);
        }
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getUpgradeInfoLiveData().observe(this, info -> {
            if(info == null) {
                return;
            }
            LogUtils.d(info.toString());
            // Posted sticky, so subscribers that register later still receive the latest upgrade
            // info.
            EventBus.getDefault().postSticky(info);

            // 版本号比较，服务器返回版本号小于或等于当前版本时不升级
            int code = AppUtils.getAppVersionCode();
            // Example: a server code of 12 against an installed 12 stops here, while 13 goes on to
            // the dialog.
            if(info.getVersionCode() <= code) {
                return;
            }

            try {
                // Stops a second dialog from stacking on one already showing.
                if(mAppUpgradeDialog != null && mAppUpgradeDialog.isShowing()) {
                    return;
                }

                mAppUpgradeDialog = AppUpgradeDialog.Companion.show(this, info.getDescription(), new AppUpgradeDialog.OnButtonClickListener() {
                    @Override
                    public void onUpgrade(@NonNull AppUpgradeDialog dialog) {
                        AppUpgradeUtils.Companion.getInstance().upgradeApp(MainActivity.this.getApplicationContext(), info.getUrl(), new AppUpgradeUtils.DownloadListener() {

                            @Override
                            public void progress(long totalSize, long downloadSize, int percent) {
                                LogUtils.d("下载进度", percent);
                                mAppUpgradeDialog.setProgress(percent);
                                // At 100% the dialog is dismissed 100 ms later and the field is
                                // cleared, so a later check can show a new dialog.
                                if(percent == 100) {
                                    mDataBinding.getRoot().postDelayed(() -> {
                                        mAppUpgradeDialog.dismiss();
                                        mAppUpgradeDialog = null;
                                    }, 100);
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                LogUtils.e("下载失败", msg);
                                mAppUpgradeDialog.dismiss();
                                mAppUpgradeDialog = null;
                                ToastExUtils.showCustomToast(1, R.string.title_app_upgrade_failed);
                            }
                        });
                    }

                    @Override
                    public void onCancel(@NonNull AppUpgradeDialog dialog) {
                        mAppUpgradeDialog.dismiss();
                        mAppUpgradeDialog = null;
                        // 强制升级直接退出APP
                        if(info.getForceUpdate() == 1) {
                            ActivityUtils.finishAllActivities();
                        }
                    }
                });
            } catch (Exception e) {
                LogUtils.e(e);
            }
        });
    }

    /**
     * Upgrade dialog currently shown, or null; the download callbacks update and dismiss it
     * through this field.
     */
    AppUpgradeDialog mAppUpgradeDialog;
    /** 当前fragment */
    public Fragment getCurFragment() {
        if(navController == null) {
            return null;
        }
        // Asks the tab navigator for its primary fragment, which is the tab currently shown.
        return navController.getNavigatorProvider().getNavigator(MainTabFragmentNavigator.class).getPrimaryNavigationFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 将结果转发给当前fragment
        Fragment curFragment = getCurFragment();
        if(curFragment != null) {
            curFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CheckUpgradeEvent event) {
        mViewModel.checkAppUpgradeInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SmartLifeApplication.getMainApplication().removeWebSocketListener(mMessageCallback);
    }
}
