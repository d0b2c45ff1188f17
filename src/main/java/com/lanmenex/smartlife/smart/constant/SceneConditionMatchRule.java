/*
 * Pairs each comparison rule with a lowercase code string, parses such codes back into rules, and
 * turns a rule into display text.
 */
package com.lanmenex.smartlife.smart.constant;

import android.content.Context;
import android.text.TextUtils;

import com.lanmenex.smartlife.smart.R;

public enum SceneConditionMatchRule {
    EQ("eq"),
    GT("gt"),
    LT("lt"),
    GTE("gte"),
    LTE("lte");
    private String value;

    SceneConditionMatchRule(String val) {
        this.value = val;
    }

    public String getValue() {
        return value;
    }

    /**
     * Compares this rule's code with each constant's code in turn; EQ, GT and LT read their text
     * from string resources of the given context.
     */
    public String getDesp(Context context) {
        if (TextUtils.equals(value, EQ.getValue())) {
            return context.getResources().getString(R.string.scene_condition_equal);
        } else if (TextUtils.equals(value, GT.getValue())) {
            return context.getResources().getString(R.string.scene_condition_greater_than);
        } else if (TextUtils.equals(value, LT.getValue())) {
            return context.getResources().getString(R.string.scene_condition_less_than);
        } else if (TextUtils.equals(value, GTE.getValue())) {
            // GTE and LTE return fixed literals instead of resources, so their text stays the same
            // whatever the device language.
            return "\u2f24\u4e8e\u7b49\u4e8e";
        } else if (TextUtils.equals(value, LTE.getValue())) {
            return "\u2f29\u4e8e\u7b49\u4e8e";
        }
        return context.getResources().getString(R.string.scene_condition_equal);
    }

    /**
     * Null or empty input gives EQ; matching ignores case, so "GTE" gives GTE, and an unknown code
     * such as "ne" also gives EQ.
     */
    public static SceneConditionMatchRule getByValue(String value) {
        if (TextUtils.isEmpty(value)) return EQ;
        for (SceneConditionMatchRule op: SceneConditionMatchRule.values()) {
            if (op.getValue().equalsIgnoreCase(value)) {
                return op;
            }
        }
        return EQ;
    }
}
