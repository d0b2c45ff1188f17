/*
 * Binds the set-wifi layout, whose root is a NestedScrollView, to nine named child views and
 * tracks whether a rebind is pending. The layout has no expressions, so the only state is the
 * dirty flag. The public constructor has mapBindings find every listed id in one pass over the
 * tree. The private constructor casts the array slots to the types the parent needs, then
 * invalidateAll requests a first binding pass, which just clears the flag.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenex.smartlife.device.R;

public class DeviceSetWifiActivityBindingImpl extends DeviceSetWifiActivityBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table read by mapBindings. Slot 0 is reserved for the root, and the array size of
     * 10 covers slots 0 through 9.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(android.R.id.icon, 1);
        sViewsWithIds.put(R.id.wifi_icon, 2);
        sViewsWithIds.put(R.id.wifi_change, 3);
        sViewsWithIds.put(R.id.wifi_name, 4);
        sViewsWithIds.put(R.id.wifi_line, 5);
        sViewsWithIds.put(R.id.wifi_tips, 6);
        sViewsWithIds.put(R.id.password_icon, 7);
        sViewsWithIds.put(R.id.password, 8);
        sViewsWithIds.put(R.id.btn_next, 9);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public DeviceSetWifiActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Example: the view with id password is stored in bindings[8] and reaches the parent as
        // the SmartEditText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DeviceSetWifiActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts run in the parent's parameter order, not by slot, so bindings[9] goes first as
        // btnNext. A view of the wrong type in any slot throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.lanmenex.smartlife.common.widget.SmartEditText) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves one bit set so the requested rebind sees pending work.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the same lock that invalidateAll and executeBindings use, so the read
            // cannot interleave with their writes.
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variable id and reports it as set, since the layout declares nothing for
        // it to store.
        boolean variableSet = true;
            return variableSet;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
