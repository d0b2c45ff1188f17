/*
 * Binds the toolbar layout and keeps its family name text in step with the view model's observable
 * family name. Three dirty bits drive it: 0x1 when the observed name field reports a change, 0x2
 * when a new view model is set, and 0x4 for a full invalidate. Any of them makes executeBindings
 * re-read viewModel.familyName, move the single observer slot to that field and write its current
 * string into the familyName TextView. The two buttons are exposed as references only and receive
 * nothing from the view model.
 */
package com.lanmenex.smartlife.family.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenex.smartlife.family.BR;
import com.lanmenex.smartlife.family.R;

public class FamilyMainToolbarLayoutBindingImpl extends FamilyMainToolbarLayoutBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot 1 becomes familyName, slot 2 btnMessageCenter and slot 3 btnAdd. Slot 0 holds the root
    // LinearLayout.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.family_name, 1);
    sViewsWithIds.put(R.id.btn_message_center, 2);
    sViewsWithIds.put(R.id.btn_add, 3);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  // variables
  // values
  // listeners
  // Inverse Binding Event Handlers

  public FamilyMainToolbarLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FamilyMainToolbarLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field slot, slot 0, is reserved for the observed familyName field that
    // executeBindings registers.
    super(bindingComponent, root, 1
      , (android.widget.ImageView) bindings[3]
      , (android.widget.ImageView) bindings[2]
      , (android.widget.TextView) bindings[1]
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
        // Sets the invalidate bit 0x4, which the mask 0x7 in executeBindings includes. The text is
        // therefore refreshed even if no view model was ever set, in which case it becomes null.
        mDirtyFlags = 0x4L;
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
    // Only BR.viewModel is accepted; other ids return false, and a value of the wrong type fails
    // the cast.
    if (BR.viewModel == variableId) {
      setViewModel((com.lanmenex.smartlife.family.main.FamilyMainViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setViewModel(@Nullable com.lanmenex.smartlife.family.main.FamilyMainViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x2 records a new model. The next pass re-reads familyName from that model and moves
      // the observer registration onto it.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only registered slot, so a call for any other slot reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelFamilyName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelFamilyName(androidx.databinding.ObservableField<java.lang.String> ViewModelFamilyName, int fieldId) {
    // ObservableField.set notifies with BR._all. Only that id sets the name bit 0x1 and returns
    // true to request a rebind; other ids are ignored.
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
    // The flags are read and cleared under the lock the setters use, so a change that arrives
    // mid-pass leaves a bit for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.databinding.ObservableField<java.lang.String> viewModelFamilyName = null;
    java.lang.String viewModelFamilyNameGet = null;
    com.lanmenex.smartlife.family.main.FamilyMainViewModel viewModel = mViewModel;

    // For example, when the model's familyName is set to a new string, its callback sets 0x1.
    // Since 0x1 & 0x7 is non-zero, this block reads the new string for the TextView.
    if ((dirtyFlags & 0x7L) != 0) {

      if (viewModel != null) {
        // read viewModel.familyName
        viewModelFamilyName = viewModel.familyName;
      }
      // Registering even when the field is null drops the listener on any earlier field, so a
      // replaced or cleared view model no longer triggers updates.
      updateRegistration(0, viewModelFamilyName);

      // With no view model or no field, the string stays null and the TextView is set to null.
      if (viewModelFamilyName != null) {
        // read viewModel.familyName.get()
        viewModelFamilyNameGet = viewModelFamilyName.get();
      }
    }
    // batch finished
    if ((dirtyFlags & 0x7L) != 0) {
      // api target 1

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.familyName, viewModelFamilyNameGet);
    }
  }
  // Listener Stub Implementations
  // callback impls
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
    flag 0 (0x1L): viewModel.familyName
    flag 1 (0x2L): viewModel
    flag 2 (0x3L): null
  flag mapping end*/
  //end
}
