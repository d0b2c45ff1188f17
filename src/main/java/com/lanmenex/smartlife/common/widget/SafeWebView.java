/*
 * Sets up a WebView when it is constructed: it removes three named JavaScript interfaces, installs
 * its own WebViewClient, hides both scrollbars, and turns on JavaScript, DOM storage, database and
 * app cache. The client passes page start, page finish and each kind of load error to one optional
 * OnPageListener through a shared handleError step. Scroll changes go to a separate optional
 * OnScrollChangedListener. Either listener can be set or replaced at any time, and each is
 * null-checked before every call.
 */
package com.lanmenex.smartlife.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView that removes built-in JavaScript interfaces known to be exploitable and
 * reports page load events and errors to an {@link OnPageListener}.
 */

public class SafeWebView extends WebView {
    /**
     * When this is null, scroll changes are not reported to anyone.
     */
    private OnScrollChangedListener mScrollChangedListener;

    /**
     * Reported in place of a platform code for HTTP errors and for resource errors below Android
     * M.
     */
    public final int DEFAULT_ERROR_CODE = -1;

    public interface OnScrollChangedListener {
        void onScrollChanged(WebView webView, int l, int t, int oldl, int oldt);
    }

    private OnPageListener pageListener;

    /**
     * A field initializer runs after the super constructor and before the constructor body, so
     * this client already exists when init registers it.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        // Every error callback goes through here; errors are dropped while no page listener is
        // set.
        private void handleError(int errorCode, String message) {
            if (pageListener != null) {
                pageListener.onPageError(errorCode, message);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            if (pageListener != null) {
                pageListener.onPageFinished();
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            if (pageListener != null) {
                pageListener.onPageStarted();
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            handleError(errorCode, description);
        }

        @Override
        public void onReceivedError(final WebView webView, final WebResourceRequest request, final WebResourceError error) {
            super.onReceivedError(webView, request, error);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The base method already passes main-frame errors to the older callback.
                if (request.isForMainFrame()) {
                    return;
                }
                CharSequence description = error.getDescription();
                // The description may be null, in which case null is passed on as the message.
                handleError(error.getErrorCode(), description != null ? description.toString() : null);
            } else {
                handleError(DEFAULT_ERROR_CODE, null);
            }
        }

        @Override
        public void onReceivedHttpError(WebView webView,
                                        WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(webView, request, errorResponse);
            // The URL is the page's current URL, not the failing request's URL. For example, a 404
            // with reason "Not Found" gives "load: <page url>, error: status code is 404, Not
            // Found".
            String message = "load: " + webView.getUrl() + ", error: status code is "
                    + errorResponse.getStatusCode() + ", " + errorResponse.getReasonPhrase();
            handleError(DEFAULT_ERROR_CODE, message);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            // The base implementation cancels the load. The code passed on is the SslError primary
            // error constant, not a network error code.
            super.onReceivedSslError(webView, handler, error);
            handleError(error.getPrimaryError(), "SSL error");
        }
    };

    public SafeWebView(Context context) {
        // Delegates to the two-argument constructor so init runs exactly once.
        this(context, null);
    }

    public SafeWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public void setOnPageListener(OnPageListener listener) {
        pageListener = listener;
    }

    private void init() {
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        setWebViewClient(webViewClient);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        WebSettings settings = getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
    }

    public void setScrollChangedListener(OnScrollChangedListener scrollChangedListener) {
        mScrollChangedListener = scrollChangedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener is called after super, and this view is passed as the webView argument.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollChangedListener != null) {
            mScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    /**
     * onPageError can fire several times in one load, once for each failing resource or response.
     */
    public interface OnPageListener {
        void onPageFinished();

        void onPageStarted();

        void onPageError(int errorCode, String errorMessage);
    }
}
