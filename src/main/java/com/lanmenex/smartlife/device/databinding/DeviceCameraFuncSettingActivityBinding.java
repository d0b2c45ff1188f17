/*
 * Holds the two list-item views of device_camera_func_setting_activity, deviceFlip and
 * deviceLight. It also offers static factories that inflate that layout or bind to an existing
 * root. Each factory delegates to ViewDataBinding with the same layout id. The overloads without a
 * component argument pass DataBindingUtil's default component, and the ones that take a component
 * are deprecated.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lanmenex.smartlife.common.widget.CommonListItemView;
import com.lanmenex.smartlife.device.R;

public abstract class DeviceCameraFuncSettingActivityBinding extends ViewDataBinding {
  @NonNull
  public final CommonListItemView deviceFlip;

  @NonNull
  public final CommonListItemView deviceLight;

  /**
   * The two views arrive already resolved by the subclass, which reads them from its mapped
   * bindings array.
   */
  protected DeviceCameraFuncSettingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonListItemView deviceFlip,
      CommonListItemView deviceLight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceFlip = deviceFlip;
    this.deviceLight = deviceLight;
  }

  @NonNull
  public static DeviceCameraFuncSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with false, root only lends its layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceCameraFuncSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceCameraFuncSettingActivityBinding>inflateInternal(inflater, R.layout.device_camera_func_setting_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceCameraFuncSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceCameraFuncSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with no parent and attachToRoot false returns a detached tree that the caller must
    // place.
    return ViewDataBinding.<DeviceCameraFuncSettingActivityBinding>inflateInternal(inflater, R.layout.device_camera_func_setting_activity, null, false, component);
  }

  public static DeviceCameraFuncSettingActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceCameraFuncSettingActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The returned binding is looked up for R.layout.device_camera_func_setting_activity and cast,
    // so the view passed in should be this layout's root.
    return (DeviceCameraFuncSettingActivityBinding)bind(component, view, R.layout.device_camera_func_setting_activity);
  }
}
