/* Stand-in for the LoadSir library (com.kingja.loadsir, served by no registry): only the members this app calls. */
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * One state page (loading, empty, error...) that a {@link com.kingja.loadsir.core.LoadService}
 * can show in place of the real content. A subclass gives the page as a layout resource through
 * {@link #onCreateView()}, or builds it in code by overriding {@link #onBuildView(Context)}.
 * The page view is made once and reused.
 */
public abstract class Callback {

    /** Told when the user taps a state page, typically to try loading again. */
    public interface OnReloadListener {
        void onReload(View v);
    }

    private View mRootView;
    private OnReloadListener mOnReloadListener;

    /** The layout resource of this page; 0 if {@link #onBuildView(Context)} builds it instead. */
    protected abstract int onCreateView();

    /** Builds the page view; by default inflates {@link #onCreateView()}. */
    protected View onBuildView(Context context) {
        return LayoutInflater.from(context).inflate(onCreateView(), null);
    }

    public void setOnReloadListener(OnReloadListener listener) {
        mOnReloadListener = listener;
    }

    /** The page view, made on first use in {@code context}. */
    public View getRootView(Context context) {
        if (mRootView == null) {
            View view = onBuildView(context);
            view.setOnClickListener(v -> {
                if (mOnReloadListener != null) {
                    mOnReloadListener.onReload(v);
                }
            });
            mRootView = view;
        }
        return mRootView;
    }
}
