/*
 * A blocking progress dialog that can only be made and shown through the static show methods.
 * Touching outside it never closes it, and the back key closes it only when show was given true.
 */
package com.lanmenex.smartlife.common.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog;

public class ProgressDialog extends AbsBaseDialog<ProgressDialog> {
    /**
     * Private, so every instance is created and shown in one step by show.
     */
    private ProgressDialog() {
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_progress_dialog;
    }

    @Override
    protected void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
    }

    @Override
    protected void onStart(Dialog dialog) {
        super.onStart(dialog);
        if (dialog != null) {
            dialog.setCancelable(isCancelable);
            // Overrides the base setting, which ties outside touches to isCancelable.
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Not cancelable by the back key.
     */
    public static ProgressDialog show(AppCompatActivity context) {
        synchronized (ProgressDialog.class) {
            return show(context, false);
        }
    }

    public static ProgressDialog show(AppCompatActivity context, boolean cancelAble) {
        synchronized (ProgressDialog.class) {
            // Each call makes a new dialog; doShow(context) uses the hash-based tag, so two
            // progress dialogs get different fragment tags.
            ProgressDialog dialog = new ProgressDialog();
            dialog.isCancelable = cancelAble;
            dialog.doShow(context);
            return dialog;
        }
    }
}
