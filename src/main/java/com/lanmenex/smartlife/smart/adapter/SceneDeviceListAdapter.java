/*
 * Lists devices available for a scene. Each row shows the device name, its room or a no-room text,
 * and its icon.
 */
package com.lanmenex.smartlife.smart.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.smart.R;

import org.jetbrains.annotations.NotNull;

public class SceneDeviceListAdapter extends BaseQuickAdapter<DeviceDetail, BaseViewHolder> {

    public SceneDeviceListAdapter() {
        super(R.layout.smart_device_item);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, DeviceDetail item) {

        holder.setText(R.id.tv_device_name, item.getName());
        // A null or empty room name falls back to the no-room string.
        holder.setText(R.id.tv_room_name, TextUtils.isEmpty(item.getRoomName()) ? getContext().getString(R.string.scene_device_no_room) : item.getRoomName());
        // Glide binds the request to the row's view and shows the default picture while the icon
        // loads.
        GlideApp.with(holder.itemView).load(item.getIcon()).placeholder(R.mipmap.ic_default_empty).into((ImageView) holder.getView(R.id.iv_device_cover));
    }
}
