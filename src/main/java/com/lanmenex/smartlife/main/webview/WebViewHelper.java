/*
 * Links an activity's WebView to page callbacks and a JavaScript bridge. WebViewHelper registers
 * itself as a lifecycle observer of the activity passed in, holds that activity weakly, and on
 * destroy drops its permission helper and disposes its stored subscriptions.
 * addJavascriptInterface exposes a JsBridge that page scripts can use to set the title through an
 * activity implementing JsBridgeCallback, to finish the activity, or to ask for navigation.
 * Navigation requests are handled on the main thread and only when the current page's host matches
 * the user or policy service host. Web links then open in the router's "/main/h5" screen, and
 * app-scheme links become router paths carrying their query parameters.
 */
package com.lanmenex.smartlife.main.webview;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.hjq.bar.TitleBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.WCloudSystemSettings;
import com.lanmenex.smartlife.sdk.utils.WCloudSystemUtils;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewHelper implements LifecycleObserver {

    /**
     * Weak, so the helper never keeps the activity from being collected; each use checks get() for
     * null first.
     */
    private WeakReference<AppCompatActivity> mActivityWeakReference;
    private Bundle mBundle;
    /**
     * Created only by the single-argument constructor, so it stays null when the Bundle
     * constructor is used; cleared on destroy.
     */
    private RxPermissions mRxPermissions;

    public MutableLiveData<String> openUrlListener = new MutableLiveData<>();

    public WebViewHelper(Bundle bundle, AppCompatActivity activity) {
        mBundle = bundle;
        mActivityWeakReference = new WeakReference<>(activity);
        // Registering here is what makes the lifecycle call onDestroy when the activity is
        // destroyed.
        activity.getLifecycle().addObserver(this);
    }

    public WebViewHelper(AppCompatActivity activity) {
        mActivityWeakReference = new WeakReference<>(activity);
        activity.getLifecycle().addObserver(this);
        mRxPermissions = new RxPermissions(activity);
    }

    public void onPageStarted(WebView webView, TitleBar titleBar) {

    }

    public void onPageFinished(WebView webView, TitleBar titleBar) {
        LogUtils.d("open h5", webView.getUrl());
    }

    public void onPageError(WebView webView, int i, String s) {
        LogUtils.d(i, s);
    }

    private void checkCallPhonePermission(View view) {
        if (mActivityWeakReference.get() == null) {

        }
    }

    /**
     * Shows a dialog with cancel and go-to-settings actions saying the call permission is needed;
     * confirming opens the system details page for this app. Nothing is shown if the activity is
     * already gone.
     */
    private void openAppSettingsPage(View view) {
        AppCompatActivity activity = mActivityWeakReference.get();
        if (activity == null) {
            return;
        }
        Context context = view.getContext();
        MessageDialog.show(activity,
                context.getString(R.string.permission_tips, context.getString(R.string.call)), context.getString(R.string.cancel), context.getString(R.string.action_to_settings))
                .setConfirmClickListener(dialog -> {
                    AppUtils.launchAppDetailsSettings();
                }
        );
    }

    /**
     * Disposes each stored subscription that is not already disposed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        mRxPermissions = null;
        for (Disposable disposable : mDisposableList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * Field initializers run before any constructor body, so onDestroy never sees this list as
     * null.
     */
    private List<Disposable> mDisposableList = new ArrayList<>();

    /**
     * A null web view is ignored; otherwise each call builds a new bridge, which page scripts
     * reach as the global object "jsBridge".
     */
    public void addJavascriptInterface(Activity activity, WebView webView) {
        if (webView != null) {
            JsBridge jsBridge = new JsBridge(activity, webView);
            webView.addJavascriptInterface(jsBridge, "jsBridge");
        }
    }

    public interface JsBridgeCallback {
        void onReceivedTitle(String title);
    }

    /**
     * Static and holding only weak references, so a bridge kept by the WebView holds neither the
     * helper nor the activity strongly.
     */
    public static class JsBridge {
        private WeakReference<Activity> mActivityWeakReference;
        private WeakReference<WebView> mWebViewWeakReference;

        public JsBridge(Activity activity, WebView webView) {
            mActivityWeakReference = new WeakReference<>(activity);
            mWebViewWeakReference = new WeakReference<>(webView);
        }

        /**
         * Only the "title" key is used, and only when the activity implements JsBridgeCallback;
         * malformed JSON is printed and otherwise ignored.
         */
        @JavascriptInterface
        public void setToolBarOptions(String toolBar) {
            Activity activity = mActivityWeakReference.get();
            if (activity == null) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(toolBar);
                if (jsonObject.has("title")) {
                    if (activity instanceof JsBridgeCallback) {
                        ((JsBridgeCallback) activity).onReceivedTitle(jsonObject.getString("title"));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void sendAction(String action) {
            // Only a page of the app's own user or policy host may open pages or screens; the web
            // view is asked for its page on the main thread.
            WebView webView = mWebViewWeakReference.get();
            if (webView == null) {
                return;
            }
            // JavaScript interface methods run on a WebView background thread, while WebView
            // methods such as getUrl must be called on the UI thread, so the same action is
            // reposted and handled there.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                webView.post(() -> sendAction(action));
                return;
            }
            if (!isAppPage(webView.getUrl())) {
                return;
            }
            LogUtils.d(action);
            try {
                JSONObject jsonObject = new JSONObject(action);
                // Actions with no "type", or with any type other than "openPage", are ignored.
                if (!jsonObject.has("type")) {
                    return;
                }
                String type = jsonObject.getString("type");
                if (TextUtils.equals(type, "openPage")) {
                    if (jsonObject.has("data")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // getString throws when "title" or "url" is missing; the catch below
                        // swallows that, so nothing opens.
                        String title = data.getString("title");
                        String url = data.getString("url");
                        // "http" also matches "https" links; URLs with any other scheme are
                        // ignored.
                        if (url.startsWith("http")) {
                            ARouter.getInstance().build("/main/h5")
                                    .withString("title", title).withString("url", url).navigation();
                        } else if (url.startsWith("akeeta://")) {
                            openNativePage(url);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Unlike sendAction, this does not check the current page's host before finishing the
         * activity.
         */
        @JavascriptInterface
        public void closePage() {
            Activity activity = mActivityWeakReference.get();
            if (activity != null) {
                activity.finish();
            }
        }

        /**
         * Only hosts are compared, not scheme, port or path; a null URL, a URL without a host, or
         * missing settings all give false.
         */
        private static boolean isAppPage(String url) {
            WCloudSystemSettings settings = WCloudSessionManager.sharedInstance().systemSettings;
            String host = url == null ? null : Uri.parse(url).getHost();
            return host != null && settings != null
                    && (host.equals(Uri.parse(WCloudSystemUtils.userServiceBaseUrl(settings)).getHost())
                    || host.equals(Uri.parse(String.valueOf(WCloudSystemUtils.policyServiceBaseUrl(settings))).getHost()));
        }

        private void openNativePage(String url) {
            Uri uri = Uri.parse(url);
            String uriPath = uri.getPath();
            if (uriPath == null) {
                return;
            }
            Activity activity = mActivityWeakReference.get();
            if (activity == null) {
                return;
            }
            StringBuilder pathBuilder = new StringBuilder(uriPath);
            boolean match = RegexUtils.isMatch("^\\/\\w+$", uriPath);
            if (match) {
                pathBuilder.append("/").append(uriPath.replace("/", ""));
            }
            Postcard postcard = ARouter.getInstance().build(pathBuilder.toString());
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            // Each value goes in as a string; getQueryParameter returns the first value, so a
            // repeated key keeps its first value.
            if (queryParameterNames != null) {
                for (String key : queryParameterNames) {
                    postcard.withString(key, uri.getQueryParameter(key));
                }
            }
            postcard.navigation();
        }
    }
}
