/*
 * Hosts one React Native screen at route "/hybrid/rn", whose module name, bundle path, initial
 * props and debug flag come from Intent extras written into the package-private fields by
 * ReactActivity$$ARouter$$Autowired. initContentView builds a ReactInstanceManager from the shared
 * PackageList and makes a ReactRootView the whole content view. The pause, resume, back-press,
 * menu-key and activity-result overrides forward to that manager, and onDestroy tears it and the
 * view down. A WCloudGroupInfo event delivered on the main thread closes the screen.
 */
package com.lanmenex.smartlife.rn.react;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.tencent.bugly.crashreport.CrashReport;
import com.lanmenex.smartlife.common.annotation.BindEventBus;
import com.lanmenex.smartlife.common.core.BaseActivity;
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupInfo;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
@Route(path = "/hybrid/rn")
public class ReactActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {

    /**
     * This compile-time constant is false, so only the useDebug extra can turn on developer
     * support.
     */
    private static final boolean isDebug = false;

    /**
     * These fields are package-private rather than private so that the injector in the same
     * package can assign them directly.
     */
    String moduleName;
    Bundle jsProperties;
    String jsBundleFile;
    boolean useDebug = false;

    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;

    @Override
    protected int getContentLayoutId() {
        // No layout resource is given, because initContentView builds the view in code.
        return 0;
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
    protected void initContentView() {
        initImmersionBar();
        mReactRootView = new ReactRootView(getApplicationContext());
        // setApplication only takes effect on its first call in the process, so the shared
        // ReactModel is created here if nothing has created it yet.
        List<ReactPackage> packages = PackageList.getInstance().setApplication(getApplication()).getPackages();
        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setCurrentActivity(this)
                .setJSBundleFile(jsBundleFile)
                .setJSMainModulePath("index")
                .addPackages(packages)
                .setUseDeveloperSupport(isDebug || useDebug)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .setNativeModuleCallExceptionHandler(throwable -> {
                    CrashReport.postCatchedException(throwable);
                    LogUtils.e(throwable);
                });
        mReactInstanceManager = builder.build();
        // moduleName must match a component name the JS bundle registers, and jsProperties become
        // that component's initial props.
        mReactRootView.startReactApplication(mReactInstanceManager, moduleName, jsProperties);
        setContentView(mReactRootView);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React Native calls this when the JS side does not handle a back press, so the activity
        // falls back to its normal back behaviour.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (mReactInstanceManager != null) {
            // The JS side gets the first chance to handle back; if it declines, control returns
            // through invokeDefaultOnBackPressed.
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens the developer menu whenever a manager exists, whatever the debug
        // setting.
        if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null) {
            mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            // Passing this as the back-button handler is what lets the manager reach
            // invokeDefaultOnBackPressed.
            mReactInstanceManager.onHostResume(this, this);
            ReactContext reactContext = mReactInstanceManager.getCurrentReactContext();
            if (reactContext != null) {
                // The context is null while the bundle is still loading, so it is resumed directly
                // only once it exists.
                reactContext.onHostResume(this);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mReactInstanceManager != null) {
            // Forwarding the result lets native modules receive the results of activities they
            // started.
            mReactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReactInstanceManager != null) {
            // Teardown runs in order: host destroy, then the current context, then the manager,
            // then the root view is unmounted. Both fields are nulled afterwards, so any later
            // callback sees null and skips.
            mReactInstanceManager.onHostDestroy(this);
            ReactContext reactContext = mReactInstanceManager.getCurrentReactContext();
            if (reactContext != null)reactContext.destroy();
            mReactInstanceManager.destroy();
        }

        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView.removeAllViews();
        }
        mReactInstanceManager = null;
        mReactRootView = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WCloudGroupInfo groupInfo) {
        // Any event of this type closes the screen, whatever its contents.
        finish();
    }

    public void onBtnClick(View view) {
    }

    private void testClick(View view) {
    }
}
