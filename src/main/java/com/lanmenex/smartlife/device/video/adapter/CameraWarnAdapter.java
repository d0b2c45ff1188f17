/*
 * Binds CameraWarnDetail rows into device_camera_warn_list_item: start time and type label as
 * text, the video image loaded through Glide into the thumbnail, and an action icon picked from
 * the row's play flag.
 */
package com.lanmenex.smartlife.device.video.adapter;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.entity.CameraWarnDetail;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.device.R;

public class CameraWarnAdapter extends BaseQuickAdapter<CameraWarnDetail, BaseViewHolder> {
    public CameraWarnAdapter() {
        super(R.layout.device_camera_warn_list_item);
    }


    @Override
    protected void convert(BaseViewHolder holder, CameraWarnDetail item) {
        AppCompatImageView cutImg = holder.findView(R.id.iv_cut);
        AppCompatImageView playImg = holder.findView(R.id.iv_action);
        holder.setText(R.id.tv_start_time, item.getStartTime());
        holder.setText(R.id.tv_sort_text, item.getType());
        GlideApp.with(cutImg).load(item.getVideoImage()).into(cutImg);
        // The icon is chosen on every bind, so toggling isPlay and rebinding the row is enough to
        // swap between the play and stop images.
        if (item.isPlay()) {
            playImg.setBackgroundResource(R.mipmap.ic_warn_list_item_play);
        } else {
            playImg.setBackgroundResource(R.mipmap.ic_warn_list_item_stop);
        }

    }
}
