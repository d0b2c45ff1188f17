/*
 * Wraps one MessageDialog about a timed auto scan that found nothing and turns its two buttons
 * into a DialogResult for the listener given at construction. show builds the dialog and keeps it,
 * so isShowing and dismiss can act on it later.
 */
package com.lanmenex.smartlife.device.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.device.R;

/**
 * Shown when the timed auto scan found no device: the user adds manually (CANCEL) or scans again
 * (OK).
 */
public class DeviceAutoFoundTimeoutDialog {

    public enum DialogResult {
        CANCEL, OK
    }

    public interface OnResultListener {
        void onResult(DialogResult result);
    }

    private final OnResultListener mListener;
    private MessageDialog mDialog;

    public DeviceAutoFoundTimeoutDialog(OnResultListener listener) {
        mListener = listener;
    }

    /**
     * Each call builds a new dialog and replaces mDialog, so isShowing and dismiss then refer to
     * the newest one.
     */
    public void show(AppCompatActivity activity) {
        mDialog = MessageDialog.show(activity, activity.getString(R.string.device_auto_found_timeout),
                        activity.getString(R.string.device_auto_found_timeout_tips),
                        activity.getString(R.string.device_auto_found_manual_add),
                        activity.getString(R.string.device_ble_rescan))
                .setCancelClickListener(dialog -> mListener.onResult(DialogResult.CANCEL))
                .setConfirmClickListener(dialog -> mListener.onResult(DialogResult.OK));
    }

    /**
     * False before the first show.
     */
    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * Does nothing before the first show.
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
