/*
 * Holds the views of the family_room_manager_fragment layout, and exposes its RecyclerView as the
 * final field list. Every inflate and bind overload resolves through ViewDataBinding with that
 * layout id. When the caller gives no component, DataBindingUtil's default component is used. The
 * shown subclass FamilyRoomManagerFragmentBindingImpl fills list from the mapped views.
 */
package com.lanmenex.smartlife.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.family.R;

public abstract class FamilyRoomManagerFragmentBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor, from the RecyclerView that the subclass found in the
   * inflated layout.
   */
  @NonNull
  public final RecyclerView list;

  protected FamilyRoomManagerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  @NonNull
  public static FamilyRoomManagerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyRoomManagerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given and attachToRoot is false, the inflater takes root's layout params
    // without adding the new view to root.
    return ViewDataBinding.<FamilyRoomManagerFragmentBinding>inflateInternal(inflater, R.layout.family_room_manager_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyRoomManagerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyRoomManagerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no container layout params and the caller
    // must attach it.
    return ViewDataBinding.<FamilyRoomManagerFragmentBinding>inflateInternal(inflater, R.layout.family_room_manager_fragment, null, false, component);
  }

  public static FamilyRoomManagerFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FamilyRoomManagerFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds if view is the root of an inflated family_room_manager_fragment layout.
    return (FamilyRoomManagerFragmentBinding)bind(component, view, R.layout.family_room_manager_fragment);
  }
}
