/*
 * Exposes the room fragment layout's RecyclerView and a proxy around its ViewStub, with static
 * inflate and bind entry points that resolve to R.layout.family_main_room_fragment. The overloads
 * without a component use DataBindingUtil's default. The concrete subclass fills both fields.
 */
package com.lanmenex.smartlife.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.family.R;

public abstract class FamilyMainRoomFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  /**
   * Proxy for the layout's ViewStub. Its inflated content and that content's binding are null
   * until the stub is inflated through it.
   */
  @NonNull
  public final ViewStubProxy viewStub;

  protected FamilyMainRoomFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list,
      ViewStubProxy viewStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.viewStub = viewStub;
  }

  /**
   * Adds the inflated views to root only when attachToRoot is true; otherwise root supplies layout
   * parameters.
   */
  @NonNull
  public static FamilyMainRoomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyMainRoomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FamilyMainRoomFragmentBinding>inflateInternal(inflater, R.layout.family_main_room_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyMainRoomFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the result is detached and has no parent-derived layout
   * parameters.
   */
  @NonNull
  @Deprecated
  public static FamilyMainRoomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FamilyMainRoomFragmentBinding>inflateInternal(inflater, R.layout.family_main_room_fragment, null, false, component);
  }

  /**
   * The view must be the root of a family_main_room_fragment inflation for the lookup by layout id
   * to yield this type.
   */
  public static FamilyMainRoomFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FamilyMainRoomFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (FamilyMainRoomFragmentBinding)bind(component, view, R.layout.family_main_room_fragment);
  }
}
