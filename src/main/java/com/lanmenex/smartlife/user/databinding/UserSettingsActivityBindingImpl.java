/*
 * Connects the settings screen layout to its binding: the static table assigns five view ids to
 * slots 1 through 5, mapBindings fills a 6-slot array from the root, and the private constructor
 * casts each slot into its superclass field. Slot 0 holds the root LinearLayout. No layout
 * variable exists, so setVariable keeps nothing and executeBindings only clears the dirty flags
 * set by invalidateAll, which hasPendingBindings reads.
 */
package com.lanmenex.smartlife.user.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.widget.CommonListItemView;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.ui.button.roundbutton.RoundButton;

public class UserSettingsActivityBindingImpl extends UserSettingsActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number is the slot the constructor reads; btn_account_security gets 1 and becomes
        // btnAccountSecurity.
        sViewsWithIds.put(R.id.btn_account_security, 1);
        sViewsWithIds.put(R.id.lang_choose, 2);
        sViewsWithIds.put(R.id.user_agreement, 3);
        sViewsWithIds.put(R.id.private_privacy, 4);
        sViewsWithIds.put(R.id.user_logout, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public UserSettingsActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array size: five ids in slots 1 to 5 plus the root in slot 0, so a new id needs
        // a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private UserSettingsActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so privatePrivacy comes from slot 4 and
        // userAgreement from slot 3, the reverse of their order in sViewsWithIds.
        super(bindingComponent, root, 0
            , (CommonListItemView) bindings[1]
            , (CommonListItemView) bindings[2]
            , (CommonListItemView) bindings[4]
            , (CommonListItemView) bindings[3]
            , (RoundButton) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // setRootTag links root to this binding, and invalidateAll runs only once every field is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings true until executeBindings clears it.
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
        // Returns true for every id although the layout has no variables and nothing is stored.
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
            // Only the flags are reset; no view property is written during the rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
