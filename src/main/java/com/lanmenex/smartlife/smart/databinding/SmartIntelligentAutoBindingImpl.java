/*
 * Wires the views of smart_intelligent_auto into the fields of SmartIntelligentAutoBinding and
 * tracks whether a rebind is pending. A static table gives each view id a slot from 1 to 9.
 * mapBindings fills an array of 10 views, with slot 0 as the root, and the private constructor
 * hands the slots to the parent in its parameter order. With no variables and no observed fields,
 * the binding step only clears mDirtyFlags.
 */
package com.lanmenex.smartlife.smart.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.smart.R;

/**
 * Binding for smart_intelligent_auto. It has no variables, so it only keeps the dirty flag.
 */
public class SmartIntelligentAutoBindingImpl extends SmartIntelligentAutoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings gets null for them.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers are the array indexes the private constructor reads; ll_customize_scene in
        // slot 7 becomes llCustomizeScene through bindings[7].
        sViewsWithIds.put(R.id.ll_empty_view, 1);
        sViewsWithIds.put(R.id.tv_data_tips, 2);
        sViewsWithIds.put(R.id.tv_scene_add, 3);
        sViewsWithIds.put(R.id.tv_recommend_scene, 4);
        sViewsWithIds.put(R.id.rv_recommend_scene_list, 5);
        sViewsWithIds.put(R.id.tv_customize_scene, 6);
        sViewsWithIds.put(R.id.ll_customize_scene, 7);
        sViewsWithIds.put(R.id.tv_customize_scene_add, 8);
        sViewsWithIds.put(R.id.rv_customize_scene_list, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SmartIntelligentAutoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 10: nine mapped ids in slots 1 to 9, plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SmartIntelligentAutoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Slot 0 is cast to LinearLayout, so a root of any other type throws ClassCastException
        // here.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain view tag; setRootTag then attaches this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and asks for a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is set, as there is a single thing to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones value the field starts
            // with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored; every id returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole binding step; no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
