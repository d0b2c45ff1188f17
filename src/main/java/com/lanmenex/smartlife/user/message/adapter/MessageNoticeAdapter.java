/*
 * Binds each task log entry to a row of the other-messages list. It fills in device name, title,
 * content and a time that DateUtils.getHMS formats from the creation time, then loads the device
 * icon with Glide using a default product image as the placeholder.
 */
package com.lanmenex.smartlife.user.message.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.utils.DateUtils;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.sdk.message.entity.WCloudTaskLogList;
import com.lanmenex.smartlife.user.R;

public class MessageNoticeAdapter extends BaseQuickAdapter<WCloudTaskLogList.LogListBean, BaseViewHolder> {

    public MessageNoticeAdapter() {
        super(R.layout.user_other_message_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, WCloudTaskLogList.LogListBean item) {
        helper.setText(R.id.tv_device_name, item.getDevice_name());
        helper.setText(R.id.tv_message_type, item.getMessage_title());
        helper.setText(R.id.tv_describe, item.getMessage_content());
        helper.setText(R.id.tv_time, DateUtils.getHMS(item.getCreate_time()));
        // The Glide request is tied to the row view rather than to a fragment or activity.
        GlideApp.with(helper.itemView)
                .load(item.getDevice_icon())
                .placeholder(R.mipmap.ic_product_default)
                .into((ImageView) helper.getView(R.id.iv_icon));
    }
}
