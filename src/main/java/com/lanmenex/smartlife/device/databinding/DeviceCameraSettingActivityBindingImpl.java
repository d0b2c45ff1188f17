/*
 * Connects layout device_camera_setting_activity to its binding fields. mapBindings finds the
 * twelve views with ids, plus the LinearLayout root, and the private constructor passes them up.
 * Slots follow the registration order below, while the parent takes them alphabetically, so the
 * cast list reorders them; for example, slot 5 (camera_card_storage) is the second argument. With
 * no variables or observed fields, the only state is mDirtyFlags, which invalidateAll sets to 0x1
 * and executeBindings clears without changing any view.
 */
package com.lanmenex.smartlife.device.databinding;

import com.lanmenex.smartlife.device.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

public class DeviceCameraSettingActivityBindingImpl extends DeviceCameraSettingActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nothing is included from another layout, so mapBindings only resolves plain views.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots run from 1 to 12 in layout order; the array size given to mapBindings must be
        // larger than the highest slot.
        sViewsWithIds.put(R.id.base_info, 1);
        sViewsWithIds.put(R.id.device_func, 2);
        sViewsWithIds.put(R.id.camera_warn_setting, 3);
        sViewsWithIds.put(R.id.camera_cloud_status, 4);
        sViewsWithIds.put(R.id.camera_card_storage, 5);
        sViewsWithIds.put(R.id.control_camera_sound, 6);
        sViewsWithIds.put(R.id.device_sleep, 7);
        sViewsWithIds.put(R.id.device_reboot, 8);
        sViewsWithIds.put(R.id.check_update, 9);
        sViewsWithIds.put(R.id.device_feedback, 10);
        sViewsWithIds.put(R.id.ll_device_share, 11);
        sViewsWithIds.put(R.id.tv_device_delete, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public DeviceCameraSettingActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root at 0 and the twelve ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DeviceCameraSettingActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match the id registered for that field; for example, bindings[9] is
        // check_update and lands in checkUpdate, and bindings[11] is the LinearLayout
        // ll_device_share.
        super(bindingComponent, root, 0
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[1]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[5]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[4]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[3]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[9]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[6]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[10]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[2]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[8]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's own tag before setRootTag records this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with the single bit 0x1, which
                // requestRebind then schedules to be cleared.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings pass has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist for this layout, so any id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // An empty switch: no field is observed, so false is returned for every call.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing under the lock pairs with invalidateAll; the copied value has no expression to
        // drive, so the pass ends here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
