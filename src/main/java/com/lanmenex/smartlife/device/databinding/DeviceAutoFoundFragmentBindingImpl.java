/*
 * Finds the twelve views of the auto-found fragment by id and keeps the root ConstraintLayout.
 * setVariable stores nothing, onFieldChange reports no change and executeBindings only clears the
 * flag, so a single dirty flag is all the state it tracks. The constructor maps the views, tags
 * the root and then calls invalidateAll, which requests the first rebind.
 */
package com.lanmenex.smartlife.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.device.R;

public class DeviceAutoFoundFragmentBindingImpl extends DeviceAutoFoundFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Assigns slots in the bindings array that mapBindings fills, with slot 0 kept for the
        // root. The constructor reads the slots out of numeric order to fit the field order, for
        // example slot 11 to aniDeviceAutoFound and slot 12 to tvScanStatus, so both lists must
        // change together.
        sViewsWithIds.put(R.id.ll_permission_page, 1);
        sViewsWithIds.put(R.id.ll_network_status, 2);
        sViewsWithIds.put(R.id.ll_network, 3);
        sViewsWithIds.put(R.id.iv_network_permission_opened, 4);
        sViewsWithIds.put(R.id.tv_network_status, 5);
        sViewsWithIds.put(R.id.ll_ble_status, 6);
        sViewsWithIds.put(R.id.ll_ble, 7);
        sViewsWithIds.put(R.id.iv_ble_permission_opened, 8);
        sViewsWithIds.put(R.id.tv_ble_status, 9);
        sViewsWithIds.put(R.id.cl_scan_page, 10);
        sViewsWithIds.put(R.id.ani_device_auto_found, 11);
        sViewsWithIds.put(R.id.tv_scan_status, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * All bits start set, but the constructor's invalidateAll resets the value to 1 right away.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DeviceAutoFoundFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size: the root plus twelve mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DeviceAutoFoundFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag first so that setRootTag can store this binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit covers every change because no variables or observable fields exist.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and reports success without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all the work, so hasPendingBindings turns false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
