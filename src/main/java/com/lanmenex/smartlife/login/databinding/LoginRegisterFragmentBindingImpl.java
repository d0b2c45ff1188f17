/*
 * Concrete binding for the register fragment that forwards the userName variable to the included
 * account input binding. The static tables tell mapBindings to fill a six-slot array: slot 0 is
 * the root LinearLayout, slot 1 the included layout's binding, and slots 2 to 5 the views found by
 * id. Changes move through mDirtyFlags, where bit 0x1 marks the included binding as changed, 0x2 a
 * new userName and 0x4 a full invalidate. executeBindings copies and clears the flags under the
 * lock, sets userName on accountBox when 0x2 or 0x4 is set, then runs accountBox's pending
 * bindings.
 */
package com.lanmenex.smartlife.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.login.BR;
import com.lanmenex.smartlife.login.R;

public class LoginRegisterFragmentBindingImpl extends LoginRegisterFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots, matching the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The root at slot 0 includes login_account_input_layout, and its binding lands in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"login_account_input_layout"},
            new int[] {1},
            new int[] {R.layout.login_account_input_layout});
        sViewsWithIds = new SparseIntArray();
        // Views fetched by id take slots 2 to 5, in the order the constructor casts them.
        sViewsWithIds.put(R.id.btn_next, 2);
        sViewsWithIds.put(R.id.ll_country_region, 3);
        sViewsWithIds.put(R.id.title_tips, 4);
        sViewsWithIds.put(R.id.tv_country_region, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public LoginRegisterFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LoginRegisterFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the included binding, is observed as field 0, which is the id
        // onFieldChange matches.
        super(bindingComponent, root, 1
            , (com.lanmenex.smartlife.login.databinding.LoginAccountInputLayoutBinding) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, marking a full rebind through bit 0x4; accountBox is
                // invalidated too, so its own views refresh.
                mDirtyFlags = 0x4L;
        }
        accountBox.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, since executeBindings runs
        // it.
        if (accountBox.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only userName is known; any other id returns false so the caller can tell it was not
        // set.
        if (BR.userName == variableId) {
            setUserName((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setUserName(@Nullable String UserName) {
        this.mUserName = UserName;
        synchronized(this) {
            // OR keeps earlier pending bits, such as a full invalidate.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding that userName changed before the rebind is scheduled.
        notifyPropertyChanged(BR.userName);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner, so its lifecycle-aware bindings
        // follow this one.
        accountBox.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAccountBox((com.lanmenex.smartlife.login.databinding.LoginAccountInputLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAccountBox(com.lanmenex.smartlife.login.databinding.LoginAccountInputLayoutBinding AccountBox, int fieldId) {
        // Only a change of all fields of accountBox sets bit 0x1; any other field id is ignored
        // and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying then clearing under the lock means a setUserName landing mid-bind sets a
            // fresh bit, which is handled on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userName = mUserName;

        // 0x6 is bits 0x2 or 0x4. After setUserName the flags are 0x2, so the name is passed on;
        // after a change in accountBox alone they are 0x1, so this is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1
            this.accountBox.setUserName(userName);
        }
        // Runs the included binding's own pending work even when no flag here was set.
        executeBindingsOn(accountBox);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): accountBox
        flag 1 (0x2L): userName
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
