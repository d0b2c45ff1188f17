/*
 * Binds each camera warning record to one row of the camera message list. The device name, start
 * time and message text go into text views, and the video snapshot is loaded with Glide using
 * rounded corners and a placeholder. The record's type string picks a type icon.
 */
package com.lanmenex.smartlife.user.message.adapter;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.entity.CameraWarnDetail;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.user.R;

public class MessageCameraWarnAdapter extends BaseQuickAdapter<CameraWarnDetail, BaseViewHolder> {

    private Context mContext;

    /**
     * The context must not be null, because convert reads the corner radius through it on every
     * bind.
     */
    public MessageCameraWarnAdapter( Context context) {
        super(R.layout.user_camera_message_list_item);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CameraWarnDetail item) {
        AppCompatImageView iv = helper.findView(R.id.iv_cut);
        String deviceName = item.getDeviceName();
        String time = item.getStartTime();
        String content = item.getContent();
        String type = item.getType();

        helper.setText(R.id.tv_device_name, deviceName);
        helper.setText(R.id.tv_message_time, time);
        helper.setText(R.id.tv_message_text, content);
        // The corner radius is the dp_6 dimension converted to whole pixels, and it is read again
        // on each bind.
        RequestOptions options = RequestOptions
                .bitmapTransform(new RoundedCorners(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_6)));
        GlideApp.with(iv)
                .load(item.getVideoImage())
                .apply(options)
                .placeholder(R.drawable.camera_message_list_left_item_bg)
                .into(iv);

        // Only these three type strings set an icon. Any other type leaves the icon view as it
        // was, which on a recycled row is the previous row's icon.
        switch (type) {
            case "movement_detect":
                helper.setImageResource(R.id.iv_type_icon, R.mipmap.ic_move_warn);
                break;
            case "cry_detect":
                helper.setImageResource(R.id.iv_type_icon, R.mipmap.ic_cry_warn);
                break;
            case "voice_detect":
                helper.setImageResource(R.id.iv_type_icon, R.mipmap.ic_sound_warn);
                break;
            default:
                break;
        }
    }
}
