/*
 * Base class for activities. onCreate injects ARouter fields and registers with EventBus when the
 * class carries BindEventBus. It then sets the shared root layout and runs onCreated,
 * initContentView, initView, initListener and initData in that order. Every setContentView
 * overload leads to one private method, which places the subclass view inside root_content below
 * an optional title bar inflated from a ViewStub. The stored content view is the default target
 * for the LoadSir state service and for showLoadingPage, which swaps it in place for a full-screen
 * loading layout; showLoading and hideLoading manage a separate progress dialog.
 */
package com.lanmenex.smartlife.common.core;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ThreadUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.annotation.BindEventBus;
import com.lanmenex.smartlife.common.mvvm.view.IView;
import com.lanmenex.smartlife.common.utils.AppLanguageUtils;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.common.widget.dialog.ProgressDialog;

import org.greenrobot.eventbus.EventBus;

/***
 *<p>
 *  [基础Activity类]
 * </p>
 */
public abstract class BaseActivity extends AppCompatActivity implements IView, IStateView, OnTitleBarListener {
    /**
     * [class name]
     */
    protected static final String TAG = BaseActivity.class.getSimpleName();
    private LoadService<?> mLoadService;
    /**
     * The subclass view added under root_content and the default loading target; it stays null
     * until initContentView runs, and stays null if the layout id is 0.
     */
    protected View mContentView;
    protected ConstraintLayout mRootView;
    /**
     * This is null when enableToolbar returns false or before any content is set, which is why
     * onTitleChanged checks it.
     */
    protected TitleBar mTitleBar;
    private ProgressDialog mProgressDialog;

    /**
     * [代理类实例]
     **/
    protected final ViewDelegate mViewDelegate = new ViewDelegate(this);

    /**
     * [是否绑定事件总线]
     **/
    private boolean isBindEventBus = false;
    /**
     * 展示当前activity的name
     **/
    private boolean isShowActivityName = false;

    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call runs ahead of
        // super.onCreate and the root layout.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // 依赖注入 ARouter
        ARouter.getInstance().inject(this);
        // 判断是否绑定事件总线
        isBindEventBus = getClass().isAnnotationPresent(BindEventBus.class);
        if (isBindEventBus) {
            // Registration happens before super.onCreate and is undone in onDestroy; only classes
            // annotated with BindEventBus take part.
            EventBus.getDefault().register(this);
        }
        super.onCreate(savedInstanceState);
        // Calls the AppCompat version directly, because this class's own setContentView overloads
        // add views inside the root layout instead of replacing it.
        super.setContentView(R.layout.layout_common_root);
        // mTitleBar is still null at this point, so onTitleChanged skips the title bar, which is
        // created later in initContentView.
        setTitle(getLabel());
        // The hooks run in a fixed order, so initView can rely on mContentView and mTitleBar
        // already being set.
        onCreated(savedInstanceState);
        initContentView();
        initView();
        initListener();
        initData();
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // The saved app language is applied to the incoming context before it is attached, so
        // resources loaded by this activity use that locale.
        String language = AppLanguageUtils.getAppLanguage();
        AppLanguageUtils.changeAppLanguage(newBase, language);
        super.attachBaseContext(newBase);
    }

    @CallSuper
    protected void onCreated(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Reads this activity's manifest label: the string resource when labelRes is set, otherwise
     * the literal label, which may be null; a lookup failure also returns null.
     */
    private CharSequence getLabel() {
        PackageManager pm = getPackageManager();
        CharSequence resultLabel = null;
        try {
            ActivityInfo info = pm.getActivityInfo(getComponentName(), 0);
            if (info.labelRes != 0) {
                resultLabel = getString(info.labelRes);
            } else {
                resultLabel = info.nonLocalizedLabel;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return resultLabel;
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        if (isBindEventBus) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after finish so the slide animations apply to this closing transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /********************************************* ContentView 内容视图 ********************************************************/

    /**
     * [内容布局id]
     */
    protected abstract int getContentLayoutId();

    /**
     * The immersion bar is set up before the content is inflated; an override that skips
     * setContentView leaves mContentView null.
     */
    protected void initContentView() {
        initImmersionBar();
        setContentView(getContentLayoutId());
    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(android.R.color.transparent, 0.0f)
                .init();
    }

    @Override
    public void setContentView(int layoutResID) {
        // A layout id of 0 adds nothing and leaves mContentView null.
        if (layoutResID != 0) {
            // Inflated without a parent because initContentView(View) supplies its own
            // ConstraintLayout parameters.
            View contentView = LayoutInflater.from(this).inflate(layoutResID, null);
            initContentView(contentView);
        }
    }

    @Override
    public void setContentView(View view) {
        initContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // The params argument is not used; the view always receives the constraint params built in
        // initContentView(View).
        initContentView(view);
    }

    private void initContentView(View contentView) {
        ConstraintLayout mRootLayout = findViewById(R.id.root_content);
        // If the current layout has no root_content, the view replaces the content as in a plain
        // activity, and no title bar is added.
        if (mRootLayout == null) {
            super.setContentView(contentView);
            return;
        }
        // A height of 0 with top and bottom constraints makes the content fill the space from the
        // title bar, or the parent top, down to the parent bottom; 0 is the parent id.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
        params.bottomToBottom = 0;
        params.startToStart = 0;
        params.endToEnd = 0;
        if (enableToolbar()) {
            // A ViewStub can be inflated only once and then removes itself, so this path expects
            // one content view per activity.
            ViewStub vsBar = findViewById(R.id.tool_bar_box);
            vsBar.setLayoutResource(onBindToolbarLayout());
            // The toolbar layout must contain a TitleBar with the id tool_bar, which reports its
            // clicks to this activity.
            mTitleBar = vsBar.inflate().findViewById(R.id.tool_bar);
            mTitleBar.setOnTitleBarListener(this);
            params.topToBottom = mTitleBar.getId();
        } else {
            params.topToTop = 0;
        }
        this.mContentView = contentView;
        mRootLayout.addView(contentView, mRootLayout.getChildCount(), params);
        mRootView = mRootLayout;
        // Lets the root apply system window insets, so the content is padded clear of the system
        // bars.
        mRootLayout.setFitsSystemWindows(true);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mTitleBar != null) {
            setToolbarTitle(title);
        }
    }

    /**
     * Non-null while the no-network dialog is open; only the confirm click clears it, which blocks
     * a second dialog until then.
     */
    private MessageDialog networkErrorDialog;

    protected boolean enableNetworkListener() {
        return true;
    }

    public void showNetworkUnavailbleDialog() {
        if (!enableNetworkListener() || networkErrorDialog != null) {
            return;
        }
        // Shown through ThreadUtils so callers can report a lost network from a background thread.
        ThreadUtils.runOnUiThread(() -> (networkErrorDialog = MessageDialog.show(BaseActivity.this, R.string.common_not_network_dialog_text, true, false))
                .setConfirmClickListener(dialog -> {
                    dialog.dismiss();
                    networkErrorDialog = null;
                }));
    }

    private void setToolbarTitle(CharSequence title) {
        mTitleBar.setTitle(title);
    }

    /*********************************************************** ToolBar 标题栏 ***********************************************************************/

    /**
     * [是否启动预制标题栏]
     **/
    protected boolean enableToolbar() {
        // Activities get the built-in title bar unless they override this; the fragment base
        // defaults to false.
        return true;
    }

    /**
     * [标题栏布局]
     **/
    protected int onBindToolbarLayout() {
        return R.layout.layout_custom_toolbar;
    }

    @Override
    public void onLeftClick(View v) {
        onBackPressed();
    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public void onTitleClick(View v) {

    }

    /********************************************************* 加载状态 *******************************************************************************/

    protected final LoadService<?> getLoadService() {
        // Built on first use and registered on getLoadingTarget; a call made before
        // initContentView passes a null target, and later calls reuse the same service.
        if (mLoadService == null) {
            mLoadService = LoadSir.beginBuilder()
                    .addCallback(createLoadingView())
                    .addCallback(createEmptyView())
                    .build()
                    .register(getLoadingTarget(), null);
        }
        return mLoadService;
    }

    /**
     * [获取加载状态管理者]
     **/
    protected Object getLoadingTarget() {
        return mContentView;
    }

    /**
     * 显示Loading
     * Show loading progress dialog.
     *
     * @return the progress dialog
     */
    protected final ProgressDialog showLoading() {
        return showLoading(false);
    }

    /**
     * Show loading progress dialog.
     *
     * @param cancelAble the cancel able
     * @return the progress dialog
     */
    protected final ProgressDialog showLoading(boolean cancelAble) {
        // Only one dialog is kept: an open dialog is returned as it is, and cancelAble then has no
        // effect.
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = ProgressDialog.show(this, cancelAble);
        }
        return mProgressDialog;
    }

    /**
     * 隐藏加载框
     * Hide loading.
     */
    protected final void hideLoading() {
        // Clearing the field lets the next showLoading create a new dialog.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 全屏loading
     */
    protected View loadingView;

    protected void showLoadingPage() {
        // The loading layout is inflated once and reused until hideLoadingPage clears it.
        if (loadingView == null) {
            loadingView = LayoutInflater.from(this).inflate(R.layout.layout_loading, null);
        }
        View tempContainer = (View) getLoadingTarget();
        ViewGroup tempView = (ViewGroup) tempContainer.getParent();
        int index = 0;
        // Finds the target's position so the loading view takes exactly its slot; index stays 0
        // when the target has no parent.
        int count = tempView == null ? 0 : tempView.getChildCount();
        for (int j = 0; j < count; j++) {
            if (tempView.getChildAt(j) == tempContainer) {
                index = j;
                break;
            }
        }
        // A target without a parent is left in place and the loading view is never attached; a
        // second call finds the target already detached and does nothing.
        if (tempView != null) {
            tempView.removeView(tempContainer);
        }
        // Reusing the target's layout params keeps its constraints; for example, a target at child
        // index 2 is replaced by the loading view at index 2, filling the same area.
        ViewGroup.LayoutParams lp = tempContainer.getLayoutParams();
        if (tempView != null) {
            tempView.addView(loadingView, index, lp);
        }
    }

    protected final void hideLoadingPage() {
        if (loadingView != null) {
            View tempContainer = (View) getLoadingTarget();
            // The loading view's parent shows whether a swap is in place; if the loading view was
            // never attached, only the field is reset.
            ViewGroup tempView = (ViewGroup) loadingView.getParent();
            if (tempView != null) {
                int index = 0;
                for (int j = 0; j < tempView.getChildCount(); j++) {
                    if (tempView.getChildAt(j) == loadingView) {
                        index = j;
                        break;
                    }
                }
                tempView.removeView(loadingView);
                // The target goes back to the loading view's index, and addView without params
                // reuses the params the target still holds.
                tempView.addView(tempContainer, index);
            }
            loadingView = null;
        }
    }

    /**
     * This switches the progress dialog only, not the full-screen loading page.
     */
    protected final void toggleLoading(boolean isLoading) {
        if (isLoading) {
            showLoading();
        } else {
            hideLoading();
        }
    }
}
