package com.lanmenex.smartlife.smart.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.smart.R;

/**
 * Lists plain string values. Tapping a row toggles its switch icon and reports a value through the
 * callback.
 */
public class SceneFeaturePropertyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public interface ItemSelectCallback {
        void onSelectCallback(String property);
    }

    /**
     * May be null. The click handler checks it before each call.
     */
    private ItemSelectCallback mSelectCallback;
    /**
     * Holds the last value whose switch was turned on, or null once that row is turned off. It is
     * shared by all rows, not kept per row.
     */
    private String currentResult = null;
    /**
     * Compared with each row's value on bind to mark the row as selected. Null matches only a null
     * value.
     */
    private String selectValue;

    public SceneFeaturePropertyAdapter(ItemSelectCallback callback) {
        super(R.layout.smart_feature_property_item);
        mSelectCallback = callback;
    }

    /**
     * Affects only rows bound after this call, because the adapter is not refreshed here.
     */
    public void setSelectValue(String value) {
        selectValue = value;
    }

    @Override
    protected void convert(BaseViewHolder holder, String value) {
        holder.setText(R.id.rv_feature_property, value);
        // Rows are recycled, so the selected state is set on every bind rather than only when it
        // is true.
        holder.getView(R.id.cl_property_item).setSelected(TextUtils.equals(value, selectValue));
        holder.getView(R.id.cl_property_item).setOnClickListener(view -> {
            // The icon's selected state lives on the view itself, so a recycled row starts from
            // whatever state it last had.
            ImageView status = (ImageView) holder.getView(R.id.switch_status);
            status.setSelected(!status.isSelected());
            // This is read after the toggle, so currentResult takes the value when the row becomes
            // selected and is cleared when the row holding it is turned off.
            if (status.isSelected()) {
                currentResult = value;
            } else if (TextUtils.equals(currentResult, value)) {
                currentResult = null;
            }
            // The callback runs on every click, whether the row was turned on or off.
            if (mSelectCallback != null) {
                mSelectCallback.onSelectCallback(currentResult);
            }
        });
    }
}
