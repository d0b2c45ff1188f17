/*
 * DialogFragment that inflates the layout of the AbsBaseDialog bound by setLayoutId and passes
 * each of its lifecycle callbacks to that dialog. The link is weak and is checked before every
 * call, so callbacks that come after the owner is gone or unlinked go to the default
 * DialogFragment behavior. setLayoutId must be called before the fragment is added, as doShow
 * does.
 */
package com.lanmenex.smartlife.common.widget.dialog.internal;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.lang.ref.WeakReference;

public class DialogDelegate extends DialogFragment {
    private int mLayoutId;
    private Dialog mRootDialog;
    private View mRootView;
    private WeakReference<AbsBaseDialog> mDialog;
    private boolean mViewCreated = false;

    public void setLayoutId(AbsBaseDialog dialog, int layoutId) {
        this.mLayoutId = layoutId;
        // Weak, so the fragment does not keep its owner alive.
        this.mDialog = new WeakReference<>(dialog);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mDialog != null && mDialog.get() != null) {
            // Reads the layout from the owner again, so the value stored by setLayoutId is not
            // used for inflation.
            this.mLayoutId = mDialog.get().getLayoutRes();
            this.mRootView = inflater.inflate(mLayoutId, container);
            return mRootView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (this.mDialog != null && this.mDialog.get() != null) {
            this.mDialog.get().onViewCreated(view, savedInstanceState);
            // Set only when the owner received the call; AbsBaseDialog.isViewCreated reads it.
            this.mViewCreated = true;
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        this.mRootDialog = super.onCreateDialog(savedInstanceState);

        if (this.mDialog != null && this.mDialog.get() != null) {
            this.mDialog.get().onCreateDialog(requireActivity(), mRootDialog);
        }
        return this.mRootDialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (this.mDialog != null && this.mDialog.get() != null) {
            this.mDialog.get().onActivityCreated(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        if (this.mDialog != null && this.mDialog.get() != null) {
            this.mDialog.get().onStart(getDialog());
        }
        super.onStart();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Removes the cancel and dismiss listeners from the platform dialog before the fragment
        // handles the dismissal.
        if (getDialog() != null) {
            getDialog().setOnCancelListener(null);
            getDialog().setOnDismissListener(null);
        }
        super.onDismiss(dialog);

        // Unlinks the owner, so later lifecycle callbacks no longer reach it.
        if (this.mDialog != null) {
            this.mDialog.clear();
            this.mDialog = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the dialog kept from onCreateDialog.
        this.mRootDialog = null;
    }

    /**
     * Stays false if the owner was gone when the view was created.
     */
    public boolean isViewCreated() {
        return mViewCreated;
    }
}
