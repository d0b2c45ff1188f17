/*
 * Lists a device's features, each row showing the feature's name and description, with a divider
 * below every row except the last.
 */
package com.lanmenex.smartlife.smart.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureInfo;
import com.lanmenex.smartlife.smart.R;

import org.jetbrains.annotations.NotNull;

public class SceneDeviceFeaturesAdapter extends BaseQuickAdapter<WCloudDeviceFeatureInfo, BaseViewHolder> {
    public SceneDeviceFeaturesAdapter() {
        super(R.layout.smart_feature_item);
    }

    /**
     * The divider check compares the item's position with the count minus one; e.g. with three
     * items, positions 0 and 1 show the divider and position 2 hides it.
     */
    @Override
    protected void convert(@NotNull BaseViewHolder holder, WCloudDeviceFeatureInfo item) {

        // the divider is hidden only on the last item; recycled views need it restored
        holder.setVisible(R.id.view_line, getItemPosition(item) != getItemCount() - 1);

        holder.setText(R.id.tv_feature_name, item.getName());
        // A null or empty description is written as an empty string, so a recycled row's old text
        // is cleared.
        holder.setText(R.id.tv_property_desp, TextUtils.isEmpty(item.getDesp()) ? "": item.getDesp());
    }
}
