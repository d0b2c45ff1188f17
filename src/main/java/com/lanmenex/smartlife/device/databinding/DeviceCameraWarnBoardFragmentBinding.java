/*
 * Binds layout device_camera_warn_board_fragment, whose only field is the TextView tvWarnList.
 * Each inflate and bind overload reaches ViewDataBinding with that layout id, and the overloads
 * without a component use DataBindingUtil's default component.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lanmenex.smartlife.device.R;

/**
 * The concrete binding passes in tvWarnList through the protected constructor.
 */
public abstract class DeviceCameraWarnBoardFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvWarnList;

  /**
   * tvWarnList is stored as given; the implementation takes it from slot 1.
   */
  protected DeviceCameraWarnBoardFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvWarnList) {
    // The implementation passes 0 local fields, so nothing here is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvWarnList = tvWarnList;
  }

  @NonNull
  public static DeviceCameraWarnBoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceCameraWarnBoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root, and attaches only when attachToRoot is true.
    return ViewDataBinding.<DeviceCameraWarnBoardFragmentBinding>inflateInternal(inflater, R.layout.device_camera_warn_board_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceCameraWarnBoardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceCameraWarnBoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false leave the root view unattached for the caller to add.
    return ViewDataBinding.<DeviceCameraWarnBoardFragmentBinding>inflateInternal(inflater, R.layout.device_camera_warn_board_fragment, null, false, component);
  }

  public static DeviceCameraWarnBoardFragmentBinding bind(@NonNull View view) {
    // For a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceCameraWarnBoardFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view came from device_camera_warn_board_fragment.
    return (DeviceCameraWarnBoardFragmentBinding)bind(component, view, R.layout.device_camera_warn_board_fragment);
  }
}
