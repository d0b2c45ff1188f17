/*
 * Connects the QR screen layout to its binding: the static table assigns thirteen view ids to
 * slots 1 through 13, mapBindings fills a 14-slot array from the root, and the private constructor
 * casts each slot into its superclass field. The root NestedScrollView is kept in slot 0. The
 * layout has no variables, so setVariable stores nothing and executeBindings only clears the dirty
 * flags that invalidateAll sets. hasPendingBindings reads those flags to report whether a rebind
 * is still queued.
 */
package com.lanmenex.smartlife.user.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.user.R;

public class UserQrActivityBindingImpl extends UserQrActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number is the index the constructor later reads; qt_code_img gets 1 and bindings[1]
        // becomes qtCodeImg.
        sViewsWithIds.put(R.id.qt_code_img, 1);
        sViewsWithIds.put(R.id.view_line_one, 2);
        sViewsWithIds.put(R.id.guide_top, 3);
        sViewsWithIds.put(R.id.user_guide_title_0, 4);
        sViewsWithIds.put(R.id.view_guide_one_bg, 5);
        sViewsWithIds.put(R.id.view_guide_one_inside_bg, 6);
        sViewsWithIds.put(R.id.user_guide_title_1, 7);
        sViewsWithIds.put(R.id.view_guide_two_bg, 8);
        sViewsWithIds.put(R.id.tv_title_two, 9);
        sViewsWithIds.put(R.id.guideline, 10);
        sViewsWithIds.put(R.id.tv_qr, 11);
        sViewsWithIds.put(R.id.tv_account, 12);
        sViewsWithIds.put(R.id.view_line_three, 13);
    }
    // views
    @NonNull
    private final NestedScrollView mboundView0;

    public UserQrActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size: the thirteen ids above fill slots 1 to 13 and slot 0 is the root,
        // so a new id needs a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private UserQrActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so slots are read out of sequence:
        // guideTop from slot 3, guideline from slot 10, qtCodeImg from slot 1.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (Guideline) bindings[10]
            , (AppCompatImageView) bindings[1]
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            , (TextView) bindings[9]
            , (TextView) bindings[4]
            , (TextView) bindings[7]
            , (View) bindings[5]
            , (View) bindings[6]
            , (View) bindings[8]
            , (View) bindings[2]
            , (View) bindings[13]
            );
        // The root is cast to NestedScrollView, so the layout's top element must be one.
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll is last so the first rebind is requested only after every field, including
        // the root tag, is in place.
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
        // No variable is declared for this layout, yet true is returned for every id and nothing
        // is kept.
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
            // Resetting the flags is the whole rebind; no view is updated here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
