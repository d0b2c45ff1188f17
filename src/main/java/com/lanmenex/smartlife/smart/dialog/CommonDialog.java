/*
 * A confirmation dialog that puts a title and an optional message into a fixed layout and turns
 * its two buttons into DialogResult values. Both buttons go through onResult, which dismisses the
 * dialog first and then hands the callback the result's string value cast to T. The callback
 * therefore sees "1" for confirm and "-1" for cancel. An empty message hides its view, leaving
 * only the title and buttons.
 */
package com.lanmenex.smartlife.smart.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lanmenex.smartlife.common.R;

/**
 * 通用确认弹窗：标题、内容（可为空）、取消和确定；点击任一按钮关闭弹窗并回调 DialogResult 的值。
 * type 为调用方传入的样式（3：带取消和确定的提示），context 为调用页面；此弹窗只有这一种样式，两者都不再使用。
 */
public class CommonDialog<T> extends DialogFragment {

    private final String title;
    private final String content;
    private final DialogCallBack<T> callBack;

    /**
     * For the fragment manager, which re-creates a showing dialog (after a rotation or a process
     * restore) through this constructor: title, content and callback are not kept, so either
     * button only closes it.
     */
    public CommonDialog() {
        this(null, null, 0, null, null);
    }

    public CommonDialog(String title, String content, int type, Context context, DialogCallBack<T> callBack) {
        this.title = title;
        this.content = content;
        this.callBack = callBack;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_message_dialog, container, false);
        ((TextView) view.findViewById(android.R.id.title)).setText(title);
        TextView message = view.findViewById(android.R.id.message);
        message.setText(content);
        // isEmpty is true for both null and "". GONE removes the view from the layout so it leaves
        // no blank gap.
        message.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> onResult(DialogResult.CANCEL));
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> onResult(DialogResult.OK));
        return view;
    }

    @SuppressWarnings("unchecked")
    private void onResult(DialogResult result) {
        // The dialog closes whether or not a callback was given.
        dismiss();
        if (callBack != null) {
            // T is erased at runtime, so this cast checks nothing here. The callback always
            // receives the enum's String value, whatever T is declared as.
            callBack.onCallBack((T) result.getValue());
        }
    }

    public interface DialogCallBack<T> {
        void onCallBack(T result);
    }

    /**
     * Each constant holds the string value passed to the callback: "1" for confirm and "-1" for
     * cancel.
     */
    public enum DialogResult {
        OK("1"),
        CANCEL("-1");

        private String value;

        DialogResult(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }
}
