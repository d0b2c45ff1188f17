/*
 * Binds the my-share fragment layout: the static id table tells mapBindings which views to collect
 * from the root into an array, and the private constructor casts slots 1 and 2 of that array into
 * the superclass's LinearLayout and View fields, keeping slot 0 as the root ConstraintLayout. A
 * view model can be handed in through setVariable or setViewModel, but it is only stored.
 * executeBindings writes nothing to the views and just clears the dirty flags, so invalidateAll,
 * hasPendingBindings and executeBindings only track whether a rebind is pending.
 */
package com.lanmenex.smartlife.user.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.user.BR;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.share.fragment.UserMyShareViewModel;

public class UserMyShareFragmentBindingImpl extends UserMyShareFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers are the indices the private constructor reads: user_my_share_content
        // lands in bindings[1] and ll_empty_view in bindings[2], so changing one side without the
        // other casts the wrong view.
        sViewsWithIds.put(R.id.user_my_share_content, 1);
        sViewsWithIds.put(R.id.ll_empty_view, 2);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public UserMyShareFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the size of the array mapBindings fills: slot 0 for the root plus the two ids in
        // sViewsWithIds, so adding an id means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private UserMyShareFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (View) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag links root to this binding, and invalidateAll comes last so the first rebind
        // is requested only after every field is assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true until executeBindings
                // resets it; requestRebind then schedules that pass.
                mDirtyFlags = 0x2L;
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
        // Only BR.viewModel is accepted; any other id leaves the binding unchanged and returns
        // false so the caller knows this layout has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((UserMyShareViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable UserMyShareViewModel ViewModel) {
        // The view model is only stored: no dirty bit is set and no rebind is requested, and
        // executeBindings never reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
