/*
 * Describes the family toolbar layout, which has two image buttons, a family name text and an
 * optional view model. Static inflate and bind methods create it from
 * R.layout.family_main_toolbar_layout, using DataBindingUtil's default component unless one is
 * given. The subclass implements setViewModel and keeps familyName's text tied to the model.
 */
package com.lanmenex.smartlife.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.family.main.FamilyMainViewModel;

public abstract class FamilyMainToolbarLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnAdd;

  @NonNull
  public final ImageView btnMessageCenter;

  /**
   * Its text is driven by the view model's observable family name, so text written here directly
   * can be replaced on the next binding pass.
   */
  @NonNull
  public final TextView familyName;

  @Bindable
  protected FamilyMainViewModel mViewModel;

  protected FamilyMainToolbarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnAdd,
      ImageView btnMessageCenter,
      TextView familyName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.btnMessageCenter = btnMessageCenter;
    this.familyName = familyName;
  }

  /**
   * Implementations store the model, flag it and schedule a pass. With null, the family name text
   * is set to null.
   */
  public abstract void setViewModel(@Nullable FamilyMainViewModel viewModel);

  @Nullable
  public FamilyMainViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Adds the inflated views to root only when attachToRoot is true; otherwise root just provides
   * layout parameters.
   */
  @NonNull
  public static FamilyMainToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyMainToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FamilyMainToolbarLayoutBinding>inflateInternal(inflater, R.layout.family_main_toolbar_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyMainToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the root view is returned detached.
   */
  @NonNull
  @Deprecated
  public static FamilyMainToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FamilyMainToolbarLayoutBinding>inflateInternal(inflater, R.layout.family_main_toolbar_layout, null, false, component);
  }

  /**
   * The view must come from a family_main_toolbar_layout inflation for the library's lookup to
   * return this type.
   */
  public static FamilyMainToolbarLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FamilyMainToolbarLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (FamilyMainToolbarLayoutBinding)bind(component, view, R.layout.family_main_toolbar_layout);
  }
}
