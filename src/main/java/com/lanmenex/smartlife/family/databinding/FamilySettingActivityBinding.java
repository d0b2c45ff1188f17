/*
 * Holds the views of the family_setting_activity layout: four CommonListItemView rows, a member
 * RecyclerView and a plain TextView. They are exposed as final fields assigned once in the
 * constructor. Each inflate and bind overload resolves through ViewDataBinding with the
 * family_setting_activity layout id. When no component is given, DataBindingUtil's default
 * component is used.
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

import com.lanmenex.smartlife.common.widget.CommonListItemView;
import com.lanmenex.smartlife.family.R;

public abstract class FamilySettingActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView familyDelete;

  /**
   * The CommonListItemView rows come from the common widget module. Callers work with that class's
   * own API rather than a plain TextView.
   */
  @NonNull
  public final CommonListItemView familyDeviceCount;

  @NonNull
  public final CommonListItemView familyLocate;

  /**
   * The member list RecyclerView. The caller supplies its adapter and layout manager.
   */
  @NonNull
  public final RecyclerView familyMemberList;

  @NonNull
  public final CommonListItemView familyName;

  @NonNull
  public final CommonListItemView familyRoomCount;

  /**
   * Parameters follow field order. The shown subclass passes mapped slots 6, 4, 2, 5, 1 and 3 here
   * in that order.
   */
  protected FamilySettingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView familyDelete,
      CommonListItemView familyDeviceCount,
      CommonListItemView familyLocate,
      RecyclerView familyMemberList,
      CommonListItemView familyName,
      CommonListItemView familyRoomCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.familyDelete = familyDelete;
    this.familyDeviceCount = familyDeviceCount;
    this.familyLocate = familyLocate;
    this.familyMemberList = familyMemberList;
    this.familyName = familyName;
    this.familyRoomCount = familyRoomCount;
  }

  @NonNull
  public static FamilySettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilySettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the view gets root's layout params but is not added to root.
    return ViewDataBinding.<FamilySettingActivityBinding>inflateInternal(inflater, R.layout.family_setting_activity, root, attachToRoot, component);
  }

  @NonNull
  public static FamilySettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilySettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach the root view, which has no container layout
    // params.
    return ViewDataBinding.<FamilySettingActivityBinding>inflateInternal(inflater, R.layout.family_setting_activity, null, false, component);
  }

  public static FamilySettingActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FamilySettingActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Succeeds only when view is the root of an inflated family_setting_activity layout.
    return (FamilySettingActivityBinding)bind(component, view, R.layout.family_setting_activity);
  }
}
