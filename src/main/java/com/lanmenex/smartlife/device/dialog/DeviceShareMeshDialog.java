package com.lanmenex.smartlife.device.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lanmenex.smartlife.device.R;

/**
 * 蓝牙 Mesh 设备的分享: Mesh 网络属于家庭, 只能把整个家庭分享给输入的账号. 分享成功后由调用方关闭
 */
public class DeviceShareMeshDialog extends DialogFragment {

    private final Context mContext;
    private final DialogCallback mCallback;

    /**
     * For the fragment manager, which re-creates a showing dialog (after a rotation or a process
     * restore) through this constructor: the callback is not kept, so only cancel closes it.
     */
    public DeviceShareMeshDialog() {
        this(null, null);
    }

    public DeviceShareMeshDialog(Context context, DialogCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.device_share_mesh_dialog, container, false);
        EditText account = view.findViewById(R.id.et_account);
        view.findViewById(android.R.id.button2).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(android.R.id.button1).setOnClickListener(v -> {
            // 空账号不提交
            String text = account.getText().toString().trim();
            if (!TextUtils.isEmpty(text) && mCallback != null) {
                mCallback.onDialogCallback(text);
            }
        });
        return view;
    }

    public interface DialogCallback {
        void onDialogCallback(String account);
    }
}
