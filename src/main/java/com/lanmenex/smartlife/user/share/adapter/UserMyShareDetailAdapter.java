/*
 * Binds each shared account to a list row that shows its username and a circle-cropped avatar
 * loaded with Glide. It also registers the action icon as a child-click view, so the host can
 * react to taps on that icon.
 */
package com.lanmenex.smartlife.user.share.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.sdk.user.WCloudSharedAccountInfo;
import com.lanmenex.smartlife.user.R;

public class UserMyShareDetailAdapter extends BaseQuickAdapter<WCloudSharedAccountInfo, BaseViewHolder> {

    public UserMyShareDetailAdapter() {
        super(R.layout.user_my_share_detail_list_item);
        // Without this registration, taps on the action icon never reach an item child click
        // listener.
        addChildClickViewIds(R.id.action_iv);
    }

    @Override
    protected void convert(BaseViewHolder holder, WCloudSharedAccountInfo item) {
        holder.setText(R.id.shared_user_name, item.getUsername());
        GlideApp.with(holder.itemView)
                .load(item.getIcon())
                .circleCrop()
                .placeholder(R.mipmap.ic_user_header_placeholder)
                .into((ImageView) holder.getView(R.id.shared_user_icon));

    }
}
