/*
 * Fills the connect activity binding. mapBindings fills a 10-slot array with the root
 * NestedScrollView in slot 0 and the views listed in sViewsWithIds in slots 1–9. The two ViewStub
 * slots are wrapped in ViewStubProxy objects that are linked back to this binding. The dirty-flag
 * cycle is the minimal one: invalidateAll sets 0x1 and requests a rebind, and hasPendingBindings
 * checks the flags. executeBindings clears the flags, then runs the pending bindings of each stub
 * that has already been inflated with a binding.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenex.smartlife.device.R;

public class DeviceConnectActivityBindingImpl extends DeviceConnectActivityBinding {
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // icon and title use the framework ids android.R.id.icon and android.R.id.title. The other ids
    // come from this module's R class.
    sViewsWithIds.put(android.R.id.icon, 1);
    sViewsWithIds.put(R.id.count_down_text, 2);
    sViewsWithIds.put(android.R.id.title, 3);
    sViewsWithIds.put(R.id.connect_layout, 4);
    sViewsWithIds.put(R.id.step_0, 5);
    sViewsWithIds.put(R.id.step_1, 6);
    sViewsWithIds.put(R.id.step_2, 7);
    // Slots 8 and 9 hold ViewStub instances, which the constructor wraps instead of casting to a
    // view type.
    sViewsWithIds.put(R.id.fail_layout, 8);
    sViewsWithIds.put(R.id.logcat_layout, 9);
  }
  // views
  @NonNull
  private final androidx.core.widget.NestedScrollView mboundView0;

  public DeviceConnectActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 10 covers the root in slot 0 plus the nine ids mapped at slots 1–9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private DeviceConnectActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent constructor's order, not slot order. For example, connectLayout
    // comes first but reads slot 4.
    super(bindingComponent, root, 0
      , (android.widget.LinearLayout) bindings[4]
      , (android.widget.TextView) bindings[2]
      , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[8])
      , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
      , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[9])
      , (com.lanmenex.smartlife.device.widget.DeviceConnectStateView) bindings[5]
      , (com.lanmenex.smartlife.device.widget.DeviceConnectStateView) bindings[6]
      , (com.lanmenex.smartlife.device.widget.DeviceConnectStateView) bindings[7]
      , (android.widget.TextView) bindings[3]
      );
    // Links each proxy to this binding, so a layout inflated from the stub later can be bound and
    // reached through getBinding.
    this.failLayout.setContainingBinding(this);
    this.logcatLayout.setContainingBinding(this);
    this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so the first rebind runs executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag here.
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
      mDirtyFlags = 0;
    }
    // getBinding is null while the stub is uninflated, or when its layout has no binding. In
    // either case this step is skipped.
    if (this.failLayout.getBinding() != null) {
      // Runs the stub's pending bindings in the same pass as this binding.
      executeBindingsOn(failLayout.getBinding());
    }
    if (this.logcatLayout.getBinding() != null) {
      executeBindingsOn(logcatLayout.getBinding());
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
