/*
 * Concrete binding for the weather detail layout, which has no variables or expressions. A static
 * table maps fifteen view ids to slots 1 to 15 of the array that mapBindings fills, and slot 0 is
 * the root ConstraintLayout. The constructor passes those slots to the parent in parameter order.
 * A single dirty bit is set by invalidateAll and cleared by executeBindings, and
 * hasPendingBindings reads it under the same lock.
 */
package com.lanmenex.smartlife.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenex.smartlife.weather.R;

public class WeatherDetialActivityBindingImpl extends WeatherDetialActivityBinding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Keys are view ids and values are slots in the bindings array; for example R.id.weather_temp
     * maps to 2, so bindings[2] becomes weatherTemp.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar, 1);
        sViewsWithIds.put(R.id.weather_temp, 2);
        sViewsWithIds.put(R.id.weather_unit, 3);
        sViewsWithIds.put(R.id.weather_temp_desc, 4);
        sViewsWithIds.put(R.id.weather_temp_img, 5);
        sViewsWithIds.put(R.id.weather_locate, 6);
        sViewsWithIds.put(R.id.top_box, 7);
        sViewsWithIds.put(R.id.weather_top_blur_img, 8);
        sViewsWithIds.put(R.id.weather_vis, 9);
        sViewsWithIds.put(R.id.ui_wind_speed, 10);
        sViewsWithIds.put(R.id.bottom_box, 11);
        sViewsWithIds.put(R.id.weather_bottom_blur_img, 12);
        sViewsWithIds.put(R.id.wind, 13);
        sViewsWithIds.put(R.id.body_temp, 14);
        sViewsWithIds.put(R.id.hum, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public WeatherDetialActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: the root at 0 plus the fifteen mapped views, so a newly mapped id needs this
        // count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private WeatherDetialActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields. Slot order follows the parent's parameters: bindings[14]
        // is body_temp and goes to bodyTemp, bindings[11] is bottom_box and goes to bottomBox.
        super(bindingComponent, root, 0
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[14]
            , (android.widget.FrameLayout) bindings[11]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[15]
            , (android.view.View) bindings[1]
            , (android.widget.FrameLayout) bindings[7]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.view.View) bindings[3]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[9]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[13]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag on the root layout.
        this.mboundView0.setTag(null);
        // Tags the root view with this binding so it can be found from the view later.
        setRootTag(root);
        // Sets the dirty bit and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there are no variables to track separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings write under.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, yet true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to bind, so a pass only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
