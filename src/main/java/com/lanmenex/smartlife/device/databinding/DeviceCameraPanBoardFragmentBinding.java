/*
 * Exposes the RemoteControlView rcPan of device_camera_pan_board_fragment and the static ways to
 * obtain a binding for that layout. The inflate overloads differ only in whether a parent, an
 * attach flag and a binding component are given. Missing ones become null, false and
 * DataBindingUtil's default component, and the two forms that take a component are deprecated.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lanmenex.smartlife.common.view.RemoteControlView;
import com.lanmenex.smartlife.device.R;

public abstract class DeviceCameraPanBoardFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RemoteControlView rcPan;

  /**
   * rcPan is set once here and is final, so callers can read it right after inflation.
   */
  protected DeviceCameraPanBoardFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RemoteControlView rcPan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rcPan = rcPan;
  }

  @NonNull
  public static DeviceCameraPanBoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated tree is added to root; when it is false, root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceCameraPanBoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceCameraPanBoardFragmentBinding>inflateInternal(inflater, R.layout.device_camera_pan_board_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceCameraPanBoardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceCameraPanBoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceCameraPanBoardFragmentBinding>inflateInternal(inflater, R.layout.device_camera_pan_board_fragment, null, false, component);
  }

  public static DeviceCameraPanBoardFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceCameraPanBoardFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // bind looks the binding up by this layout id and casts the result to this type.
    return (DeviceCameraPanBoardFragmentBinding)bind(component, view, R.layout.device_camera_pan_board_fragment);
  }
}
