/* Stand-in for the LoadSir library (com.kingja.loadsir, served by no registry): only the members this app calls. */
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.List;

/**
 * Puts a frame where the target view was (same parent, index and layout params), keeps the
 * target inside it, and shows either the target or one of the state pages in that frame.
 */
public class LoadService<T> {

    private final FrameLayout mLoadLayout;
    private final View mContent;
    private final List<Callback> mCallbacks;

    LoadService(View target, List<Callback> callbacks, Callback.OnReloadListener onReloadListener) {
        mContent = target;
        mCallbacks = callbacks;
        for (Callback callback : callbacks) {
            callback.setOnReloadListener(onReloadListener);
        }
        mLoadLayout = new FrameLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        ViewGroup.LayoutParams params = target.getLayoutParams();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            parent.removeView(target);
            if (params != null) {
                parent.addView(mLoadLayout, index, params);
            } else {
                parent.addView(mLoadLayout, index);
            }
        } else if (params != null) {
            mLoadLayout.setLayoutParams(params);
        }
        mLoadLayout.addView(target, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /** Shows the page of the added callback of class {@code callback}, hiding the content. */
    public void showCallback(Class<? extends Callback> callback) {
        Callback found = null;
        for (Callback c : mCallbacks) {
            if (c.getClass() == callback) {
                found = c;
                break;
            }
        }
        if (found == null) {
            throw new IllegalArgumentException("No callback of " + callback + " was added to LoadSir");
        }
        View page = found.getRootView(mLoadLayout.getContext());
        for (int i = mLoadLayout.getChildCount() - 1; i >= 0; i--) {
            View child = mLoadLayout.getChildAt(i);
            if (child != mContent && child != page) {
                mLoadLayout.removeViewAt(i);
            }
        }
        if (page.getParent() == null) {
            mLoadLayout.addView(page, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        mContent.setVisibility(View.INVISIBLE);
    }

    /** Shows the real content again and removes any state page. */
    public void showSuccess() {
        for (int i = mLoadLayout.getChildCount() - 1; i >= 0; i--) {
            if (mLoadLayout.getChildAt(i) != mContent) {
                mLoadLayout.removeViewAt(i);
            }
        }
        mContent.setVisibility(View.VISIBLE);
    }
}
