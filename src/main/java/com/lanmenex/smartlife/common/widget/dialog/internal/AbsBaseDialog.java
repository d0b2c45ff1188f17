/*
 * Base for dialogs that keep no fragment themselves but drive a DialogDelegate fragment. doShow
 * creates the delegate, gives it the layout and style, adds it to the activity's fragment manager
 * and observes the activity lifecycle. The delegate calls back onViewCreated, onActivityCreated
 * and onStart, where the window is sized, placed and given dismiss and show listeners. isShowing
 * blocks a second doShow until a dismissal resets it.
 */
package com.lanmenex.smartlife.common.widget.dialog.internal;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.blankj.utilcode.util.LogUtils;
import com.lanmenex.smartlife.common.R;

import java.lang.ref.WeakReference;

public abstract class AbsBaseDialog<T extends AbsBaseDialog> implements LifecycleObserver {
    /**
     * Weak, so this object does not keep the fragment alive; the fragment manager holds the strong
     * reference.
     */
    private WeakReference<DialogDelegate> mDialogDelegate;
    private String mTag;
    private boolean isShowing = false;
    /**
     * Used as the window height in onStart; WRAP_CONTENT by default.
     */
    protected int maxHeight = WindowManager.LayoutParams.WRAP_CONTENT;

    protected boolean isCancelable = true;

    private DialogInterface.OnDismissListener mOnDismissListener;
    private DialogInterface.OnShowListener mOnShowListener;

    public AbsBaseDialog() {
        // Hash code as text, used as the default fragment tag so that separate instances get
        // separate tags.
        mTag = hashCode() + "";
    }

    protected void onViewCreated(View rootView, Bundle savedInstanceState) {
        LogUtils.d("=============dialog onViewCreated============");
    }

    protected void onActivityCreated(Bundle savedInstanceState) {
        LogUtils.d("=============dialog onActivityCreated============");
    }

    protected abstract int getLayoutRes();

    /**
     * Package-private hook called by DialogDelegate.onCreateDialog; empty here.
     */
    void onCreateDialog(Activity activity, Dialog dialog) {
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * The unchecked cast to T lets subclasses chain their own setters after this one.
     */
    public T setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return (T) this;
    }

    protected void onStart(Dialog dialog) {
        LogUtils.d("=============dialog onStart============");
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;
        WindowManager.LayoutParams attributes = window.getAttributes();

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getMaxHeight());
        window.setGravity(getGravity());
        // A fully transparent background, so only the inflated layout's own background is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));

        attributes.gravity = getGravity();
        attributes.windowAnimations = getWindowAnimations();

        window.setAttributes(attributes);

        // Outside touch and the back key both follow isCancelable.
        dialog.setCanceledOnTouchOutside(isCancelable);
        dialog.setCancelable(isCancelable);
        // Runs on dismissal: it clears isShowing so the dialog can be shown again, calls the
        // user's listener, and then dismisses the fragment through dismiss().
        dialog.setOnDismissListener(di -> {
            isShowing = false;
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss(di);
            }
            dismiss();
        });
        dialog.setOnShowListener(di -> {
            if (mOnShowListener != null) {
                mOnShowListener.onShow(di);
            }
        });
    }

    protected int getMaxHeight() {
        return maxHeight;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    public T setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.mOnDismissListener = listener;
        return (T) this;
    }

    public T setOnShowListener(DialogInterface.OnShowListener listener) {
        this.mOnShowListener = listener;
        return (T) this;
    }

    protected void doShow(AppCompatActivity context) {
        // Uses the per-instance hash tag and the BaseDialog style.
        doShow(context, mTag);
    }

    protected void doShow(AppCompatActivity context, String tag) {
        doShow(context, R.style.BaseDialog, tag);
    }

    protected void doShow(AppCompatActivity context, int style) {
        // With a custom style, the tag is the subclass's simple name, so instances of one class
        // share a tag.
        doShow(context, style, getClass().getSimpleName());
    }

    protected void doShow(AppCompatActivity context, int style, String tag) {
        // Does nothing when already showing or when the context is null.
        if (!isShowing && context != null) {
            // Prefixed with the activity's simple name, for example "MainActivity_1234".
            String realTag = context.getClass().getSimpleName() + "_" + tag;
            LogUtils.d("tag", realTag);
            isShowing = true;
            mDialogDelegate = new WeakReference<>(new DialogDelegate());
            DialogDelegate delegate = mDialogDelegate.get();
            if (delegate == null) return;
            delegate.setLayoutId(this, getLayoutRes());
            delegate.setStyle(DialogFragment.STYLE_NORMAL, style);
            // No transaction is made for a finishing activity; isShowing has already been set at
            // this point.
            if (!context.isFinishing() && !delegate.isAdded()) {
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state, where commit would throw.
                context.getSupportFragmentManager().beginTransaction().add(delegate, realTag).commitAllowingStateLoss();
            }
            // Registers onDestroy for the activity's ON_DESTROY event.
            context.getLifecycle().addObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        LogUtils.d("---- dialog onDestroy ----");
        if (mDialogDelegate != null) {
            mDialogDelegate.clear();
            mDialogDelegate = null;
        }
    }

    public void dismiss() {
        // Exceptions from dismissing the fragment are logged and not rethrown, so callers can call
        // dismiss at any time.
        try {
            isShowing = false;
            if (mDialogDelegate != null && mDialogDelegate.get() != null) {
                mDialogDelegate.get().dismiss();
                mDialogDelegate.clear();
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    protected int getWindowAnimations() {
        return R.anim.dialog_default_exit;
    }

    protected final DialogDelegate getDialogDelegate() {
        // Null before the first doShow, after onDestroy, or once the fragment has been collected.
        return mDialogDelegate == null ? null : mDialogDelegate.get();
    }

    protected final boolean isViewCreated() {
        DialogDelegate delegate = getDialogDelegate();
        return delegate != null && delegate.isViewCreated();
    }
}
