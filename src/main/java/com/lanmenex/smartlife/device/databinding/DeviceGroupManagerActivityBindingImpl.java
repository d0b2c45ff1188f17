/*
 * Concrete binding for the group manager layout. Slot 1 is the list and slot 2 is the ViewStub,
 * which is wrapped in a ViewStubProxy and told that this binding contains it. No variables are
 * bound, so executeBindings only clears the dirty bit. After that, once the stub has been inflated
 * into a layout that has its own binding, it also runs that nested binding's pending work.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenex.smartlife.device.R;

public class DeviceGroupManagerActivityBindingImpl extends DeviceGroupManagerActivityBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.list, 1);
        sViewsWithIds.put(R.id.ll_empty, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DeviceGroupManagerActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root, the list and the stub.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DeviceGroupManagerActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[2])
            );
        // Links the proxy to this binding, so the binding created when the stub inflates uses this
        // binding's component. This must happen before the stub can inflate.
        this.llEmpty.setContainingBinding(this);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the one flag and requests a rebind.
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
    protected void executeBindings() {
        // There is nothing of its own to bind, so the flag is cleared first.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // getBinding stays null until the stub inflates, and also when the inflated layout has no
        // binding; the nested pass is skipped in those cases.
        if (llEmpty.getBinding() != null) {
            executeBindingsOn(llEmpty.getBinding());
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables, so any id returns true with nothing stored.
        boolean variableSet = true;
            return variableSet;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
