/*
 * Shows a two-button dialog inflated from layout_notification_settings_dialog. It has a title, a
 * message or a custom layout, and cancel and confirm buttons split by a divider line. The static
 * show overloads copy texts into a new instance and call doShow at once. Builder prepares an
 * instance that the caller shows through show(activity). onViewCreated reads the fields once to
 * set texts, visibility and the confirm button's constraint. The click listeners are read only at
 * tap time, so they may be set after showing.
 */
package com.lanmenex.smartlife.common.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog;

public class NotificationSettingsDialog extends AbsBaseDialog<NotificationSettingsDialog> {

    /**
     * A null or empty button text leaves the layout's own label in place.
     */
    private CharSequence mTitleText;
    private CharSequence mCancelText;
    private CharSequence mConfirmText;
    private CharSequence mMessageText;

    private boolean mHideCancelBtn = false;
    private boolean mHideTitle = false;
    private boolean mHideMessage = false;
    /**
     * 0 means no custom content is inflated.
     */
    private int mMessageLayoutId;
    private onCustomViewCreated mCustomViewCreated;

    private OnConfirmClickListener mConfirmClickListener;
    private OnCancelClickListener mCancelClickListener;

    private NotificationSettingsDialog() {
        super();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_notification_settings_dialog;
    }

    /**
     * Sets the texts first, then visibility. Hiding cancel also hides the divider and anchors
     * confirm's start edge to the parent, so confirm spans the row; otherwise it starts at the
     * divider.
     */
    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView cancelBtn = view.findViewById(R.id.btn_cancel);
        TextView confirmBtn = view.findViewById(R.id.btn_confirm);
        TextView titleView = view.findViewById(android.R.id.title);
        TextView messageView = view.findViewById(android.R.id.message);
        titleView.setText(mTitleText);
        messageView.setText(mMessageText);
        if (!TextUtils.isEmpty(mConfirmText)) {
            confirmBtn.setText(mConfirmText);
        }

        if (!TextUtils.isEmpty(mCancelText)) {
            cancelBtn.setText(mCancelText);
        }

        titleView.setVisibility(mHideTitle ? View.GONE : View.VISIBLE);
        messageView.setVisibility(mHideMessage ? View.GONE : View.VISIBLE);
        cancelBtn.setVisibility(mHideCancelBtn ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.v_line).setVisibility(mHideCancelBtn ? View.GONE : View.VISIBLE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) confirmBtn.getLayoutParams();
        layoutParams.startToStart = mHideCancelBtn ?  ConstraintLayout.LayoutParams.PARENT_ID : R.id.v_line;
        confirmBtn.setLayoutParams(layoutParams);
        // dismiss runs before the listener, and it runs even when no listener is set.
        cancelBtn.setOnClickListener(v -> {
            dismiss();
            if (mCancelClickListener != null) mCancelClickListener.onClick(this);
        });
        confirmBtn.setOnClickListener(v -> {
            dismiss();
            if (mConfirmClickListener != null) mConfirmClickListener.onClick(this);
        });

        // Clears the container before adding the inflated layout, so a recreated view holds a
        // single copy, then hands the container to the callback.
        if (mMessageLayoutId != 0) {
            FrameLayout viewStub = view.findViewById(R.id.view_stub);
            viewStub.removeAllViews();
            viewStub.addView(LayoutInflater.from(view.getContext()).inflate(mMessageLayoutId, viewStub, false));
            viewStub.setVisibility(View.VISIBLE);
            if (mCustomViewCreated != null) mCustomViewCreated.onViewCreated(viewStub);
        }
    }

    /**
     * The only way to display a Builder-made dialog, since build() does not show it.
     */
    public NotificationSettingsDialog show(AppCompatActivity mContext) {
        super.doShow(mContext);
        return this;
    }

    public NotificationSettingsDialog setCancelClickListener(OnCancelClickListener mCancelClickListener) {
        this.mCancelClickListener = mCancelClickListener;
        return this;
    }

    public NotificationSettingsDialog setConfirmClickListener(OnConfirmClickListener mConfirmClickListener) {
        this.mConfirmClickListener = mConfirmClickListener;
        return this;
    }

    public static NotificationSettingsDialog show(AppCompatActivity mContext, CharSequence title, CharSequence message, CharSequence cancelText, CharSequence confirmText) {
        synchronized (MessageDialog.class) {
            // Delegates with the cancel button shown.
            return show(mContext, title, message, cancelText, confirmText, false);
        }
    }

    public static NotificationSettingsDialog show(AppCompatActivity mContext, CharSequence title, CharSequence message, CharSequence cancelText, CharSequence confirmText, boolean hideCancelBtn) {
        // For example, title "" and message "Allow alerts?" hide the title and show the message.
        // The hide flags follow from whether the text is empty, and the dialog is shown before it
        // is returned.
        synchronized (NotificationSettingsDialog.class) {
            NotificationSettingsDialog dialog = new NotificationSettingsDialog();
            dialog.mTitleText = title;
            dialog.mMessageText = message;
            dialog.mCancelText = cancelText;
            dialog.mConfirmText = confirmText;
            dialog.mHideTitle = TextUtils.isEmpty(title);
            dialog.mHideMessage = TextUtils.isEmpty(message);
            dialog.mHideCancelBtn = hideCancelBtn;
            dialog.doShow(mContext);
            return dialog;
        }
    }

    public interface OnCancelClickListener {
        void onClick(NotificationSettingsDialog dialog);
    }

    public interface OnConfirmClickListener {
        void onClick(NotificationSettingsDialog dialog);
    }

    public interface onCustomViewCreated {
        void onViewCreated(View viewStub);
    }

    /**
     * Builder dialogs default to a hidden message and to being cancelable. A message set with
     * setMessageText appears only after setHideMessage(false).
     */
    public static class Builder{
        private CharSequence mTitleText;
        private CharSequence mCancelText;
        private CharSequence mConfirmText;
        private CharSequence mMessageText;

        private boolean mHideCancelBtn;
        private boolean mHideTitle;
        private boolean mHideMessage = true;
        private int mMessageLayoutId;
        private onCustomViewCreated mCustomViewCreated;
        private boolean isCancelable = true;

        public Builder() {
        }

        public Builder setTitleText(CharSequence mTitleText) {
            this.mTitleText = mTitleText;
            return this;
        }

        public Builder setCancelText(CharSequence mCancelText) {
            this.mCancelText = mCancelText;
            return this;
        }

        public Builder setConfirmText(CharSequence mConfirmText) {
            this.mConfirmText = mConfirmText;
            return this;
        }

        public Builder setMessageText(CharSequence mMessageText) {
            this.mMessageText = mMessageText;
            return this;
        }

        public Builder setMessageLayoutId(int mMessageLayoutId) {
            this.mMessageLayoutId = mMessageLayoutId;
            return this;
        }

        public Builder setHideMessage(boolean mHideMessage) {
            this.mHideMessage = mHideMessage;
            return this;
        }

        public Builder setCustomViewCreated(onCustomViewCreated mCustomViewCreated) {
            this.mCustomViewCreated = mCustomViewCreated;
            return this;
        }

        public Builder setCancelable(boolean cancelable){
            this.isCancelable = cancelable;
            return this;
        }

        public Builder setHideCancelBtn(boolean mHideCancelBtn) {
            this.mHideCancelBtn = mHideCancelBtn;
            return this;
        }

        /**
         * Title visibility is derived from the text, message visibility from the flag, and
         * isCancelable is always copied. The returned dialog still needs show(activity).
         */
        public NotificationSettingsDialog build() {
            NotificationSettingsDialog dialog = new NotificationSettingsDialog();
            dialog.mTitleText = mTitleText;
            dialog.mCancelText = mCancelText;
            dialog.mConfirmText = mConfirmText;
            dialog.mHideTitle = TextUtils.isEmpty(mTitleText);
            dialog.mHideMessage = mHideMessage;
            dialog.mMessageLayoutId = mMessageLayoutId;
            dialog.mHideCancelBtn = mHideCancelBtn;
            dialog.mCustomViewCreated = mCustomViewCreated;
            dialog.mMessageText = mMessageText;
            dialog.isCancelable = isCancelable;
            return dialog;
        }
    }

}
