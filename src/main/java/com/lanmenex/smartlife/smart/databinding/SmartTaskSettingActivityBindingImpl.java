/*
 * Produces SmartTaskSettingActivityBinding from one mapBindings pass that places the root and five
 * id'd views into an array. The constructor casts each slot to its type. The layout declares no
 * variables, so rebinding only flips the dirty flag: invalidateAll sets it, executeBindings clears
 * it, and hasPendingBindings checks it.
 */
package com.lanmenex.smartlife.smart.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.smart.R;

/**
 * Binding for smart_task_setting_activity. It has no variables, so it only keeps the dirty flag.
 */
public class SmartTaskSettingActivityBindingImpl extends SmartTaskSettingActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 5 go to the id'd views in this order; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_scene_manual, 1);
        sViewsWithIds.put(R.id.tv_scene_auto, 2);
        sViewsWithIds.put(R.id.ll_data_empty, 3);
        sViewsWithIds.put(R.id.cardview_bg_devices, 4);
        sViewsWithIds.put(R.id.rv_devices, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SmartTaskSettingActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SmartTaskSettingActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order. For example, tvSceneManual is read from
        // slot 1 yet passed last, so the id map and these indexes must change together.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Moves the flag from its all-ones start to 0x1 and asks for the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever set, because no variable has a bit of its own.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, executing a rebind just resets the flag to 0 under the lock.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
