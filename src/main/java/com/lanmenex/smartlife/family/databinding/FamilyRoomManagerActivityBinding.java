/*
 * Declares typed handles for the room manager screen (a text view named btnAddRoom and a
 * FrameLayout container) plus static factories that inflate or attach that layout. Overloads
 * without a component use DataBindingUtil's default one, and all inflation ends in inflateInternal
 * with R.layout.family_room_manager_activity.
 */
package com.lanmenex.smartlife.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.family.R;

public abstract class FamilyRoomManagerActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAddRoom;

  /**
   * A FrameLayout that callers can add child views to.
   */
  @NonNull
  public final FrameLayout container;

  protected FamilyRoomManagerActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnAddRoom,
      FrameLayout container) {
    // The base constructor runs first; the two handles are then stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddRoom = btnAddRoom;
    this.container = container;
  }

  @NonNull
  public static FamilyRoomManagerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyRoomManagerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FamilyRoomManagerActivityBinding>inflateInternal(inflater, R.layout.family_room_manager_activity, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyRoomManagerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyRoomManagerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller places the returned root.
    return ViewDataBinding.<FamilyRoomManagerActivityBinding>inflateInternal(inflater, R.layout.family_room_manager_activity, null, false, component);
  }

  public static FamilyRoomManagerActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FamilyRoomManagerActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding found for the view is cast to this type.
    return (FamilyRoomManagerActivityBinding)bind(component, view, R.layout.family_room_manager_activity);
  }
}
