/*
 * Binds a layout whose LinearLayout root includes device_common_top_icon_layout as topPanel, next
 * to a RecyclerView, a TextView and a Button. The included binding is observed as local field 0: a
 * whole-binding change there sets bit 0x1, while invalidateAll sets bit 0x2 and also invalidates
 * topPanel. hasPendingBindings, setLifecycleOwner and executeBindings each forward to topPanel, so
 * calls on this binding reach the nested one as well.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenex.smartlife.device.BR;
import com.lanmenex.smartlife.device.R;

public class DeviceConnectModifyRoomFragmentBindingImpl extends DeviceConnectModifyRoomFragmentBinding {
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Five slots: root 0, the include 1, and ids 2 to 4.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
    // Index 0 puts the include directly under the root; the include tagged
    // device_common_top_icon_layout takes slot 1, where mapBindings stores the included layout's
    // binding.
    sIncludes.setIncludes(0, 
            new String[] {"device_common_top_icon_layout"},
            new int[] {1},
            new int[] {R.layout.device_common_top_icon_layout});
    // Plain views with ids take the slots after the include.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.list, 2);
    sViewsWithIds.put(R.id.btn_add_room, 3);
    sViewsWithIds.put(R.id.btn_next, 4);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public DeviceConnectModifyRoomFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size 5 must cover the include slot as well as the ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private DeviceConnectModifyRoomFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 local field, for topPanel; slot 3 (btn_add_room), a TextView, is the first view argument,
    // so the casts do not follow slot order.
    super(bindingComponent, root, 1
      , (android.widget.TextView) bindings[3]
      , (android.widget.Button) bindings[4]
      , (androidx.recyclerview.widget.RecyclerView) bindings[2]
      , (com.lanmenex.smartlife.device.databinding.DeviceCommonTopIconLayoutBinding) bindings[1]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The root's tag is cleared, then setRootTag links this binding to the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the whole-binding bit; 0x1 is left for changes reported by topPanel.
        mDirtyFlags = 0x2L;
    }
    // Invalidating the include as well keeps both levels pending until the next pass.
    topPanel.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // A pending include makes this binding pending even when its own flags are zero.
    if (topPanel.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwards the owner so the include follows the same lifecycle.
    topPanel.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables are declared; every id returns true and nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Local field 0 is topPanel, so this case handles its changes.
      case 0 :
        return onChangeTopPanel((com.lanmenex.smartlife.device.databinding.DeviceCommonTopIconLayoutBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTopPanel(com.lanmenex.smartlife.device.databinding.DeviceCommonTopIconLayoutBinding TopPanel, int fieldId) {
    // Only a whole-binding change in the include sets bit 0x1; any single-field change returns
    // false.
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
    synchronized(this) {
      // The flags are cleared without being read, because no expression here depends on them.
      mDirtyFlags = 0;
    }
    // executeBindingsOn runs the include's pending bindings inside this pass; for example, after
    // invalidateAll, both this binding and topPanel are flushed here.
    executeBindingsOn(topPanel);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): topPanel
      flag 1 (0x2L): null
    flag mapping end*/
}
