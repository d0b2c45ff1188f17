/*
 * Holds the views of layout device_camera_setting_activity as public final fields: ten
 * CommonListItemView rows, a LinearLayout and a TextView. Every static inflate and bind method
 * ends in ViewDataBinding's inflateInternal or bind with that layout id. ViewDataBinding then
 * picks the concrete binding and runs its constructor, which hands the found views to the
 * protected constructor here. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the matching overload that takes one.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lanmenex.smartlife.common.widget.CommonListItemView;
import com.lanmenex.smartlife.device.R;

/**
 * Every field is assigned exactly once in the constructor and never reassigned, so a reference
 * read from it stays valid for the life of the binding.
 */
public abstract class DeviceCameraSettingActivityBinding extends ViewDataBinding {
  @NonNull
  public final CommonListItemView baseInfo;

  @NonNull
  public final CommonListItemView cameraCardStorage;

  @NonNull
  public final CommonListItemView cameraCloudStatus;

  @NonNull
  public final CommonListItemView cameraWarnSetting;

  @NonNull
  public final CommonListItemView checkUpdate;

  @NonNull
  public final CommonListItemView controlCameraSound;

  @NonNull
  public final CommonListItemView deviceFeedback;

  @NonNull
  public final CommonListItemView deviceFunc;

  @NonNull
  public final CommonListItemView deviceReboot;

  @NonNull
  public final CommonListItemView deviceSleep;

  /**
   * The only LinearLayout field; the others are CommonListItemView rows apart from the TextView
   * below.
   */
  @NonNull
  public final LinearLayout llDeviceShare;

  @NonNull
  public final TextView tvDeviceDelete;

  /**
   * Views arrive in alphabetical field order, not the order the ids are registered in the layout,
   * so a subclass must line up its arguments with these parameters; each one is stored exactly as
   * given.
   */
  protected DeviceCameraSettingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonListItemView baseInfo,
      CommonListItemView cameraCardStorage,
      CommonListItemView cameraCloudStatus,
      CommonListItemView cameraWarnSetting,
      CommonListItemView checkUpdate,
      CommonListItemView controlCameraSound,
      CommonListItemView deviceFeedback,
      CommonListItemView deviceFunc,
      CommonListItemView deviceReboot,
      CommonListItemView deviceSleep,
      LinearLayout llDeviceShare,
      TextView tvDeviceDelete) {
    // _localFieldCount sizes the parent's table of observed fields; the implementation passes 0
    // because no field here is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.baseInfo = baseInfo;
    this.cameraCardStorage = cameraCardStorage;
    this.cameraCloudStatus = cameraCloudStatus;
    this.cameraWarnSetting = cameraWarnSetting;
    this.checkUpdate = checkUpdate;
    this.controlCameraSound = controlCameraSound;
    this.deviceFeedback = deviceFeedback;
    this.deviceFunc = deviceFunc;
    this.deviceReboot = deviceReboot;
    this.deviceSleep = deviceSleep;
    this.llDeviceShare = llDeviceShare;
    this.tvDeviceDelete = tvDeviceDelete;
  }

  @NonNull
  public static DeviceCameraSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the component set globally on DataBindingUtil, which is null when none has been
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceCameraSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaches it only when attachToRoot is true,
    // and returns the binding created for it.
    return ViewDataBinding.<DeviceCameraSettingActivityBinding>inflateInternal(inflater, R.layout.device_camera_setting_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceCameraSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the layout comes back detached, because the overload below passes null
    // and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceCameraSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent also means the inflated root gets no layout params from a container.
    return ViewDataBinding.<DeviceCameraSettingActivityBinding>inflateInternal(inflater, R.layout.device_camera_setting_activity, null, false, component);
  }

  public static DeviceCameraSettingActivityBinding bind(@NonNull View view) {
    // Wraps a view that has already been inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceCameraSettingActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from device_camera_setting_activity; the layout id
    // is passed so that the binding built matches it.
    return (DeviceCameraSettingActivityBinding)bind(component, view, R.layout.device_camera_setting_activity);
  }
}
