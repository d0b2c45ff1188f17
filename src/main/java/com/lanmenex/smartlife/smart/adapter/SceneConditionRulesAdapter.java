/*
 * Binds scene trigger conditions into the same rule row layout used for actions. A condition of
 * type 2 gets a timer icon, a timing label, repeat days and a time, all derived from its cron
 * string. Other conditions show a property description that includes the match rule, followed by
 * the device's name, its room or offline label, and its icon. On every bind, convert overwrites or
 * clears the device views, except in the timer branch described below.
 */
package com.lanmenex.smartlife.smart.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCondtion;
import com.lanmenex.smartlife.smart.R;
import com.lanmenex.smartlife.smart.constant.SceneConditionMatchRule;
import com.lanmenex.smartlife.smart.utils.TimerUtils;

import org.jetbrains.annotations.NotNull;

public class SceneConditionRulesAdapter extends BaseQuickAdapter<WCloudSceneCondtion, BaseViewHolder> {
    public SceneConditionRulesAdapter() {
        super(R.layout.smart_rules_item);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, WCloudSceneCondtion item) {
        // This branch returns early, so the device name, room and offline views are set here
        // directly and the device code below never runs for timer rows.
        if (item.getType() == 2) {
            holder.setVisible(R.id.tv_room_name, true);
            holder.setVisible(R.id.tv_device_offline, false);
            holder.setImageResource(R.id.iv_device_cover, R.mipmap.ic_scene_condition_timer);
            holder.setText(R.id.tv_device_name, getContext().getString(R.string.timing));
            // Weekdays parsed from the cron string are formatted into readable repeat text.
            holder.setText(R.id.tv_room_name, TimerUtils.repeatFormat(getContext(), TimerUtils.getWeekList(item.getCron())));
            // The time text is set only when the parsed array has at least two entries; otherwise
            // the description keeps whatever the view already showed.
            int[] times = TimerUtils.getTimer(item.getCron());
            if (null != times && times.length > 1) {
                // Passes index 1 first and index 0 second to the formatter.
                holder.setText(R.id.tv_rules_desp, TimerUtils.hourSecondTrans(times[1], times[0]));
            }
            return;
        }

        // Uses the condition's own name when present. Otherwise it joins label, rule text and
        // value, e.g. label Temperature and value 26 give "Temperature:" followed by the rule's
        // description and then "26".
        if (TextUtils.isEmpty(item.getName())) {
            String ruleDesp = item.getProperty_name_label() + ":"
                    + getMatchRuleDesp(item.getMatch_rule())
                    + item.getProperty_value();
            holder.setText(R.id.tv_rules_desp, ruleDesp);
        } else {
            holder.setText(R.id.tv_rules_desp, item.getName());
        }

        // Without device info the device fields are cleared so the recycled view shows no old values.
        if (null == item.getDevice_info()) {
            // The room text is emptied but its visibility is left as it was, whereas the action
            // adapter hides it in the same case.
            holder.setText(R.id.tv_device_name, "");
            holder.setText(R.id.tv_room_name, "");
            holder.setVisible(R.id.tv_device_offline, false);
            GlideApp.with(holder.itemView).clear((ImageView) holder.getView(R.id.iv_device_cover));
            holder.setImageResource(R.id.iv_device_cover, R.mipmap.ic_default_empty);
            return;
        }

        holder.setText(R.id.tv_device_name, item.getDevice_info().getDevice_name());
        // As with actions, only an online value of exactly "1" counts as online.
        if (!TextUtils.equals(item.getDevice_info().getOnline(), "1")) {
            holder.setVisible(R.id.tv_room_name, false);
            holder.setVisible(R.id.tv_device_offline, true);
            holder.setText(R.id.tv_device_offline, holder.itemView.getResources().getString(R.string.device_offline));
        } else {
            holder.setVisible(R.id.tv_room_name, true);
            holder.setVisible(R.id.tv_device_offline, false);
            holder.setText(R.id.tv_room_name,
                    TextUtils.isEmpty(item.getDevice_info().getRoom_name()) ?
                            getContext().getString(R.string.scene_device_no_room) : item.getDevice_info().getRoom_name());
        }

        GlideApp.with(holder.itemView)
                .load(item.getDevice_info().getDevice_icon())
                .placeholder(R.mipmap.ic_default_empty)
                .into((ImageView) holder.getView(R.id.iv_device_cover));
    }

    /**
     * Looks up the match-rule constant for the stored string and returns its description,
     * localized through the adapter's context.
     */
    private String getMatchRuleDesp(String matchRule) {
        SceneConditionMatchRule rule = SceneConditionMatchRule.getByValue(matchRule);
        return rule.getDesp(getContext());
    }
}
