/*
 * Builds and shows a two-button message dialog on top of AbsBaseDialog. It has a title, a message
 * or an inflated custom layout, and cancel and confirm buttons split by a divider line. The static
 * show, showMessage and showCustomMessage overloads turn resource ids into strings and fill in
 * defaults. They then funnel into a few methods that copy the values into a new instance and call
 * doShow at once. Builder gathers the same values but leaves showing to the caller through
 * show(activity). Texts, flags and the custom layout are read once in onViewCreated, while the
 * click listeners are read only when a button is tapped.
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

import com.blankj.utilcode.util.Utils;
import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog;

/**
 * 消息框
 *
 * @see
 * 1、MessageDialog.show(mContext, getString(R.string.string),getString(R.string.string));
 * 2、MessageDialog.show(mContext, getString(R.string.string),getString(R.string.string),getString(R.string.string));
 * 3、MessageDialog.show(mContext, title,message)
 *         .setConfirmClickListener(dialog -> {
 *              ToastUtils.showShort("确认");
 *         }).setCancelClickListener(dialog -> {
 *              ToastUtils.showShort("取消");
 *         });
 *
 */
public class MessageDialog extends AbsBaseDialog<MessageDialog> {

    /**
     * Copied into the views in onViewCreated; a null or empty button text leaves the label that
     * the layout itself defines.
     */
    private CharSequence mTitleText;
    private CharSequence mCancelText;
    private CharSequence mConfirmText;
    private CharSequence mMessageText;

    /**
     * The static factories derive mHideTitle and mHideMessage from whether the text is empty, so
     * callers hide a title or message by passing "" rather than by a flag.
     */
    private boolean mHideCancelBtn = false;
    private boolean mHideTitle = false;
    private boolean mHideMessage = false;
    /**
     * When true, the confirm label takes R.color.color_warn instead of R.color.color_333333.
     */
    private boolean isSensitive = false;
    /**
     * Layout resource inflated into the view_stub container; 0 means no custom content and leaves
     * the container untouched.
     */
    private int mMessageLayoutId;
    /**
     * Receives the container after the custom layout is added, so the caller can look up and fill
     * views inside it.
     */
    private onCustomViewCreated mCustomViewCreated;

    /**
     * Read inside the click lambdas rather than in onViewCreated, so they can be set after show,
     * as the chained example in the class doc does.
     */
    private OnConfirmClickListener mConfirmClickListener;
    private OnCancelClickListener mCancelClickListener;

    /**
     * Private, so instances come only from the static factories and Builder.
     */
    private MessageDialog() {
        super();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_message_dialog;
    }

    /**
     * Applies the stored fields to the inflated layout: texts, then visibility, then the confirm
     * button's position, then click handlers, then optional custom content. Fields changed after
     * this runs are not reflected, except the listeners.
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
        // Guarded so the "" passed by many overloads keeps the layout's default button labels
        // instead of blanking the buttons.
        if (!TextUtils.isEmpty(mConfirmText)) {
            confirmBtn.setText(mConfirmText);
        }

        if (!TextUtils.isEmpty(mCancelText)) {
            cancelBtn.setText(mCancelText);
        }

        titleView.setVisibility(mHideTitle ? View.GONE : View.VISIBLE);
        messageView.setVisibility(mHideMessage ? View.GONE : View.VISIBLE);
        cancelBtn.setVisibility(mHideCancelBtn ? View.GONE : View.VISIBLE);
        // Colour is resolved through the application context from Utils, not the dialog's own
        // context.
        confirmBtn.setTextColor(isSensitive ? Utils.getApp().getResources().getColor(R.color.color_warn) : Utils.getApp().getResources().getColor(R.color.color_333333));
        // Hiding cancel also hides the divider and moves the confirm button's start constraint
        // from the divider to the parent, so confirm fills the whole row. With cancel shown,
        // confirm starts at the divider.
        view.findViewById(R.id.v_line).setVisibility(mHideCancelBtn ? View.GONE : View.VISIBLE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) confirmBtn.getLayoutParams();
        layoutParams.startToStart = mHideCancelBtn ?  ConstraintLayout.LayoutParams.PARENT_ID : R.id.v_line;
        confirmBtn.setLayoutParams(layoutParams);
        // The dialog is dismissed before the listener runs, and it is dismissed even when no
        // listener is set. A listener therefore gets a dialog that is already closing.
        cancelBtn.setOnClickListener(v -> {
            dismiss();
            if (mCancelClickListener != null) mCancelClickListener.onClick(this);
        });

        confirmBtn.setOnClickListener(v -> {
            dismiss();
            if (mConfirmClickListener != null) mConfirmClickListener.onClick(this);
        });

        // removeAllViews keeps a single copy if the view is created again. Inflating with
        // attachToRoot false lets the container's layout params apply while addView attaches it
        // exactly once.
        if (mMessageLayoutId != 0) {
            FrameLayout viewStub = view.findViewById(R.id.view_stub);
            viewStub.removeAllViews();
            viewStub.addView(LayoutInflater.from(view.getContext()).inflate(mMessageLayoutId, viewStub, false));
            viewStub.setVisibility(View.VISIBLE);
            if (mCustomViewCreated != null) mCustomViewCreated.onViewCreated(viewStub);
        }
    }

    /**
     * Needed for Builder dialogs, since build() does not show anything; returns this so listeners
     * can be chained afterwards.
     */
    public MessageDialog show(AppCompatActivity mContext) {
        super.doShow(mContext);
        return this;
    }

    public MessageDialog setCancelClickListener(OnCancelClickListener mCancelClickListener) {
        this.mCancelClickListener = mCancelClickListener;
        return this;
    }

    public MessageDialog setConfirmClickListener(OnConfirmClickListener mConfirmClickListener) {
        this.mConfirmClickListener = mConfirmClickListener;
        return this;
    }
    
    /**
     * Read only in onViewCreated, so it takes effect only when set before the view is built.
     */
    public MessageDialog setSensitive(boolean isSensitive){
        this.isSensitive = isSensitive;
        return this;
    }

    /**
     * 可隐藏取消按钮的dialog
     * @param title
     * @param hideCancelBtn
     * @return
     */

    public static MessageDialog show(AppCompatActivity mContext, CharSequence title, boolean hideCancelBtn) {
        // Title-only dialog: message, cancel and confirm are all "", so the message is hidden and
        // both buttons keep their layout labels. The synchronized blocks nest through the
        // overloads; Java monitors are reentrant, so the same thread never blocks on itself.
        synchronized (MessageDialog.class) {
            return show(mContext, title, "", "", "", hideCancelBtn);
        }
    }

    /**
     * 中间有一个黑色竖线的双按钮
     * @param mContext
     * @param title
     * @return
     */
    public static MessageDialog show(AppCompatActivity mContext, CharSequence title) {
        // Trace: show(ctx, "Delete?") leads to show(ctx, "Delete?", false), then show(ctx,
        // "Delete?", "", "", "", false). Result: the title is shown, the message is hidden, and
        // both buttons appear with default labels.
        synchronized (MessageDialog.class) {
            return show(mContext, title, false);
        }
    }

    /**
     * 中间有一个黑色竖线的双按钮dialog
     * @param mContext
     * @param title
     * @param cancelText
     * @param confirmText
     * @return
     */
    public static MessageDialog show(AppCompatActivity mContext, CharSequence title, CharSequence cancelText, CharSequence confirmText) {
        // Custom button labels with no message; the "" message makes mHideMessage true.
        synchronized (MessageDialog.class) {
            return show(mContext, title, "", cancelText, confirmText,false);
        }
    }

    /**
     * 中间有一个黑色竖线的双按钮dialog
     * @param mContext
     * @param title
     * @param cancelText
     * @param confirmText
     * @return
     */
    public static MessageDialog show(AppCompatActivity mContext, int title, int cancelText, int confirmText) {
        // A cancelText of 0 becomes "", so the layout's cancel label stays. The title and confirm
        // ids are passed to getString unchecked and must be valid, because getString(0) throws
        // Resources.NotFoundException.
        synchronized (MessageDialog.class) {
            return show(mContext, mContext.getString(title),"",
                    cancelText == 0 ? "" : mContext.getString(cancelText), mContext.getString(confirmText));
        }
    }

    /**
     * 中间有一个黑色竖线的双按钮dialog
     * @param mContext
     * @param title
     * @return
     */
    public static MessageDialog show(AppCompatActivity mContext, int title) {
        synchronized (MessageDialog.class) {
            // Resolves the title id, then follows the same path as the CharSequence title-only
            // overload.
            return show(mContext, mContext.getString(title), false);
        }
    }

    /**
     * 可隐藏取消按钮的dialog
     * @param mContext
     * @param title
     * @param hideCancelBtn
     * @return
     */
    public static MessageDialog show(AppCompatActivity mContext, int title, boolean hideCancelBtn) {
        synchronized (MessageDialog.class) {
            // hideCancelBtn true leaves a single full-width confirm button with its layout label.
            return show(mContext, mContext.getString(title), hideCancelBtn);
        }
    }

    /**
     * 可设置是否可取消的dialog
     * @param context
     * @param title
     * @param hideCancelBtn
     * @param isCancelable
     * @return
     */
    public static MessageDialog show(AppCompatActivity context, int title, boolean hideCancelBtn, boolean isCancelable) {
        synchronized (MessageDialog.class) {
            // This chain is the only static route that sets isCancelable, a field inherited from
            // AbsBaseDialog. The other static overloads leave it at whatever the base class holds.
            return show(context, context.getString(title), "", "", "", hideCancelBtn, isCancelable);
        }
    }
    
    /**
     * 可隐藏取消按钮的dialog
     * @param mContext
     * @param message
     * @param hideCancelBtn
     * @return
     */
    public static MessageDialog showMessage(AppCompatActivity mContext, CharSequence message, boolean hideCancelBtn) {
        synchronized (MessageDialog.class) {
            // The "" title hides the title view, so only the message and the buttons remain.
            return show(mContext, "", message, hideCancelBtn);
        }
    }

    /**
     * 中间有一个黑色竖线的双按钮dialog
     * @param mContext
     * @param message
     * @return
     */
    public static MessageDialog showMessage(AppCompatActivity mContext, CharSequence message) {
        synchronized (MessageDialog.class) {
            // Message with both buttons shown.
            return show(mContext, "", message, false);
        }
    }

    public static MessageDialog showMessage(AppCompatActivity mContext, int message) {
        synchronized (MessageDialog.class) {
            // The message id must be valid, since it is resolved with getString.
            return show(mContext, "", mContext.getString(message), false);
        }
    }

    public static MessageDialog showMessage(AppCompatActivity mContext, int message, boolean hideCancelBtn) {
        synchronized (MessageDialog.class) {
            // Same as the CharSequence variant after resolving the message id.
            return show(mContext, "", mContext.getString(message), hideCancelBtn);
        }
    }

    /**
     * 中间有一个黑色竖线的双按钮底部列表
     * @param mContext
     * @param title// 标题
     * @param message// 副标题
     * @return
     */
    public static MessageDialog show(AppCompatActivity mContext, CharSequence title, CharSequence message) {
        synchronized (MessageDialog.class) {
            // Both buttons shown, with layout labels.
            return show(mContext, title, message, false);
        }
    }
    /**
     * 中间有一个黑色竖线的双按钮底部列表
     * @param mContext
     * @param title// 标题
     * @param message// 副标题
     * @return
     */
    public static MessageDialog show(AppCompatActivity mContext, int title, int message) {
        synchronized (MessageDialog.class) {
            // Both ids are resolved with getString, so neither may be 0.
            return show(mContext, mContext.getString(title), mContext.getString(message), false);
        }
    }

    /**
     * 中间有一个黑色竖线的双按钮底部列表
     * @param mContext
     * @param title// 标题
     * @param message// 副标题
     * @param hideCancelBtn// 是否隐藏取消按钮
     * @return
     */
    public static MessageDialog show(AppCompatActivity mContext, CharSequence title, CharSequence message, boolean hideCancelBtn) {
        synchronized (MessageDialog.class) {
            // Hub for the title/message overloads: it passes "" for both button texts so the
            // layout labels stay.
            return show(mContext, title, message, "", "", hideCancelBtn);
        }
    }

    public static MessageDialog show(AppCompatActivity mContext, int title, int message, boolean hideCancelBtn) {
        synchronized (MessageDialog.class) {
            return show(mContext, mContext.getString(title), mContext.getString(message), hideCancelBtn);
        }
    }

    /**
     * 中间有一个黑色竖线的底部列表双按钮dialog
     * @param mContext
     * @param title// 标题
     * @param message// 副标题
     * @param cancelText// 取消按钮文本
     * @param confirmText// 确认按钮文本
     * @return
     */
    public static MessageDialog show(AppCompatActivity mContext, CharSequence title, CharSequence message,
                                     CharSequence cancelText, CharSequence confirmText) {
        synchronized (MessageDialog.class) {
            return show(mContext, title, message, cancelText, confirmText, false);
        }
    }

    /**
     * 中间有一个黑色竖线的底部列表双按钮dialog
     * @param mContext
     * @param title// 标题
     * @param message// 副标题
     * @param cancelText// 取消按钮文本
     * @param confirmText// 确认按钮文本
     * @return
     */
    public static MessageDialog show(AppCompatActivity mContext, int title, int message,
                                     int cancelText, int confirmText) {
        synchronized (MessageDialog.class) {
            // All four ids are resolved unconditionally, so unlike the title/cancel/confirm int
            // overload, a cancelText of 0 is not allowed here.
            return show(mContext, mContext.getString(title), mContext.getString(message), mContext.getString(cancelText),
                    mContext.getString(confirmText), false);
        }
    }

    /**
     * 中间有一个黑色竖线的底部列表双按钮dialog
     * @param mContext
     * @param title// 标题
     * @param message// 副标题
     * @param cancelText// 取消按钮文本
     * @param confirmText// 确认按钮文本
     * @param hideCancelBtn// 是否隐藏取消按钮
     * @return
     */
    public static MessageDialog show(AppCompatActivity mContext, int title, int message,
                                     int cancelText, int confirmText, boolean hideCancelBtn) {
        synchronized (MessageDialog.class) {
            return show(mContext, mContext.getString(title), mContext.getString(message), mContext.getString(cancelText),
                    mContext.getString(confirmText), hideCancelBtn);
        }
    }

    /**
     * 中间有一个黑色竖线的底部列表双按钮dialog
     * @param mContext
     * @param title// 标题
     * @param message// 副标题
     * @param cancelText// 取消按钮文本
     * @param confirmText// 确认按钮文本
     * @param hideCancelBtn// 是否隐藏取消按钮
     * @return
     */
    public static MessageDialog show(AppCompatActivity mContext, CharSequence title, CharSequence message,
                                     CharSequence cancelText, CharSequence confirmText, boolean hideCancelBtn) {
        synchronized (MessageDialog.class) {
            // Main factory that every CharSequence show path reaches. For example, title "" and
            // message "Saved" give mHideTitle true and mHideMessage false, so only the message
            // shows. The dialog is shown before being returned, so listeners chained on the result
            // are set afterwards.
            MessageDialog dialog = new MessageDialog();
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

    /**
     * 可设置是否可取消的dialog
     * @return
     */
    public static MessageDialog show(AppCompatActivity mContext, CharSequence title, CharSequence message, CharSequence cancelText, CharSequence confirmText, boolean hideCancelBtn, boolean isCancelable) {
        synchronized (MessageDialog.class) {
            // Same as the six-argument factory, but also writes isCancelable before doShow.
            MessageDialog dialog = new MessageDialog();
            dialog.mTitleText = title;
            dialog.mMessageText = message;
            dialog.mCancelText = cancelText;
            dialog.mConfirmText = confirmText;
            dialog.mHideTitle = TextUtils.isEmpty(title);
            dialog.mHideMessage = TextUtils.isEmpty(message);
            dialog.mHideCancelBtn = hideCancelBtn;
            dialog.isCancelable = isCancelable;
            dialog.doShow(mContext);
            return dialog;
        }
    }

    /**
     * 中间有一个黑色竖线的自定义内容区域的dialog
     * @param mContext
     * @param title
     * @return
     */
    public static MessageDialog showCustomMessage(AppCompatActivity mContext, int title, int layoutId, int confirmBtnText, boolean mHideCancelBtn, onCustomViewCreated callback) {

        synchronized (MessageDialog.class) {
            // Custom-content variant: no cancel text is set, so the cancel button keeps its layout
            // label. The message view is always hidden. layoutId is inflated in onViewCreated, and
            // callback then receives the container.
            MessageDialog dialog = new MessageDialog();
            dialog.mTitleText = mContext.getString(title);
            dialog.mConfirmText = mContext.getString(confirmBtnText);
            dialog.mHideTitle = TextUtils.isEmpty(dialog.mTitleText);
            dialog.mHideMessage = true;
            dialog.mMessageLayoutId = layoutId;
            dialog.mHideCancelBtn = mHideCancelBtn;
            dialog.mCustomViewCreated = callback;
            dialog.doShow(mContext);
            return dialog;
        }
    }

    public static MessageDialog showCustomMessage(AppCompatActivity mContext, int title, int layoutId, int cancelBtnText, int confirmBtnText, boolean mHideCancelBtn, onCustomViewCreated callback) {

        synchronized (MessageDialog.class) {
            // Same as the previous variant, but it also resolves a cancel label id, which must be
            // valid.
            MessageDialog dialog = new MessageDialog();
            dialog.mTitleText = mContext.getString(title);
            dialog.mCancelText = mContext.getString(cancelBtnText);
            dialog.mConfirmText = mContext.getString(confirmBtnText);
            dialog.mHideTitle = TextUtils.isEmpty(dialog.mTitleText);
            dialog.mHideMessage = true;
            dialog.mMessageLayoutId = layoutId;
            dialog.mHideCancelBtn = mHideCancelBtn;
            dialog.mCustomViewCreated = callback;
            dialog.doShow(mContext);
            return dialog;
        }

    }

    public static MessageDialog showCustomMessage(AppCompatActivity mContext, CharSequence title, int layoutId, CharSequence cancelBtnText, CharSequence confirmBtnText, boolean mHideCancelBtn, onCustomViewCreated callback) {

        synchronized (MessageDialog.class) {
            // CharSequence form; an empty title hides the title view, and null button texts keep
            // the layout labels.
            MessageDialog dialog = new MessageDialog();
            dialog.mTitleText = title;
            dialog.mCancelText = cancelBtnText;
            dialog.mConfirmText = confirmBtnText;
            dialog.mHideTitle = TextUtils.isEmpty(title);
            dialog.mHideMessage = true;
            dialog.mMessageLayoutId = layoutId;
            dialog.mHideCancelBtn = mHideCancelBtn;
            dialog.mCustomViewCreated = callback;
            dialog.doShow(mContext);
            return dialog;
        }
    }


    /**
     * Gathers the same settings as the factories, plus sensitivity and cancelability. build()
     * returns a dialog that is not yet shown, so the caller must then call show(activity).
     */
    public static class Builder{
        private CharSequence mTitleText;
        private CharSequence mCancelText;
        private CharSequence mConfirmText;
        private CharSequence mMessageText;

        private boolean mHideCancelBtn;
        private boolean mHideTitle;
        private boolean mSensitive;
        /**
         * Defaults to hidden, so setMessageText("Saved") alone shows nothing.
         * setHideMessage(false) is also needed.
         */
        private boolean mHideMessage = true;
        private int mMessageLayoutId;
        private onCustomViewCreated mCustomViewCreated;
        /**
         * Copied to the dialog in build every time, so Builder dialogs are cancelable unless
         * setCancelable(false) is called.
         */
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

        public Builder setSensitvie(boolean isSensitve){
            this.mSensitive = isSensitve;
            return this;
        }
        
        /**
         * The title's visibility comes from whether the text is empty, while the message's comes
         * from the mHideMessage flag. The listeners are not part of Builder and are set on the
         * returned dialog.
         */
        public MessageDialog build() {
            MessageDialog dialog = new MessageDialog();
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
            dialog.isSensitive = mSensitive;
            return dialog;
        }
    }
    

    /**
     * Called after dismiss, with the dialog that was tapped.
     */
    public interface OnCancelClickListener {
        void onClick(MessageDialog dialog);
    }

    public interface OnConfirmClickListener {
        void onClick(MessageDialog dialog);
    }

    /**
     * Receives the view_stub FrameLayout after the custom layout has been added to it and made
     * visible.
     */
    public interface onCustomViewCreated {
        void onViewCreated(View viewStub);
    }


}
