/*
 * Shows a choice between sharing by QR code and sharing by account, and reports the choice through
 * DialogCallback as one of the two int constants. All three clickable views share one handler. It
 * first dismisses the dialog, then maps the clicked view's id to a code.
 */
package com.lanmenex.smartlife.device.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lanmenex.smartlife.device.R;

/**
 * 分享方式选择: 二维码分享 (回调 1) 或账号分享 (回调 2)
 */
public class DeviceShareModeDialog extends DialogFragment implements View.OnClickListener {

    public static final int SHARE_BY_CODE = 1;
    public static final int SHARE_BY_ACCOUNT = 2;

    private final Context mContext;
    private final DialogCallback mCallback;

    /**
     * For the fragment manager, which re-creates a showing dialog (after a rotation or a process
     * restore) through this constructor: the callback is not kept, so either choice only closes it.
     */
    public DeviceShareModeDialog() {
        this(null, null);
    }

    public DeviceShareModeDialog(Context context, DialogCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.device_share_mode_dialog, container, false);
        view.findViewById(R.id.tv_share_code).setOnClickListener(this);
        view.findViewById(R.id.tv_share_account).setOnClickListener(this);
        // The cancel button goes through the same handler, but its id matches neither branch, so
        // it only closes the dialog.
        view.findViewById(android.R.id.button2).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the callback closes the dialog even when there is no callback.
        // Allowing state loss lets the dismissal go through after the host has saved its state,
        // where a plain dismiss would throw.
        dismissAllowingStateLoss();
        // The callback is null when the fragment manager re-created the dialog with the
        // no-argument constructor.
        if (mCallback == null) return;
        if (v.getId() == R.id.tv_share_code) {
            mCallback.onDialogCallback(SHARE_BY_CODE);
        } else if (v.getId() == R.id.tv_share_account) {
            mCallback.onDialogCallback(SHARE_BY_ACCOUNT);
        }
    }

    public interface DialogCallback {
        void onDialogCallback(int code);
    }
}
