/*
 * Routed screen at "/main/h5" that shows a web page in a SafeWebView created in code and placed in
 * the layout's container. The route arguments url, bundle and title are injected into fields.
 * initView configures the web view and loads url. initListener uses mSafeWebView, so it relies on
 * initView having run first; it wires up progress, errors, full-screen video and page loads
 * requested by WebViewHelper. Back presses walk the web history until the current page, ignoring
 * its query string, matches the starting url. onDestroy detaches and destroys the web view.
 */
package com.lanmenex.smartlife.main.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.databinding.CommonWebviewActivityBinding;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.utils.AppLanguageUtils;
import com.lanmenex.smartlife.common.widget.SafeWebView;
import com.lanmenex.smartlife.main.R;

@Route(path = "/main/h5")
public class WCloudWebviewActivity extends BaseMvvmActivity<CommonViewModel, CommonWebviewActivityBinding> implements WebViewHelper.JsBridgeCallback {

    /**
     * Filled from the "url" extra by the generated injector; it also serves as the reference page
     * for back navigation.
     */
    @Autowired
    String url;

    @Autowired
    Bundle bundle;

    @Autowired
    String title;

    /**
     * Built from the injected bundle and this callback; it receives page events and emits URLs to
     * load.
     */
    private WebViewHelper mWebViewHelper;

    /**
     * Created in initView and set to null in onDestroy, so later callbacks can detect teardown.
     */
    private SafeWebView mSafeWebView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.common_webview_activity;
    }

    @Override
    protected boolean enableToolbar() {
        return true;
    }

    @Override
    public void initView() {

        LogUtils.e("open new h5 activity", url);
        //对WebView的辅助帮手类
        mWebViewHelper = new WebViewHelper(bundle, this);
        mSafeWebView = new SafeWebView(getApplicationContext());
        mDataBinding.wvContent.addView(mSafeWebView);

        WebSettings settings = mSafeWebView.getSettings();

        String userAgent = settings.getUserAgentString();
        // The version name is appended directly after the existing user agent string, with no
        // separator before "version=".
        settings.setUserAgentString(userAgent + "version=" + AppUtils.getAppVersionName());

        settings.setUseWideViewPort(true);
        //不使用缓存,只从网络加载
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Sets the injected title before loading, and the client below restores it each time a
        // page finishes.
        setTitle(title);
        mSafeWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                setTitle(title);
            }
        });
        //注册供js调用的java接口

        mWebViewHelper.addJavascriptInterface(this, mSafeWebView);

        // A null or empty url leaves the web view blank.
        if (!TextUtils.isEmpty(url)) {
            // The check matches ".pdf" anywhere in the url, including the query. Zoom is then
            // enabled with hidden controls and a 25 percent initial scale.
            if (url.contains(".pdf")) {
                settings.setSupportZoom(true);
                settings.setBuiltInZoomControls(true);
                settings.setDisplayZoomControls(false);
                mSafeWebView.setInitialScale(25);
            }
            mSafeWebView.loadUrl(url);
        }

    }

    /**
     * Exactly reversed by exitFullScreen, which clears the same two window flags.
     */
    private void setFullScreen() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private void exitFullScreen() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(lp);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mSafeWebView != null) {
            // Writes the web view's state into the same bundle the activity saves.
            mSafeWebView.saveState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        if (mSafeWebView != null) {
            // Reapplies the stored app language, but only while a web view still exists.
            AppLanguageUtils.changeAppLanguage(SmartLifeApplication.getAppContext(), AppLanguageUtils.getAppLanguage());
            // The web view leaves its container before being stopped and destroyed. Nulling the
            // field afterwards makes the openUrlListener observer skip loading.
            mDataBinding.wvContent.removeAllViews();
            mSafeWebView.stopLoading();
            mSafeWebView.destroy();
            mSafeWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initViewObservable() {

    }

    @Override
    public void initListener() {
        mSafeWebView.setOnPageListener(new SafeWebView.OnPageListener() {
            @Override
            public void onPageStarted() {
                mDataBinding.progressBar.setVisibility(View.VISIBLE);
                // The helper receives the toolbar so it can adjust it when a page starts.
                mWebViewHelper.onPageStarted(mSafeWebView, mTitleBar);
            }

            @Override
            public void onPageFinished() {
                mDataBinding.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageError(int code, String msg) {
                mWebViewHelper.onPageError(mSafeWebView, code, msg);
            }
        });

        mSafeWebView.setWebChromeClient(new WebChromeClient() {
            private CustomViewCallback mCallback;

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                setFullScreen();
                mSafeWebView.setVisibility(View.GONE);
                mDataBinding.wvCustomView.setVisibility(View.VISIBLE);
                // Fits a 4:3 box to the screen width; for example, a width of 1080 px gives a
                // centered view 810 px tall.
                int height = ScreenUtils.getScreenWidth() * 3 / 4;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                params.gravity = Gravity.CENTER;
                mDataBinding.wvCustomView.addView(view,params);
                mCallback = callback;
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                exitFullScreen();
                mSafeWebView.setVisibility(View.VISIBLE);
                mDataBinding.wvCustomView.setVisibility(View.GONE);
                // Drops the custom view so the next onShowCustomView starts with an empty
                // container.
                mDataBinding.wvCustomView.removeAllViews();
                super.onHideCustomView();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mDataBinding.progressBar.setProgress(newProgress);
                // The bar stays visible for any progress below 100.
                mDataBinding.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                // Runs on every progress update at or above 95, so it can fire several times per
                // page, for example at 95 and again at 100.
                if (newProgress >= 95) {
                    mWebViewHelper.onPageFinished(mSafeWebView, mTitleBar);
                }
            }
        });

        // The lambda's url parameter shadows the field, so the starting url used by onBackPressed
        // never changes.
        mWebViewHelper.openUrlListener.observe(this, url -> {
            if (mSafeWebView != null) {
                mSafeWebView.loadUrl(url);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (mSafeWebView != null && !TextUtils.isEmpty(url)) {
            String currUrl = mSafeWebView.getUrl();
            String listUrl;
            // Strips the query from both URLs before comparing. For example, a start url
            // "a/list?x=1" and a current url "a/list/?y=2" become "a/list" and "a/list/". These
            // match through the trailing-slash case, so the activity closes instead of going back.
            if (url.contains("?")) {
                listUrl = url.substring(0, url.indexOf("?"));
            } else {
                listUrl = url;
            }
            if (currUrl != null && currUrl.contains("?")) {
                currUrl = currUrl.substring(0, currUrl.indexOf("?"));
            }
            boolean isEquals = TextUtils.equals(listUrl, currUrl) || TextUtils.equals(listUrl + "/", currUrl);
            // Web history is used only when the current page differs from the starting page and
            // earlier history exists.
            if (!isEquals && mSafeWebView.canGoBack()) {
                mSafeWebView.goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Titles reported through the JS bridge are ignored, so the toolbar keeps the injected title.
     */
    @Override
    public void onReceivedTitle(String title) {

    }
}
