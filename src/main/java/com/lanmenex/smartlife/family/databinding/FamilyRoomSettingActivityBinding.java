/*
 * Holds the views of the family_room_setting_activity layout: the room-name row, the two device
 * lists and a lazily inflated empty view. They are exposed as final fields that are set once in
 * the constructor. Every inflate and bind overload goes through ViewDataBinding with this layout
 * id, and uses DataBindingUtil's default component unless one is passed.
 */
package com.lanmenex.smartlife.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.family.R;

public abstract class FamilyRoomSettingActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView addDeviceListTitle;

  /**
   * Wraps a ViewStub, so the empty view exists only once the stub is inflated. Until then the
   * proxy's binding is null.
   */
  @NonNull
  public final ViewStubProxy emptyViewStub;

  @NonNull
  public final LinearLayout modifyName;

  @NonNull
  public final RecyclerView roomAddDeviceList;

  @NonNull
  public final TextView roomName;

  @NonNull
  public final RecyclerView roomNotAddDeviceList;

  /**
   * Arguments come in field order, not layout order. The shown subclass passes mapped slots 3, 6,
   * 1, 4, 2 and 5 in that sequence.
   */
  protected FamilyRoomSettingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addDeviceListTitle,
      ViewStubProxy emptyViewStub,
      LinearLayout modifyName,
      RecyclerView roomAddDeviceList,
      TextView roomName,
      RecyclerView roomNotAddDeviceList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addDeviceListTitle = addDeviceListTitle;
    this.emptyViewStub = emptyViewStub;
    this.modifyName = modifyName;
    this.roomAddDeviceList = roomAddDeviceList;
    this.roomName = roomName;
    this.roomNotAddDeviceList = roomNotAddDeviceList;
  }

  @NonNull
  public static FamilyRoomSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyRoomSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given and attachToRoot is false, the inflated view takes root's layout params
    // but is not added to root.
    return ViewDataBinding.<FamilyRoomSettingActivityBinding>inflateInternal(inflater, R.layout.family_room_setting_activity, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyRoomSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyRoomSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no container layout params and must be attached by
    // the caller.
    return ViewDataBinding.<FamilyRoomSettingActivityBinding>inflateInternal(inflater, R.layout.family_room_setting_activity, null, false, component);
  }

  public static FamilyRoomSettingActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FamilyRoomSettingActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated family_room_setting_activity layout, or the cast fails.
    return (FamilyRoomSettingActivityBinding)bind(component, view, R.layout.family_room_setting_activity);
  }
}
