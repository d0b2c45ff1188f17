/*
 * Lists option strings and marks the one equal to the stored selection as selected. setSelectValue
 * only stores the value, so rows change only when they are bound again and the caller has to
 * refresh the adapter afterwards.
 */
package com.lanmenex.smartlife.smart.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.smart.R;

import org.jetbrains.annotations.NotNull;

public class SceneConditionTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private String selectValue;
    private String currentResult = null;

    public SceneConditionTypeAdapter() {
        super(R.layout.smart_feature_property_item);
    }

    public void setSelectValue(String value) {
        selectValue = value;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder,String item) {
        holder.setText(R.id.rv_feature_property, item);
        // Uses an exact, case-sensitive string comparison; if no item matches the selection, no
        // row is selected.
        holder.getView(R.id.cl_property_item).setSelected(TextUtils.equals(item,selectValue));
    }


    /**
     * Callback type that reports a chosen option string.
     */
    public interface ItemSelectCallback {
        void onSelectCallback(String op);
    }
}
