/*
 * Shows a bottom dialog for picking one whole number inside a device feature's min–max range.
 * Unless the feature type is an action, it also picks a comparison rule (less than, equal, greater
 * than) for a scene condition. The constructor only stores its inputs; onViewCreated binds the
 * views, fills in defaults and calls refreshUI, which parses the range into the int fields shared
 * by the seek bar listener and onClick. Seek moves and +/- clicks keep currentValue and the 0–100
 * progress in step. After each change, both write the value and rule back into the same
 * ScenePropertyRulesInfo instance and pass it to the callback.
 */
package com.lanmenex.smartlife.smart.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureRangeInfo;
import com.lanmenex.smartlife.smart.R;
import com.lanmenex.smartlife.smart.constant.DeviceFuncType;
import com.lanmenex.smartlife.smart.constant.SceneConditionMatchRule;
import com.lanmenex.ui.seekBar.IndicatorSeekBar;
import com.lanmenex.ui.seekBar.OnSeekChangeListener;
import com.lanmenex.ui.seekBar.SeekParams;

/**
 * 区间调节
 */
public class DevicePropertyRangeDialog extends AbsBaseDialog implements View.OnClickListener {
    private TextView tvFeatureName, tvContent, tvUnit, tvValueMin, tvValueMax;
    private ImageView ivAdd, ivReduction, ivEqualSelected, ivLessThanSelected, ivMoreThanSelected;
    private LinearLayout llLessThan, llEqual, llMoreThan;
    private IndicatorSeekBar seekBarValue;
    /**
     * mProgress is the seek bar percentage 0–100; maxValue, minValue, step and currentValue are
     * whole numbers parsed by refreshUI and later updated by the seek listener and onClick.
     */
    private int mProgress, maxValue, minValue, step, currentValue;
    private int funcType;
    private WCloudDeviceFeatureRangeInfo rangeInfo;
    private Context mContext;
    private ScenePropertyRulesInfo propertyRulesInfo;
    public String title;
    private DialogCallback dialogCallback;
    private SceneConditionMatchRule conditionMatchRule;

    /**
     * Holds one scene property rule; the dialog reads property_value and conditionMatchRules from
     * it and writes both back on every change, leaving the other fields as given.
     */
    public static class ScenePropertyRulesInfo {

        private String device_id;
        private String name;
        private String product_key;
        private String property_name;
        private Integer property_type;
        private String property_value;
        private WCloudDeviceFeatureInfo.Expand expand;
        private String conditionMatchRules;

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProduct_key() {
            return product_key;
        }

        public void setProduct_key(String product_key) {
            this.product_key = product_key;
        }

        public String getProperty_name() {
            return property_name;
        }

        public void setProperty_name(String property_name) {
            this.property_name = property_name;
        }

        public Integer getProperty_type() {
            return property_type;
        }

        public void setProperty_type(Integer property_type) {
            this.property_type = property_type;
        }

        public String getProperty_value() {
            return property_value;
        }

        public void setProperty_value(String property_value) {
            this.property_value = property_value;
        }

        public String getConditionMatchRules() {
            return conditionMatchRules;
        }

        public void setConditionMatchRules(String conditionMatchRules) {
            this.conditionMatchRules = conditionMatchRules;
        }

        public WCloudDeviceFeatureInfo.Expand getExpand() {
            return expand;
        }

        public void setExpand(WCloudDeviceFeatureInfo.Expand expand) {
            this.expand = expand;
        }
    }

    /**
     * Views do not exist yet here, so all parsing and binding waits for onViewCreated;
     * propertyRulesInfo must be non-null because initView reads it without a check.
     */
    public DevicePropertyRangeDialog(Context context, int funcType, String title, ScenePropertyRulesInfo propertyRulesInfo, WCloudDeviceFeatureRangeInfo rangeInfo, DialogCallback dialogCallback) {
        this.funcType = funcType;
        this.title = title;
        this.propertyRulesInfo = propertyRulesInfo;
        this.rangeInfo = rangeInfo;
        mContext = context;
        this.dialogCallback = dialogCallback;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.smart_device_property_range_dialog;
    }

    @Override
    protected void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        initView(contentView);
    }

    private void initView(View contentView) {
        tvFeatureName = contentView.findViewById(R.id.tv_feature_name);
        tvContent = contentView.findViewById(R.id.tv_content);
        tvUnit = contentView.findViewById(R.id.tv_unit);

        ivAdd = contentView.findViewById(R.id.iv_add);
        ivReduction = contentView.findViewById(R.id.iv_reduction);

        llLessThan = contentView.findViewById(R.id.ll_less);
        llEqual = contentView.findViewById(R.id.ll_equal);
        llMoreThan = contentView.findViewById(R.id.ll_more);
        ivLessThanSelected = contentView.findViewById(R.id.iv_less_selected);
        ivEqualSelected = contentView.findViewById(R.id.iv_equal_selected);
        ivMoreThanSelected = contentView.findViewById(R.id.iv_more_selected);

        tvValueMax = contentView.findViewById(R.id.tv_value_max);
        tvValueMin = contentView.findViewById(R.id.tv_value_min);

        seekBarValue = contentView.findViewById(R.id.indicator_seek_bar);

        // For action steps the comparison row is hidden, but the rule is still read in refreshUI
        // and written back with each change.
        if (funcType == DeviceFuncType.ACTION.getValue()) {
            contentView.findViewById(R.id.constaint_compare_type).setVisibility(View.GONE);
        }

        // A missing range becomes min 0, max 0, step 1, so refreshUI always has range strings to
        // parse.
        if (rangeInfo == null) {
            rangeInfo = new WCloudDeviceFeatureRangeInfo();
            rangeInfo.setStep("1");
            rangeInfo.setMax("0");
            rangeInfo.setMin("0");
        }
        // An empty value starts at the range minimum with rule EQ, so refreshUI has a number to
        // parse.
        if (TextUtils.isEmpty(propertyRulesInfo.getProperty_value())) {
            propertyRulesInfo.setConditionMatchRules(SceneConditionMatchRule.EQ.getValue());
            propertyRulesInfo.setProperty_value(rangeInfo.getMin());
        }
        refreshUI();

        seekBarValue.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Progress is turned back into a value with integer division: min 16, max 30 and
                // progress 50 give 14 * 50 / 100 + 16 = 23.
                mProgress = seekParams.progress;
                // When a +/- click has just set the progress, the flag is false and the stepped
                // value is kept; the flag is then re-armed for the next drag.
                if (refreshCurrentValue) {
                    currentValue = (maxValue - minValue) * mProgress / 100 + minValue;
                    tvContent.setText(currentValue + "");
                }
                refreshCurrentValue = true;
                // Reports each seek change with the latest currentValue and rule, whether or not
                // the value was recomputed above.
                if (dialogCallback != null) {
                    propertyRulesInfo.setProperty_value("" + currentValue);
                    propertyRulesInfo.setConditionMatchRules(conditionMatchRule.getValue());
                    dialogCallback.onDialogCallback(propertyRulesInfo);
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        llLessThan.setOnClickListener(this);
        llEqual.setOnClickListener(this);
        llMoreThan.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        ivReduction.setOnClickListener(this);
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.bottomMenuAnim;
    }

    /**
     * onClick clears this just before setProgress so a progress change reported back through
     * onSeeking cannot overwrite the stepped value. With min 16, max 30 and value 17 the progress
     * is 7, and 14 * 7 / 100 + 16 would turn the value back into 16.
     */
    boolean refreshCurrentValue = true;

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.iv_add) {
            // The value moves by step but is clamped to maxValue: with max 30, step 5 and value 28
            // it becomes 30; at max nothing changes, but the callback below still fires.
            if (currentValue < maxValue) {
                if (currentValue + step <= maxValue) {
                    currentValue = currentValue + step;
                } else {
                    currentValue = maxValue;
                }
                tvContent.setText(currentValue + "");
                int tempA = currentValue - minValue;
                int tempB = maxValue - minValue;
                // The percentage is computed in double and truncated: value 23 in range 16–30
                // gives 7 / 14 * 100 = 50.
                mProgress = (int) (tempA * 1.0 / tempB * 100);
                refreshCurrentValue = false;
                seekBarValue.setProgress(mProgress);
            }
        } else if (view.getId() == R.id.iv_reduction) {
            // Mirrors the add branch, clamped at minValue instead.
            if (currentValue > minValue) {
                if (currentValue - step >= minValue) {
                    currentValue = currentValue - step;
                } else {
                    currentValue = minValue;
                }
                tvContent.setText(currentValue + "");
                int tempA = currentValue - minValue;
                int tempB = maxValue - minValue;
                mProgress = (int) (tempA * 1.0 / tempB * 100);
                refreshCurrentValue = false;
                seekBarValue.setProgress(mProgress);
            }
        } else if (view.getId() == R.id.ll_more) {
            conditionMatchRule = SceneConditionMatchRule.GT;
            setTabSelected();
        } else if (view.getId() == R.id.ll_equal) {
            conditionMatchRule = SceneConditionMatchRule.EQ;
            setTabSelected();
        } else if (view.getId() == R.id.ll_less) {
            conditionMatchRule = SceneConditionMatchRule.LT;
            setTabSelected();
        }
        // Runs after a click on any of the five targets, so tab changes and +/- presses both push
        // the current value and rule to the caller.
        if (dialogCallback != null) {
            propertyRulesInfo.setProperty_value("" + currentValue);
            propertyRulesInfo.setConditionMatchRules(conditionMatchRule.getValue());
            dialogCallback.onDialogCallback(propertyRulesInfo);
        }
    }

    /**
     * Parses max, min, step and the current value as numbers and truncates them to whole values.
     * Blank max and min become 0, a blank step or one below 1 becomes 1 and a blank current value
     * becomes the min.
     */
    private void refreshUI() {
        // The labels show the raw range strings, while the fields below hold truncated ints, so
        // "30.5" is displayed but 30 is the real upper bound.
        tvValueMax.setText(TextUtils.isEmpty(rangeInfo.getMax()) ? "" : rangeInfo.getMax());
        tvValueMin.setText(TextUtils.isEmpty(rangeInfo.getMin()) ? "" : rangeInfo.getMin());
        tvUnit.setText(rangeInfo.getUnit());

        maxValue = parseRangeValue(rangeInfo.getMax(), 0);
        minValue = parseRangeValue(rangeInfo.getMin(), 0);
        // A step of "0.5" truncates to 0 and is raised to 1, so +/- always moves the value when it
        // is inside the range.
        step = Math.max(1, parseRangeValue(rangeInfo.getStep(), 1));
        currentValue = parseRangeValue(propertyRulesInfo.getProperty_value(), minValue);
        conditionMatchRule = SceneConditionMatchRule.getByValue(propertyRulesInfo.getConditionMatchRules());
        tvFeatureName.setText(title);
        // The centre label shows the stored string unchanged, e.g. "20.5", while currentValue
        // holds 20 until the first change rewrites the label.
        tvContent.setText(!TextUtils.isEmpty(propertyRulesInfo.getProperty_value()) ? propertyRulesInfo.getProperty_value() : "");
        int tempA = currentValue - minValue;
        int tempB = maxValue - minValue;
        // With equal min and max, 0.0 / 0 is NaN and the cast yields 0, so the default empty range
        // puts the seek bar at 0.
        mProgress = (int) (tempA * 1.0 / tempB * 100);
        seekBarValue.setProgress(mProgress);

        setTabSelected();

    }

    /**
     * Truncates toward zero, so "2.9" gives 2 and "-1.7" gives -1; a non-numeric string makes
     * Double.parseDouble throw NumberFormatException.
     */
    private static int parseRangeValue(String value, int fallback) {
        if (value == null || value.trim().isEmpty()) {
            return fallback;
        }
        return (int) Double.parseDouble(value.trim());
    }

    /**
     * The tab whose rule string matches conditionMatchRule is marked selected and shows its check
     * icon; the others are cleared and their icons made INVISIBLE, so the icons keep their layout
     * space.
     */
    private void setTabSelected() {
        llEqual.setSelected(TextUtils.equals(SceneConditionMatchRule.EQ.getValue(), conditionMatchRule.getValue()));
        llMoreThan.setSelected(TextUtils.equals(SceneConditionMatchRule.GT.getValue(), conditionMatchRule.getValue()));
        llLessThan.setSelected(TextUtils.equals(SceneConditionMatchRule.LT.getValue(), conditionMatchRule.getValue()));
        ivEqualSelected.setVisibility(TextUtils.equals(SceneConditionMatchRule.EQ.getValue(), conditionMatchRule.getValue()) ? View.VISIBLE : View.INVISIBLE);
        ivLessThanSelected.setVisibility(TextUtils.equals(SceneConditionMatchRule.LT.getValue(), conditionMatchRule.getValue()) ? View.VISIBLE : View.INVISIBLE);
        ivMoreThanSelected.setVisibility(TextUtils.equals(SceneConditionMatchRule.GT.getValue(), conditionMatchRule.getValue()) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sets the inherited isCancelable flag to true before showing the dialog through doShow.
     */
    public void show(AppCompatActivity activity) {
        isCancelable = true;
        doShow(activity);
    }

    /**
     * Receives the updated rule object after each seek or click change.
     */
    public interface DialogCallback<ScenePropertyRulesInfo> {
        void onDialogCallback(ScenePropertyRulesInfo propertyRulesInfo);
    }
}
