/*
 * Declares typed handles for the room detail screen (a device RecyclerView, a room name text, a
 * title bar and a ViewStubProxy named notDataContent) plus static factories that inflate or attach
 * that layout. The stub is exposed through its proxy so callers can inflate it later and reach its
 * binding. Overloads without a component fall back to DataBindingUtil's default one.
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
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.lanmenex.smartlife.family.R;

public abstract class FamilyRoomDetailActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView devicesList;

  /**
   * Wraps a ViewStub; the proxy's getBinding result stays null until the stub has been inflated.
   */
  @NonNull
  public final ViewStubProxy notDataContent;

  @NonNull
  public final TextView roomName;

  @NonNull
  public final TitleBar toolBarBox;

  protected FamilyRoomDetailActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView devicesList,
      ViewStubProxy notDataContent,
      TextView roomName,
      TitleBar toolBarBox) {
    // Handles are stored after the base constructor; the subclass creates the proxy it passes in.
    super(_bindingComponent, _root, _localFieldCount);
    this.devicesList = devicesList;
    this.notDataContent = notDataContent;
    this.roomName = roomName;
    this.toolBarBox = toolBarBox;
  }

  @NonNull
  public static FamilyRoomDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyRoomDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.family_room_detail_activity and returns its binding as
    // this type.
    return ViewDataBinding.<FamilyRoomDetailActivityBinding>inflateInternal(inflater, R.layout.family_room_detail_activity, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyRoomDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyRoomDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FamilyRoomDetailActivityBinding>inflateInternal(inflater, R.layout.family_room_detail_activity, null, false, component);
  }

  public static FamilyRoomDetailActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FamilyRoomDetailActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for the view to this type.
    return (FamilyRoomDetailActivityBinding)bind(component, view, R.layout.family_room_detail_activity);
  }
}
