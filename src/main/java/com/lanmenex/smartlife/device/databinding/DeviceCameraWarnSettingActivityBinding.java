/*
 * Holds typed references to the views of the device_camera_warn_setting_activity layout: four
 * CommonListItemView rows (cryWarn, moveWarn, soundWarn, warnPush) and the LinearLayout
 * llWarnSetting. An instance comes either from a static inflate method, which creates the layout,
 * or from bind, which wraps a view that already exists. The non-deprecated overloads fill in
 * DataBindingUtil's default component and delegate to the deprecated overloads, which do the work.
 * A subclass supplies the view instances through the protected constructor, and they are stored
 * once in final fields.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.widget.CommonListItemView;
import com.lanmenex.smartlife.device.R;

public abstract class DeviceCameraWarnSettingActivityBinding extends ViewDataBinding {
  public final CommonListItemView cryWarn;

  public final LinearLayout llWarnSetting;

  public final CommonListItemView moveWarn;

  public final CommonListItemView soundWarn;

  public final CommonListItemView warnPush;

  protected DeviceCameraWarnSettingActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CommonListItemView cryWarn, LinearLayout llWarnSetting,
      CommonListItemView moveWarn, CommonListItemView soundWarn, CommonListItemView warnPush) {
    // The superclass gets the root view and the number of observed local fields first. The view
    // fields are assigned after it returns, so they are still null while the superclass
    // constructor runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.cryWarn = cryWarn;
    this.llWarnSetting = llWarnSetting;
    this.moveWarn = moveWarn;
    this.soundWarn = soundWarn;
    this.warnPush = warnPush;
  }

  @NonNull
  public static DeviceCameraWarnSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Requires a non-null root. The four-argument overload this calls also accepts a null root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceCameraWarnSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding. attachToRoot decides whether the new view is
    // added to root or only takes root's layout params.
    return ViewDataBinding.<DeviceCameraWarnSettingActivityBinding>inflateInternal(inflater, R.layout.device_camera_warn_setting_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceCameraWarnSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceCameraWarnSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root view is detached, and the
    // caller must add it to a hierarchy.
    return ViewDataBinding.<DeviceCameraWarnSettingActivityBinding>inflateInternal(inflater, R.layout.device_camera_warn_setting_activity, null, false, component);
  }

  public static DeviceCameraWarnSettingActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceCameraWarnSettingActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up or creates the binding for a view inflated from
    // device_camera_warn_setting_activity, then casts the result to this type.
    return (DeviceCameraWarnSettingActivityBinding)bind(component, view, R.layout.device_camera_warn_setting_activity);
  }
}
