/*
 * Binds family_main_fragment and manages its two included layouts, the toolbar and the weather
 * panel, as child bindings. The constructor maps nine slots, links both children, then invalidates
 * everything. invalidateAll, hasPendingBindings and setLifecycleOwner all cascade to the children.
 * setViewModel sets bit 0x1 and schedules a pass, and executeBindings hands the model to the
 * toolbar whenever bit 0x1 or the invalidate bit 0x2 is set. It then runs both children's pending
 * bindings in the same pass.
 */
package com.lanmenex.smartlife.family.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenex.smartlife.family.BR;
import com.lanmenex.smartlife.family.R;

public class FamilyMainFragmentBindingImpl extends FamilyMainFragmentBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Nine matches the slot count passed to mapBindings. Slot 0 is the root LinearLayout, the
    // parent under which both includes are declared.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
    // The toolbar include fills slot 1 and the weather include slot 3. Each is built as its own
    // binding class, selected by layout id.
    sIncludes.setIncludes(0, 
      new String[] {"family_main_toolbar_layout", "family_main_weather"},
      new int[] {1, 3},
      new int[] {com.lanmenex.smartlife.family.R.layout.family_main_toolbar_layout,
        com.lanmenex.smartlife.family.R.layout.family_main_weather});
    // The remaining id-bearing views take slots 2 and 4 through 8. The constructor casts each slot
    // to the matching field's type; for example, slot 7 becomes btnSwitch and slot 8 becomes
    // viewPager.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.refresh_layout, 2);
    sViewsWithIds.put(R.id.tab_layout, 4);
    sViewsWithIds.put(R.id.device_btn_switch, 5);
    sViewsWithIds.put(R.id.device_list_switch, 6);
    sViewsWithIds.put(R.id.btn_switch, 7);
    sViewsWithIds.put(R.id.view_pager, 8);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  // variables
  // values
  // listeners
  // Inverse Binding Event Handlers

  public FamilyMainFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private FamilyMainFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields: this binding registers no observable itself. The family name field is
    // watched by the toolbar binding instead.
    super(bindingComponent, root, 0
      , (android.view.View) bindings[7]
      , (android.widget.FrameLayout) bindings[5]
      , (com.google.android.material.tabs.TabLayout) bindings[6]
      , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[2]
      , (com.google.android.material.tabs.TabLayout) bindings[4]
      , (com.lanmenex.smartlife.family.databinding.FamilyMainToolbarLayoutBinding) bindings[1]
      , (androidx.viewpager2.widget.ViewPager2) bindings[8]
      , (com.lanmenex.smartlife.family.databinding.FamilyMainWeatherBinding) bindings[3]
      );
    // Marks both children as contained, so their rebind requests are routed through this binding's
    // pass.
    setContainedBinding(this.toolBar);
    setContainedBinding(this.weatherContent);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 is the invalidate-all bit. Together with the view model bit 0x1 it forms the
        // mask 0x3 tested in executeBindings.
        mDirtyFlags = 0x2L;
    }
    // The children are invalidated too, so a full rebind also refreshes the toolbar and weather
    // views.
    toolBar.invalidateAll();
    weatherContent.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in either child counts as pending for this binding, even when its own flags are
    // clear.
    if (toolBar.hasPendingBindings()) {
      return true;
    }
    if (weatherContent.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.viewModel is recognized; any other id returns false so the caller can tell the
    // variable was not taken. A value of another type fails the cast with ClassCastException.
    if (BR.viewModel == variableId) {
      setViewModel((com.lanmenex.smartlife.family.main.FamilyMainViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setViewModel(@Nullable com.lanmenex.smartlife.family.main.FamilyMainViewModel ViewModel) {
    // The field is written before the dirty bit is set, so the pass requested below reads the new
    // model.
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers registered on this binding hear about the new model under BR.viewModel before the
    // rebind is scheduled.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    // Forwarded so that both included bindings use the same lifecycle owner as this one.
    super.setLifecycleOwner(lifecycleOwner);
    toolBar.setLifecycleOwner(lifecycleOwner);
    weatherContent.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The model is read once into a local variable. For example, after setViewModel the flags are
    // 0x1, 0x1 & 0x3 is non-zero, and that object is handed to the toolbar, which then sets its
    // own view model bit.
    com.lanmenex.smartlife.family.main.FamilyMainViewModel viewModel = mViewModel;

    if ((dirtyFlags & 0x3L) != 0) {
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
      // api target 1

      this.toolBar.setViewModel(viewModel);
    }
    // The children run after the forward, so the toolbar's pass already sees the newly set view
    // model within this same pass.
    executeBindingsOn(toolBar);
    executeBindingsOn(weatherContent);
  }
  // Listener Stub Implementations
  // callback impls
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
    flag 0 (0x1L): viewModel
    flag 1 (0x2L): null
  flag mapping end*/
  //end
}
