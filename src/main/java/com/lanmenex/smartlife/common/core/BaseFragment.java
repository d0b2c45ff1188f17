/*
 * Base class for fragments that builds its view from the shared root layout. onCreateView inflates
 * the root, places the subclass content inside root_content below an optional title bar, runs
 * initView and initListener, and registers with EventBus when the class carries BindEventBus.
 * initData waits for the first onResume in which the fragment is not hidden, and runs again after
 * the view is recreated, because onDestroyView resets that flag and drops the view references.
 * Loading is offered in two forms: a progress dialog that can be requested from any thread, and an
 * in-place swap of the content view for a full-screen loading layout.
 */
package com.lanmenex.smartlife.common.core;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ThreadUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.annotation.BindEventBus;
import com.lanmenex.smartlife.common.core.callback.LoadingCallback;
import com.lanmenex.smartlife.common.mvvm.view.IView;
import com.lanmenex.smartlife.common.widget.dialog.ProgressDialog;

import org.greenrobot.eventbus.EventBus;

/***
 *<p>
 *  [基础Fragment类]
 * </p>
 */
public abstract class BaseFragment extends Fragment implements IView, IStateView, OnTitleBarListener, OnBackPressListener {

    protected static final String TAG = BaseFragment.class.getSimpleName();

    protected ConstraintLayout mRootView;
    protected TitleBar mTitleBar;

    protected View mContentView;

    private ProgressDialog mProgressDialog;

    /**
     * The inflated root layout; initContentView(View) looks up root_content and the toolbar stub
     * inside it, so this must be set first.
     */
    private View mView;
    private LoadService<?> mLoadService;

    /**
     * True once initData has run for the current view.
     */
    private boolean isLoaded = false;
    private boolean isBindEventBus = false;

    /**
     * Called when a fragment is first attached to its context.
     * {@link #onCreate(Bundle)} will be called after this.
     *
     * @param context
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * @param inflater Layout内嵌器
     * @param group    框架容器
     * @param bundle   参数
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // 加载根布局
        mView = inflater.inflate(R.layout.layout_common_root, group, false);
        // 初始化根节点 ContentView
        initContentView();
        // 判断是否绑定事件总线
        isBindEventBus = getClass().isAnnotationPresent(BindEventBus.class);
        // The isRegistered check prevents a second registration when the view is recreated while
        // the fragment stays attached, since unregistering happens only in onDetach.
        if (isBindEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 首次可见时加载数据
        if (!isLoaded && !isHidden()) {
            // Runs once per view; a fragment that is hidden when it resumes loads only on a later
            // onResume.
            initData();
            isLoaded = true;
        }
    }

    @Override
    public void onDetach() {
        if (isBindEventBus) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        isLoaded = false;
        // Dismisses any open dialog directly, since lifecycle callbacks already run on the main
        // thread.
        hideLoadingOnUIThread();
        // The old load service belongs to the destroyed view; clearing it makes getLoadService
        // register again on the next content view.
        mLoadService = null;
        mView = null;
        mContentView = null;
        mRootView = null;
        super.onDestroyView();
    }

    /********************************************* ContentView 内容视图 ********************************************************/

    /**
     * [内容布局id]
     */
    protected abstract int getContentLayoutId();

    protected void initContentView() {
        // Unlike the activity base, there is no check for layout id 0, so every subclass must
        // return a real layout.
        initContentView(LayoutInflater.from(requireContext()).inflate(getContentLayoutId(), null));
        // initView and initListener run during onCreateView, while initData waits for onResume.
        initView();
        initListener();
    }

    /***
     *  region
     *      ToolBar
     *      Content
     *  end
     */
    protected final void initContentView(View view) {
        ConstraintLayout mRootLayout = mView.findViewById(R.id.root_content);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
        params.bottomToBottom = 0;
        params.startToStart = 0;
        params.endToEnd = 0;
        // With immersion on, the status bar height becomes the top margin of the title bar stub,
        // or of the content when there is no title bar.
        int marginTop = isImmersion() ? ImmersionBar.getStatusBarHeight(this) : 0;
        if (enableToolbar()) {
            final ViewStub vsBar = mView.findViewById(R.id.tool_bar_box);
            ConstraintLayout.LayoutParams toolBoxParams = ((ConstraintLayout.LayoutParams) vsBar.getLayoutParams());
            toolBoxParams.topMargin = marginTop;
            vsBar.setLayoutParams(toolBoxParams);
            vsBar.setLayoutResource(onBindToolbarLayout());
            // The toolbar layout must contain a TitleBar with the id tool_bar.
            mTitleBar = vsBar.inflate().findViewById(R.id.tool_bar);
            mTitleBar.setOnTitleBarListener(this);
            params.topToBottom = mTitleBar.getId();
        } else {
            params.topMargin = marginTop;
            params.topToTop = 0;
        }
        // The content fills from below the title bar, or from the margined parent top, down to the
        // parent bottom.
        mRootLayout.addView(view, mRootLayout.getChildCount(), params);
        mContentView = view;
        mRootView = mRootLayout;
    }

    /********************************************** ToolBar 标题栏  *********************************************************/

    /**
     * 是否启动预制标题栏
     */
    protected boolean enableToolbar() {
        return false;
    }

    /**
     * 是否浸入式布局
     */
    protected boolean isImmersion() {
        return false;
    }

    protected int onBindToolbarLayout() {
        return R.layout.layout_custom_toolbar;
    }

    protected void setTitle(@StringRes int resId) {
        setTitle(getString(resId));
    }


    protected void setTitle(CharSequence title) {
        // Without its own title bar, the fragment sends the title to the host activity.
        if (mTitleBar == null || !enableToolbar()) {
            requireActivity().setTitle(title);
        } else {
            mTitleBar.setTitle(title);
        }
    }

    /****************************************************** 加载状态 *******************************************************************************/

    protected final LoadService<?> getLoadService() {
        if (mLoadService == null) {
            // Unlike the activity version, this sets LoadingCallback as the default, so the
            // loading state shows as soon as the service registers.
            mLoadService = LoadSir.beginBuilder()
                    .addCallback(createLoadingView())
                    .addCallback(createEmptyView())
                    .setDefaultCallback(LoadingCallback.class)
                    .build()
                    .register(getLoadingTarget(), null);
        }
        return mLoadService;
    }

    /**
     * 加载状态 target
     */
    protected Object getLoadingTarget() {
        // mContentView is null outside the span from onCreateView to onDestroyView.
        return mContentView;
    }

    /********************************************************** OnTitleBarListener ************************************************************/

    @Override
    public void onLeftClick(View view) {
        // Hands the left click to the host activity's back handling.
        requireActivity().onBackPressed();
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onTitleClick(View view) {

    }

    /************************************************************ Loading ************************************************************************/

    /**
     * 显示Loading
     */
    protected final void showLoading() {
        // Calls made off the main thread are posted to it.
        if (ThreadUtils.isMainThread()) {
            showLoadingOnUIThread();
        } else {
            requireActivity().runOnUiThread(this::showLoadingOnUIThread);
        }
    }

    private void showLoadingOnUIThread() {
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            // An open dialog is reused instead of stacking another one.
            mProgressDialog = ProgressDialog.show(((AppCompatActivity) requireActivity()));
        }
    }

    /**
     * 隐藏加载框
     */
    protected final void hideLoading() {
        if (ThreadUtils.isMainThread()) {
            hideLoadingOnUIThread();
        } else {
            ThreadUtils.runOnUiThread(this::hideLoadingOnUIThread);
        }
    }

    private void hideLoadingOnUIThread() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    protected View loadingView;

    protected void showLoadingPage() {
        if (loadingView == null) {
            loadingView = LayoutInflater.from(getContext()).inflate(R.layout.layout_loading, null);
        }
        View tempContainer = (View) getLoadingTarget();
        ViewGroup tempView = (ViewGroup) tempContainer.getParent();
        // The swap happens only when the target has a parent; otherwise the loading view stays
        // unattached.
        if (tempView != null) {
            int index = 0;
            int count = tempView == null ? 0 : tempView.getChildCount();
            for (int j = 0; j < count; j++) {
                if (tempView.getChildAt(j) == tempContainer) {
                    index = j;
                    break;
                }
            }
            tempView.removeView(tempContainer);
            ViewGroup.LayoutParams lp = tempContainer.getLayoutParams();
            // The loading view takes the target's slot and layout params; for example, content at
            // index 1 is replaced by the loading view at index 1.
            tempView.addView(loadingView, index, lp);
        }
    }

    protected void hideLoadingPage() {
        if (loadingView != null) {
            View tempContainer = (View) getLoadingTarget();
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
                // Puts the content back at the loading view's position, using the params the
                // content still holds.
                tempView.addView(tempContainer, index);
            }
            // Cleared so the next showLoadingPage inflates a new loading layout.
            loadingView = null;
        }
    }


    protected final void toggleLoading(boolean isLoading) {
        if (isLoading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public boolean onBackPressed() {
        // 点击返回按钮的时候是否要拦截
        return false;
    }
}
