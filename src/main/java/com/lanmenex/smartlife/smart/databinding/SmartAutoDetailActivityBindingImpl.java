/*
 * Builds the scene detail binding from a view tree: a static table gives each view id a slot, the
 * views are collected into an array by those slots, and the constructor hands them to the parent
 * in its parameter order. The root is then tagged with this binding and a rebind is requested.
 * With no variables or observable fields, a binding pass only clears one dirty flag, which
 * hasPendingBindings reads under the same lock.
 */
package com.lanmenex.smartlife.smart.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.smart.R;

public class SmartAutoDetailActivityBindingImpl extends SmartAutoDetailActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers start at 1 because slot 0 holds the root LinearLayout; the 23 entries plus
        // the root give the array size of 24 used below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_bg, 1);
        sViewsWithIds.put(R.id.cl_scene_name, 2);
        sViewsWithIds.put(R.id.tv_scene_name, 3);
        sViewsWithIds.put(R.id.layout_condition_default, 4);
        sViewsWithIds.put(R.id.ll_condition_type, 5);
        sViewsWithIds.put(R.id.iv_condition, 6);
        sViewsWithIds.put(R.id.tv_condition_type, 7);
        sViewsWithIds.put(R.id.iv_add_condition, 8);
        sViewsWithIds.put(R.id.view_lines, 9);
        sViewsWithIds.put(R.id.layout_add_condition, 10);
        sViewsWithIds.put(R.id.view_add_condition, 11);
        sViewsWithIds.put(R.id.tv_add_condition, 12);
        sViewsWithIds.put(R.id.rv_scene_condition, 13);
        sViewsWithIds.put(R.id.layout_action_default, 14);
        sViewsWithIds.put(R.id.iv_task, 15);
        sViewsWithIds.put(R.id.iv_add_task, 16);
        sViewsWithIds.put(R.id.view_lines_task, 17);
        sViewsWithIds.put(R.id.layout_add_action, 18);
        sViewsWithIds.put(R.id.view_add_task, 19);
        sViewsWithIds.put(R.id.tv_add_task, 20);
        sViewsWithIds.put(R.id.rv_scene_task, 21);
        sViewsWithIds.put(R.id.switch_scene_enable, 22);
        sViewsWithIds.put(R.id.tv_scene_delete, 23);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SmartAutoDetailActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 24 must stay one more than the highest slot in sViewsWithIds, or slot 23, the delete
        // text view, has no place in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private SmartAutoDetailActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is cast from its slot in the parent's parameter order, so clSceneName
        // comes from bindings[2] because R.id.cl_scene_name was given slot 2, and ivAddCondition
        // from bindings[8].
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (com.lanmenex.ui.button.switchbutton.SwitchButton) bindings[22]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[19]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[17]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's plain tag, which mapBindings has already read.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so later lookups from that view return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value of mDirtyFlags with 1, the only bit this
                // binding sets.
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
        // Always false: with a local field count of 0 no observable field is registered, so there
        // is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag and updates no views, so hasPendingBindings returns false until
            // the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
