/*
 * Gives device_camera_offline_tips_activity a binding type with no view fields, only static
 * factories. The inflation overloads call ViewDataBinding.inflateInternal with that layout id, and
 * bind wraps a view that is already this layout's root. Each call made without a component falls
 * back to DataBindingUtil's default component.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lanmenex.smartlife.device.R;

public abstract class DeviceCameraOfflineTipsActivityBinding extends ViewDataBinding {
  /**
   * Only the local field count reaches ViewDataBinding, since the layout exposes no views with
   * ids.
   */
  protected DeviceCameraOfflineTipsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DeviceCameraOfflineTipsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceCameraOfflineTipsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceCameraOfflineTipsActivityBinding>inflateInternal(inflater, R.layout.device_camera_offline_tips_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceCameraOfflineTipsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceCameraOfflineTipsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false yields an unattached root that the caller must add to a parent or set
    // as content.
    return ViewDataBinding.<DeviceCameraOfflineTipsActivityBinding>inflateInternal(inflater, R.layout.device_camera_offline_tips_activity, null, false, component);
  }

  public static DeviceCameraOfflineTipsActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceCameraOfflineTipsActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast targets this abstract type, so the object returned for this layout id must be a
    // subclass of it.
    return (DeviceCameraOfflineTipsActivityBinding)bind(component, view, R.layout.device_camera_offline_tips_activity);
  }
}
