/*
 * Shows a dialog with a title, one text field and cancel/confirm buttons, and hands the typed text
 * to a listener on confirm. The static show() overloads fill in defaults (empty content and hint,
 * 20 characters, notAllowedEmoji false unless given) and all pass through Builder, which the
 * dialog keeps and applies in onViewCreated. There the input filters are set first, then a watcher
 * ties the confirm button to non-empty text, and only then is the starting content written. That
 * order makes the content pass through the filters and enable confirm. Cancel only dismisses;
 * confirm dismisses and then reports the text.
 */
package com.lanmenex.smartlife.common.widget.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.utils.InputFilterUtils;
import com.lanmenex.smartlife.common.widget.SmartEditText;
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog;

public class CommonEditDialog extends AbsBaseDialog<CommonEditDialog> {

    private SmartEditText mEditText;
    /**
     * The whole builder is kept because onViewCreated reads its settings long after construction;
     * only the listener is copied out.
     */
    private Builder mBuilder;
    private TextView mTitleView;
    private OnEditResultListener mListener;
    private TextView mCancelBtn;
    private TextView mConfirmBtn;

    private CommonEditDialog(Builder builder) {
        mBuilder = builder;
        mListener = builder.listener;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_edit_dialog;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mEditText = view.findViewById(android.R.id.edit);
        mCancelBtn = view.findViewById(R.id.btn_cancel);
        mConfirmBtn = view.findViewById(R.id.btn_confirm);
        mTitleView = view.findViewById(android.R.id.title);

        // Starts disabled; the watcher enables it once the field holds at least one character,
        // including content written below.
        mConfirmBtn.setEnabled(false);

        // The InputFilterUtils.emojiFilters() filter is added only when notAllowedEmoji is set.
        // LengthFilter counts chars, so with a max of 10, any typed or pasted text past the tenth
        // char is cut, and a max of 0 accepts no text at all.
        if (mBuilder.notAllowedEmoji) {
            mEditText.setFilters(new InputFilter[]{InputFilterUtils.emojiFilters(), new InputFilter.LengthFilter(mBuilder.contentTextMaxLen)});
        } else {
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mBuilder.contentTextMaxLen)});
        }

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                // Runs after every edit. Whitespace-only text counts as non-empty: "  " has length
                // 2, so it enables confirm.
                mConfirmBtn.setEnabled(!TextUtils.isEmpty(s));
            }
        });

        // Cancel dismisses without calling the listener.
        mCancelBtn.setOnClickListener(v -> dismiss());

        mConfirmBtn.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                // The listener receives the field's text as a String, read after the dialog is
                // dismissed.
                mListener.onResult(mEditText.getText().toString());
            }
        });

        mTitleView.setText(mBuilder.titleText);
        // Written after the filters and watcher so that both apply. Content longer than
        // contentTextMaxLen is cut, and non-empty content enables confirm at once.
        mEditText.setText(mBuilder.contentText);
        mEditText.requestFocus();

        // Requests that the soft keyboard be shown with the dialog, for the field focused just
        // above. If the delegate or its dialog is null, the input mode is left unchanged.
        if (getDialogDelegate() != null && getDialogDelegate().getDialog() != null) {
            getDialogDelegate().getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        // Places the cursor after the content the field kept after filtering. Null content puts it at 0.
        mEditText.setSelection(mEditText.getText().length());
        mEditText.setHint(mBuilder.hintText);
        // Button labels are replaced only when non-empty; otherwise the layout's text stays.
        if(!TextUtils.isEmpty(mBuilder.cancelText)) mCancelBtn.setText(mBuilder.cancelText);
        if(!TextUtils.isEmpty(mBuilder.confirmText)) mConfirmBtn.setText(mBuilder.confirmText);
    }

    public void show(@NonNull AppCompatActivity activity) {
        doShow(activity);
    }

    /**
     * Uses empty content and hint, a 20-char limit and notAllowedEmoji left false.
     */
    public static CommonEditDialog show(@NonNull AppCompatActivity activity, String title,
                                        OnEditResultListener listener) {
        synchronized (CommonEditDialog.class) {
            return show(activity, title, "", "", 20, listener);
        }
    }

    /**
     * String resources are resolved through the activity before the builder is filled.
     */
    public static CommonEditDialog show(@NonNull AppCompatActivity activity, @StringRes int titleId,
                                        OnEditResultListener listener) {
        synchronized (CommonEditDialog.class) {
            return show(activity, activity.getString(titleId), "", "", 20, listener);
        }
    }

    public static CommonEditDialog show(@NonNull AppCompatActivity activity, @StringRes int titleId,
                                        @StringRes int hintId,
                                        OnEditResultListener listener) {
        synchronized (CommonEditDialog.class) {
            return show(activity, activity.getString(titleId), "", activity.getString(hintId),  20, listener);
        }
    }

    public static CommonEditDialog show(@NonNull AppCompatActivity activity, @StringRes int titleId,
                                        String content,
                                        @StringRes int hintId,
                                        OnEditResultListener listener) {
        synchronized (CommonEditDialog.class) {
            return show(activity, activity.getString(titleId), content, activity.getString(hintId),  20, listener);
        }
    }

    public static CommonEditDialog show(@NonNull AppCompatActivity activity, String title,
                                        String text,
                                        String hintText,
                                        OnEditResultListener listener) {
        synchronized (CommonEditDialog.class) {
            return show(activity, title, text, hintText, 20, listener);
        }
    }

    /**
     * The only shorter overload that forwards notAllowedEmoji, still with the 20-char limit.
     */
    public static CommonEditDialog show(@NonNull AppCompatActivity activity, String title,
                                        String text,
                                        String hintText,
                                        boolean notAllowedEmoji,
                                        OnEditResultListener listener) {
        synchronized (CommonEditDialog.class) {
            return show(activity, title, text, hintText,  20, notAllowedEmoji, listener);
        }
    }

    public static CommonEditDialog show(@NonNull AppCompatActivity activity, String title,
                                        String text,
                                        String hintText,
                                        int contentTextMaxLen,
                                        OnEditResultListener listener) {
        synchronized (CommonEditDialog.class) {
            // Cancel and confirm labels are not set here, so the layout's own texts are used.
            CommonEditDialog dialog = new Builder()
                    .setTitleText(title)
                    .setHintText(hintText)
                    .setContentText(text)
                    .setListener(listener)
                    .setContentTextMaxLen(contentTextMaxLen)
                    .build();
            dialog.doShow(activity);
            return dialog;
        }
    }

    public static CommonEditDialog show(@NonNull AppCompatActivity activity, String title,
                                        String text,
                                        String hintText,
                                        int contentTextMaxLen,
                                        boolean notAllowedEmoji,
                                        OnEditResultListener listener) {
        synchronized (CommonEditDialog.class) {
            CommonEditDialog dialog = new Builder()
                    .setTitleText(title)
                    .setHintText(hintText)
                    .setContentText(text)
                    .setNotAllowedEmoji(notAllowedEmoji)
                    .setListener(listener)
                    .setContentTextMaxLen(contentTextMaxLen)
                    .build();
            dialog.doShow(activity);
            return dialog;
        }
    }

    public interface OnEditResultListener {
        /**
         * Called only from confirm, after the dialog has been dismissed.
         */
        void onResult(CharSequence text);
    }

    public static class Builder {

        private String titleText;
        private String hintText;
        private String contentText = "";
        private String confirmText;
        private String cancelText;
        private boolean notAllowedEmoji;
        private OnEditResultListener listener;
        /**
         * Same default of 20 that the show() overloads pass.
         */
        private int contentTextMaxLen = 20;

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setHintText(String hintText) {
            this.hintText = hintText;
            return this;
        }

        public Builder setContentText(String contentText) {
            // Cut to 20 chars whatever contentTextMaxLen is. A 25-char text with a max of 30
            // reaches the field as 20 chars; with a max of 10, the field's LengthFilter then cuts
            // it further to 10. Null is stored as null.
            if (contentText != null && contentText.length() > 20) {
                contentText = contentText.substring(0, 20);
            }
            this.contentText = contentText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setNotAllowedEmoji(boolean notAllowedEmoji) {
            this.notAllowedEmoji = notAllowedEmoji;
            return this;
        }

        public Builder setListener(OnEditResultListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Becomes the field's LengthFilter when the view is created; it does not change the cut
         * applied by setContentText.
         */
        public Builder setContentTextMaxLen(int maxLength) {
            this.contentTextMaxLen = maxLength;
            return this;
        }

        public CommonEditDialog build() {
            return new CommonEditDialog(this);
        }
    }

}
