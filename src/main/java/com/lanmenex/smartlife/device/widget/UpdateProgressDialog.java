/*
 * A modal dialog that reports firmware update progress and then its outcome. It shows a progress
 * bar while updating, and afterwards a result row with an icon and message for success, failure,
 * timeout or an update already in progress. Callers get it only through show and then push
 * progress and outcome calls, which may arrive before the dialog's view exists. Until the view
 * exists, each call only records its request in the fields, and onViewCreated later binds the
 * views and replays what was recorded. Once the view exists, calls update the widgets directly.
 */
package com.lanmenex.smartlife.device.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.blankj.utilcode.util.LogUtils;
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog;
import com.lanmenex.smartlife.device.R;

/**
 * 进度类型的对话框
 */
public class UpdateProgressDialog extends AbsBaseDialog {
    /**
     * These hold pending values until the view exists. On replay, failure takes priority over
     * success, and success over in-progress.
     */
    private int mProgress = 0;
    private boolean isFailure = false;
    private boolean isSuccess = false;
    private boolean isInProgress = false;

    private RoundCornerProgressBar mProgressBar;
    private TextView mCloseBtn;
    private TextView mTitle;
    private LinearLayout mStateView;
    private AppCompatImageView mIcon;

    /**
     * Private, so instances come only from show.
     */
    private UpdateProgressDialog() {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.device_update_progress_dialog;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mProgressBar = view.findViewById(android.R.id.progress);
        mTitle = view.findViewById(android.R.id.title);
        mStateView = view.findViewById(R.id.ll_result);
        mIcon = view.findViewById(android.R.id.icon);

        mCloseBtn = view.findViewById(android.R.id.closeButton);
        mCloseBtn.setOnClickListener($ -> dismiss());

        // The progress bar and updating title are always applied first, and any recorded outcome
        // then overwrites them. isInProgress is never cleared by failure or success, so the
        // if-else order is what makes a later failure or success win.
        setProgressBar(mProgress);
        if (isFailure) {
            updateFailure();
        } else if (isSuccess) {
            updateSuccess();
        } else if (isInProgress) {
            updateInProgress();
        }
    }

    /**
     * Clears only the failure flag, so a success or in-progress recorded earlier still wins over
     * the stored progress on replay.
     */
    public void setProgress(int progress) {
        LogUtils.d(progress);
        isFailure = false;
        if (!isViewCreated()) {
            mProgress = progress;
            return;
        }
        setProgressBar(progress);
    }

    private void setProgressBar(int progress) {
        LogUtils.d(progress);
        mProgressBar.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.device_firmware_updating);
        // Values outside 0 to the bar's maximum are ignored, yet the bar is still shown with the
        // updating title. For example, if the max is 100, a value of 150 leaves the previous value
        // on the bar.
        if (progress >= 0 && progress <= mProgressBar.getMax()) {
            mProgressBar.setProgress(progress);
        }
    }

    public void failure() {
        if (!isViewCreated()) {
            isFailure = true;
            isSuccess = false;
            return;
        }
        updateFailure();
    }

    public void success() {
        if (!isViewCreated()) {
            isSuccess = true;
            isFailure = false;
            return;
        }
        updateSuccess();
    }

    public void inProgress() {
        if (!isViewCreated()) {
            isFailure = false;
            isSuccess = false;
            isInProgress = true;
            return;
        }
        updateInProgress();
    }

    /**
     * A timeout that comes before the view exists is stored as a failure, so the replay shows the
     * failure text and not the timeout text.
     */
    public void timeout() {
        if (!isViewCreated()) {
            isFailure = true;
            isSuccess = false;
            return;
        }
        updateTimeOut();
    }

    private void updateSuccess() {
        mTitle.setText(R.string.device_firmware_update_success);
        mIcon.setImageResource(R.mipmap.ic_update_success);
        mStateView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mCloseBtn.setTextColor(ContextCompat.getColor(mCloseBtn.getContext(), R.color.colorAccent));
    }

    private void updateFailure() {
        mTitle.setText(R.string.device_firmware_update_failed);
        mIcon.setImageResource(R.mipmap.ic_update_failed);
        // Resets the bar to zero while it is hidden, so it holds no stale value if it is shown
        // again.
        mProgressBar.setProgress(0);
        mStateView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mCloseBtn.setTextColor(ContextCompat.getColor(mCloseBtn.getContext(), R.color.color_333333));
    }

    private void updateTimeOut() {
        mTitle.setText(R.string.device_firmware_update_timeout);
        mIcon.setImageResource(R.mipmap.ic_update_failed);
        mProgressBar.setProgress(0);
        mStateView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mCloseBtn.setTextColor(ContextCompat.getColor(mCloseBtn.getContext(), R.color.color_333333));
    }

    /**
     * Uses the failure icon and the dark close-button colour; among the outcome updates, only
     * success uses the accent colour.
     */
    private void updateInProgress() {
        mTitle.setText(R.string.device_firmware_update_in_progress);
        mIcon.setImageResource(R.mipmap.ic_update_failed);
        mStateView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mCloseBtn.setTextColor(ContextCompat.getColor(mCloseBtn.getContext(), R.color.color_333333));
    }

    /**
     * The dialog is shown first and then marked non-cancelable. The caller keeps the returned
     * instance to push progress and outcome calls to it.
     */
    public static UpdateProgressDialog show(AppCompatActivity context) {
        UpdateProgressDialog progressDialog = new UpdateProgressDialog();
        progressDialog.doShow(context);
        progressDialog.isCancelable = false;
        return progressDialog;
    }
}
