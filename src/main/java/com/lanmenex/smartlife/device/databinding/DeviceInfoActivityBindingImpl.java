/*
 * Builds the device info binding by resolving fifteen id'd views plus the root LinearLayout into a
 * 16-slot array. It then passes them to the base constructor in that constructor's parameter
 * order. The layout has no variables, so beyond that the class keeps only one dirty bit:
 * invalidateAll sets it, hasPendingBindings reports it and executeBindings clears it.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenex.smartlife.device.R;

public class DeviceInfoActivityBindingImpl extends DeviceInfoActivityBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 15 follow the layout order, unlike the base constructor's alphabetical
        // parameters. For example, tv_device_name maps to 2, so bindings[2] is cast to TextView
        // and becomes tvDeviceName; ll_device_ip maps to 11 and becomes llDeviceIp.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_device_name, 1);
        sViewsWithIds.put(R.id.tv_device_name, 2);
        sViewsWithIds.put(R.id.arrow_device_name, 3);
        sViewsWithIds.put(R.id.ll_device_room, 4);
        sViewsWithIds.put(R.id.tv_device_room, 5);
        sViewsWithIds.put(R.id.line_device_room, 6);
        sViewsWithIds.put(R.id.ll_device_uuid, 7);
        sViewsWithIds.put(R.id.tv_device_uuid, 8);
        sViewsWithIds.put(R.id.ll_productkey_info, 9);
        sViewsWithIds.put(R.id.tv_productkey_info, 10);
        sViewsWithIds.put(R.id.ll_device_ip, 11);
        sViewsWithIds.put(R.id.tv_device_ip, 12);
        sViewsWithIds.put(R.id.line_device_ip, 13);
        sViewsWithIds.put(R.id.ll_device_mac, 14);
        sViewsWithIds.put(R.id.tv_device_mac, 15);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DeviceInfoActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: the root in slot 0 and the fifteen mapped views in slots 1 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private DeviceInfoActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks the slot of the view the matching parameter names. Changing the map
        // above means updating these indexes too, or a view lands in the wrong field or a cast
        // throws.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        // Slot 0 is the root; if the layout's root were not a LinearLayout, this cast would throw
        // ClassCastException.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // Schedules the first pass, which has nothing to bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; it is written under the lock shared with
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        // The rebind is requested outside the lock, after the flag is set.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, since mDirtyFlags starts as all ones; it becomes false only
            // after executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions to evaluate; only the pending state is reset.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change causes a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables, every id counts as accepted and the value is ignored.
        boolean variableSet = true;
            return variableSet;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
