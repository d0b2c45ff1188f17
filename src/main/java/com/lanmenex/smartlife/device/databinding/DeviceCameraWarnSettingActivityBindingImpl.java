/*
 * Fills the abstract binding for the camera warning settings layout. A static table maps each view
 * id to a slot in the array that mapBindings builds from the root. The private constructor passes
 * slots 1–5 to the parent's fields and keeps slot 0, the root RelativeLayout. The layout has no
 * variables or observed fields, so the dirty-flag cycle is small: invalidateAll sets 0x1 and
 * requests a rebind, hasPendingBindings reports any set bit, and executeBindings only clears the
 * flags.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenex.smartlife.device.R;

public class DeviceCameraWarnSettingActivityBindingImpl extends DeviceCameraWarnSettingActivityBinding {
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Slot 0 belongs to the root, so view ids start at 1, and the bindings array needs 6 entries
    // (root plus five views).
    sViewsWithIds.put(R.id.ll_warn_setting, 1);
    sViewsWithIds.put(R.id.move_warn, 2);
    sViewsWithIds.put(R.id.cry_warn, 3);
    sViewsWithIds.put(R.id.sound_warn, 4);
    sViewsWithIds.put(R.id.warn_push, 5);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public DeviceCameraWarnSettingActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root and fills a 6-element array: the root goes in slot 0, and each id
    // found in sViewsWithIds goes in its slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private DeviceCameraWarnSettingActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0 means nothing here is observed, so onFieldChange returns false for every
    // id.
    super(bindingComponent, root, 0
      , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[3]
      , (android.widget.LinearLayout) bindings[1]
      , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[2]
      , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[4]
      , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[5]
      );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the root's layout tag so that setRootTag can record this binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Leaves the binding dirty, so the first rebind runs executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning rather than OR-ing replaces the all-ones start value with the single flag this
        // binding uses.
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
      // There are no expressions to evaluate, so a rebind only resets the flags.
      // hasPendingBindings then returns false until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
