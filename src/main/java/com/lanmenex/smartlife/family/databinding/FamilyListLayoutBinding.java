/*
 * Holds typed references to the family_list layout's two RecyclerViews and its joined-family
 * label, and offers static ways to create that binding. Callers either inflate the layout through
 * an inflate overload, each of which ends in ViewDataBinding.inflateInternal with
 * R.layout.family_list_layout, or wrap views that already exist with bind. The concrete subclass
 * fills the final fields from the inflated views before any caller can see them.
 */
package com.lanmenex.smartlife.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.family.R;

public abstract class FamilyListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView familyJoinedList;

  @NonNull
  public final RecyclerView familyMyselfList;

  @NonNull
  public final TextView tvFamilyJoinedLabel;

  protected FamilyListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView familyJoinedList,
      RecyclerView familyMyselfList,
      TextView tvFamilyJoinedLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.familyJoinedList = familyJoinedList;
    this.familyMyselfList = familyMyselfList;
    this.tvFamilyJoinedLabel = tvFamilyJoinedLabel;
  }

  /**
   * Uses the default component registered with DataBindingUtil. When attachToRoot is true the new
   * views are added to root; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static FamilyListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FamilyListLayoutBinding>inflateInternal(inflater, R.layout.family_list_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the views get no layout parameters from a container and stay
   * detached until the caller adds them.
   */
  @NonNull
  public static FamilyListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FamilyListLayoutBinding>inflateInternal(inflater, R.layout.family_list_layout, null, false, component);
  }

  /**
   * The view must belong to a family_list_layout inflation. The library picks the binding class by
   * that layout id, and the result is cast to this type.
   */
  public static FamilyListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FamilyListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (FamilyListLayoutBinding)bind(component, view, R.layout.family_list_layout);
  }
}
