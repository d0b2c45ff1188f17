/*
 * Binds the device settings layout, rooted in a LinearLayout, to twenty-three named child views
 * and tracks whether a rebind is pending. The layout has no expressions, so binding work reduces
 * to the dirty flag. The public constructor lets mapBindings fill a 24-slot array in one walk of
 * the tree. The private constructor casts those slots into the parent's fields, then invalidateAll
 * requests a first pass that clears the flag.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenex.smartlife.device.R;

public class DeviceSettingActivityBindingImpl extends DeviceSettingActivityBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id its slot. Slot 0 is the root, and the ids fill 1 through 23, so the array
     * size passed below must be at least 24.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_device_basic_info, 1);
        sViewsWithIds.put(R.id.line_device_basic_info, 2);
        sViewsWithIds.put(R.id.ll_device_use_period, 3);
        sViewsWithIds.put(R.id.device_use_period, 4);
        sViewsWithIds.put(R.id.ll_device_group, 5);
        sViewsWithIds.put(R.id.line_device_group, 6);
        sViewsWithIds.put(R.id.ll_device_share, 7);
        sViewsWithIds.put(R.id.tv_share_from, 8);
        sViewsWithIds.put(R.id.arrow_share, 9);
        sViewsWithIds.put(R.id.line_device_share, 10);
        sViewsWithIds.put(R.id.ll_wifi_reset, 11);
        sViewsWithIds.put(R.id.tv_device_wifi, 12);
        sViewsWithIds.put(R.id.line_reset_wifi, 13);
        sViewsWithIds.put(R.id.ll_feedback, 14);
        sViewsWithIds.put(R.id.line_feedback, 15);
        sViewsWithIds.put(R.id.ll_firmware_upgrade, 16);
        sViewsWithIds.put(R.id.tv_firmware_version, 17);
        sViewsWithIds.put(R.id.mark_new_version, 18);
        sViewsWithIds.put(R.id.arrow_firmware_version, 19);
        sViewsWithIds.put(R.id.line_firmware_upgrage, 20);
        sViewsWithIds.put(R.id.ll_plugin_version, 21);
        sViewsWithIds.put(R.id.tv_RN_version, 22);
        sViewsWithIds.put(R.id.tv_device_delete, 23);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DeviceSettingActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Example: the view with id arrow_firmware_version is stored in bindings[19] and becomes
        // the first constructor argument, arrowFirmwareVersion.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private DeviceSettingActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order, so slot numbers jump around.
        // Several adjacent parameters share a type, so a wrong slot here would compile and
        // silently bind the wrong view.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[13]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single set bit is enough for hasPendingBindings to return true until
                // executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the binding's lock, the same lock taken by invalidateAll and
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout has no expressions, so binding only clears the dirty flags
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change because the binding observes no fields.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for every variable id, since there is nothing to store.
        boolean variableSet = true;
            return variableSet;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
