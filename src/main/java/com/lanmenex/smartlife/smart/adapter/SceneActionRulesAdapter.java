/*
 * Binds scene actions into rule rows. Each row shows a rule description plus the target device's
 * name, its room or offline label, and its icon. convert sets or clears each of these views on
 * every bind, so a recycled row keeps nothing from the item it showed before.
 */
package com.lanmenex.smartlife.smart.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneAction;
import com.lanmenex.smartlife.smart.R;

import org.jetbrains.annotations.NotNull;

public class SceneActionRulesAdapter extends BaseQuickAdapter<WCloudSceneAction, BaseViewHolder> {

    public SceneActionRulesAdapter() {
        super(R.layout.smart_rules_item);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, WCloudSceneAction item) {

        // Uses the action's own name when it has one. Otherwise it builds "label:value", e.g.
        // label Brightness and value 80 give "Brightness:80".
        if (TextUtils.isEmpty(item.getName())) {
            String ruleDesp = item.getProperty_name_label() + ":" + item.getProperty_value();
            holder.setText(R.id.tv_rules_desp, ruleDesp);
        } else {
            holder.setText(R.id.tv_rules_desp, item.getName());
        }

        // Without device info the device name, room, status and icon are cleared so the recycled
        // view shows nothing from a previous row.
        if (null == item.getDevice_info()) {
            holder.setText(R.id.tv_device_name, "");
            holder.setVisible(R.id.tv_room_name, false);
            holder.setVisible(R.id.tv_device_offline, false);
            // Cancels any image load still pending for this view before setting the default
            // picture, so a late load for the previous row cannot replace it.
            GlideApp.with(holder.itemView).clear((ImageView) holder.getView(R.id.iv_device_cover));
            holder.setImageResource(R.id.iv_device_cover, R.mipmap.ic_default_empty);
            return;
        }

        holder.setText(R.id.tv_device_name, item.getDevice_info().getDevice_name());
        // Only the exact string "1" counts as online. Null or any other value shows the offline
        // label and hides the room.
        if (!TextUtils.equals(item.getDevice_info().getOnline(), "1")) {
            holder.setVisible(R.id.tv_room_name, false);
            holder.setVisible(R.id.tv_device_offline, true);
            holder.setText(R.id.tv_device_offline, holder.itemView.getResources().getString(R.string.device_offline));
        } else {
            holder.setVisible(R.id.tv_room_name, true);
            holder.setVisible(R.id.tv_device_offline, false);
            // A null or empty room name is replaced by the no-room string.
            holder.setText(R.id.tv_room_name,
                    TextUtils.isEmpty(item.getDevice_info().getRoom_name()) ?
                            getContext().getString(R.string.scene_device_no_room) : item.getDevice_info().getRoom_name());
        }
        // The default picture shows as a placeholder while the device icon loads.
        GlideApp.with(holder.itemView).load(item.getDevice_info().getDevice_icon())
                .placeholder(R.mipmap.ic_default_empty).into((ImageView) holder.getView(R.id.iv_device_cover));
    }
}
