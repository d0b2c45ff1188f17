/*
 * Declares a binding for the room list fragment layout that exposes no views, only its root, plus
 * static factories that inflate or attach that layout. Overloads without a component use
 * DataBindingUtil's default one, and inflation ends in inflateInternal with
 * R.layout.family_room_list_fragment.
 */
package com.lanmenex.smartlife.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.family.R;

public abstract class FamilyRoomListFragmentBinding extends ViewDataBinding {
  protected FamilyRoomListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // No view handles: the constructor only passes the component, the root and the observed field
    // count up.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FamilyRoomListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyRoomListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FamilyRoomListFragmentBinding>inflateInternal(inflater, R.layout.family_room_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyRoomListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyRoomListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent is null and attach is false, so the root comes back detached.
    return ViewDataBinding.<FamilyRoomListFragmentBinding>inflateInternal(inflater, R.layout.family_room_list_fragment, null, false, component);
  }

  public static FamilyRoomListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FamilyRoomListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // bind casts the binding found for this view, so the view should be this layout's root.
    return (FamilyRoomListFragmentBinding)bind(component, view, R.layout.family_room_list_fragment);
  }
}
