/*
 * Concrete binding for the account input layout. The constructor maps the root and two id-tagged
 * views into an array, hands the views to the parent, then calls invalidateAll so the first pass
 * writes the user name. setUserName stores the value and sets a dirty bit. executeBindings
 * snapshots and clears the bits under the object lock, and writes the name to the edit field when
 * a relevant bit is set.
 */
package com.lanmenex.smartlife.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanmenex.smartlife.login.BR;
import com.lanmenex.smartlife.login.R;

public class LoginAccountInputLayoutBindingImpl extends LoginAccountInputLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, and these ids place the edit field and country button in slots 1 and
        // 2.
        sViewsWithIds.put(R.id.account_edit, 1);
        sViewsWithIds.put(R.id.btn_country, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public LoginAccountInputLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three slots: the root plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LoginAccountInputLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.lanmenex.smartlife.common.widget.SmartEditText) bindings[1]
            , (android.widget.TextView) bindings[2]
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
                // Replaces all pending bits with the full-refresh bit 0x2, and because
                // executeBindings tests 0x3, the name is still written.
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
        // A value that is not a String fails the cast, while any other id returns false and
        // changes nothing.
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
            // ORs in the name bit so bits already pending are kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userName);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing together under the lock means a change arriving after this
            // point keeps its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userName = mUserName;

        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 = 2, so the current
        // name, possibly null, is written.
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1
            TextViewBindingAdapter.setText(this.accountEdit, userName);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userName
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
