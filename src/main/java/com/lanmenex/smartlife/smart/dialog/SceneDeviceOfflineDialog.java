/*
 * Shows a dialog listing scene devices, each labelled offline, with cancel and execute buttons.
 * The list given to the constructor or to setmSceneDeviceInfos is kept in a field and handed to a
 * RecyclerView adapter once onViewCreated builds the views. The execute button runs the callback
 * and then dismisses, while cancel only dismisses.
 */
package com.lanmenex.smartlife.smart.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDeviceInfo;
import com.lanmenex.smartlife.smart.R;

import java.util.List;

/**
 * 场景设备离线弹窗
 */
public class SceneDeviceOfflineDialog extends AbsBaseDialog implements View.OnClickListener {

    private Context context;
    private List<WCloudSceneDeviceInfo> mSceneDeviceInfos;
    private DialogExecuteCallBack dialogCallBack;
    SceneManualOfflineDevicesAdapter adapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.smart_manual_offline_devices_dialog;
    }

    /**
     * Before the view is created the adapter is still null, so only the field is stored and
     * onViewCreated loads it later; afterwards the adapter's data is replaced directly.
     */
    public void setmSceneDeviceInfos(List<WCloudSceneDeviceInfo> mSceneDeviceInfos) {
        this.mSceneDeviceInfos = mSceneDeviceInfos;
        if (adapter != null) {
            adapter.setNewInstance(mSceneDeviceInfos);
        }
    }

    public SceneDeviceOfflineDialog(List<WCloudSceneDeviceInfo> mSceneDeviceInfos, Context context, DialogExecuteCallBack dialogCallBack) {
        this.mSceneDeviceInfos = mSceneDeviceInfos;
        this.context = context;
        this.dialogCallBack = dialogCallBack;
    }

    @Override
    protected void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.tv_execute).setOnClickListener(this);
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_devices);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SceneManualOfflineDevicesAdapter();
        recyclerView.setAdapter(adapter);
        // Puts a 20 dp gap above every row, the first one included, with zero side and bottom
        // offsets.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = BGAQRCodeUtil.dp2px(context, 20);
                outRect.right = BGAQRCodeUtil.dp2px(context, 0);
                outRect.left = BGAQRCodeUtil.dp2px(context, 0);
                outRect.bottom = BGAQRCodeUtil.dp2px(context, 0);
            }
        });

        adapter.setNewInstance(mSceneDeviceInfos);
    }

    @Override
    public void onClick(View v) {
        // The callback runs before dismiss; with a null callback, execute just closes the dialog
        // like cancel.
        if (v.getId() == R.id.tv_execute) {
            if (dialogCallBack != null) dialogCallBack.onExecute();
            dismiss();
        } else if (v.getId() == R.id.tv_cancel) {
            dismiss();
        }
    }

    public void show(AppCompatActivity activity) {
        doShow(activity);
    }

    /**
     * Binds each WCloudSceneDeviceInfo to one row: device name, room, a fixed offline label and
     * the device icon.
     */
    static class SceneManualOfflineDevicesAdapter extends BaseQuickAdapter<WCloudSceneDeviceInfo, BaseViewHolder> {
        public SceneManualOfflineDevicesAdapter() {
            super(R.layout.smart_manual_offline_device_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, WCloudSceneDeviceInfo data) {
            holder.setText(R.id.tv_device_name, data.getDevice_name());
            // A device with no room name shows the scene_device_no_room string instead of a blank.
            holder.setText(R.id.tv_room_name, TextUtils.isEmpty(data.getRoom_name()) ? getContext().getResources().getString(R.string.scene_device_no_room) : data.getRoom_name());
            // The status text is always the offline string, whatever the device data holds.
            holder.setText(R.id.tv_online_status, R.string.offline);
            // Glide shows ic_default_empty in the cover view while the device icon loads.
            GlideApp.with(holder.itemView).load(data.getDevice_icon())
                    .placeholder(R.mipmap.ic_default_empty)
                    .into((ImageView) holder.getView(R.id.iv_device_cover));
        }
    }

    public interface DialogExecuteCallBack {
        void onExecute();
    }

    /**
     * Pairs OK and CANCEL with the string codes "1" and "-1", read through getValue.
     */
    enum DialogResult {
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
