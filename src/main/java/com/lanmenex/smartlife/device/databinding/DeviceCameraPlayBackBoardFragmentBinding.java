/*
 * Declares the binding for device_camera_play_back_board_fragment, with one public view,
 * tvPlayBack, and the static factories that create it. All four inflate forms resolve to
 * inflateInternal with this layout id, and both bind forms resolve to ViewDataBinding.bind. The
 * forms that take a component are deprecated; the others pass the default component.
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

public abstract class DeviceCameraPlayBackBoardFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvPlayBack;

  /**
   * tvPlayBack is handed in by the concrete subclass after it has located the view.
   */
  protected DeviceCameraPlayBackBoardFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvPlayBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvPlayBack = tvPlayBack;
  }

  @NonNull
  public static DeviceCameraPlayBackBoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceCameraPlayBackBoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceCameraPlayBackBoardFragmentBinding>inflateInternal(inflater, R.layout.device_camera_play_back_board_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceCameraPlayBackBoardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceCameraPlayBackBoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceCameraPlayBackBoardFragmentBinding>inflateInternal(inflater, R.layout.device_camera_play_back_board_fragment, null, false, component);
  }

  public static DeviceCameraPlayBackBoardFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceCameraPlayBackBoardFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup uses this layout id before casting, so the view should be the root of this
    // layout.
    return (DeviceCameraPlayBackBoardFragmentBinding)bind(component, view, R.layout.device_camera_play_back_board_fragment);
  }
}
