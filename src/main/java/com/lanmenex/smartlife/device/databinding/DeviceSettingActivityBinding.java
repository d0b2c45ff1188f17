/*
 * Holds typed references to the twenty-three named views of the device settings layout. These
 * include rows, their separators, arrows, a version marker and several text fields. Static methods
 * return a binding either by inflating R.layout.device_setting_activity or by attaching to a view
 * already inflated from it. Non-deprecated overloads pass DataBindingUtil's default component to
 * deprecated ones, which call into ViewDataBinding. Subclasses hand in the looked-up views through
 * the protected constructor, which only stores them.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.device.R;

public abstract class DeviceSettingActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView arrowFirmwareVersion;

  @NonNull
  public final AppCompatImageView arrowShare;

  @NonNull
  public final TextView deviceUsePeriod;

  /**
   * Each line* field is typed as a plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View lineDeviceBasicInfo;

  @NonNull
  public final View lineDeviceGroup;

  @NonNull
  public final View lineDeviceShare;

  @NonNull
  public final View lineFeedback;

  @NonNull
  public final View lineFirmwareUpgrage;

  @NonNull
  public final View lineResetWifi;

  /**
   * The ll* fields are LinearLayout rows, so their visibility or click handling can be set on the
   * row as a whole.
   */
  @NonNull
  public final LinearLayout llDeviceBasicInfo;

  @NonNull
  public final LinearLayout llDeviceGroup;

  @NonNull
  public final LinearLayout llDeviceShare;

  @NonNull
  public final LinearLayout llDeviceUsePeriod;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llFirmwareUpgrade;

  @NonNull
  public final LinearLayout llPluginVersion;

  @NonNull
  public final LinearLayout llWifiReset;

  /**
   * Typed as ImageView rather than AppCompatImageView, unlike the two arrow fields.
   */
  @NonNull
  public final ImageView markNewVersion;

  @NonNull
  public final TextView tvDeviceDelete;

  @NonNull
  public final TextView tvDeviceWifi;

  @NonNull
  public final TextView tvFirmwareVersion;

  @NonNull
  public final TextView tvRNVersion;

  @NonNull
  public final TextView tvShareFrom;

  /**
   * Parameter order matches the field declaration order. A subclass must pass the views in exactly
   * this sequence, because adjacent parameters share a type and a swap would still compile.
   */
  protected DeviceSettingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView arrowFirmwareVersion, AppCompatImageView arrowShare,
      TextView deviceUsePeriod, View lineDeviceBasicInfo, View lineDeviceGroup,
      View lineDeviceShare, View lineFeedback, View lineFirmwareUpgrage, View lineResetWifi,
      LinearLayout llDeviceBasicInfo, LinearLayout llDeviceGroup, LinearLayout llDeviceShare,
      LinearLayout llDeviceUsePeriod, LinearLayout llFeedback, LinearLayout llFirmwareUpgrade,
      LinearLayout llPluginVersion, LinearLayout llWifiReset, ImageView markNewVersion,
      TextView tvDeviceDelete, TextView tvDeviceWifi, TextView tvFirmwareVersion,
      TextView tvRNVersion, TextView tvShareFrom) {
    // The base constructor receives the component, root and local field count before any view
    // field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowFirmwareVersion = arrowFirmwareVersion;
    this.arrowShare = arrowShare;
    this.deviceUsePeriod = deviceUsePeriod;
    this.lineDeviceBasicInfo = lineDeviceBasicInfo;
    this.lineDeviceGroup = lineDeviceGroup;
    this.lineDeviceShare = lineDeviceShare;
    this.lineFeedback = lineFeedback;
    this.lineFirmwareUpgrage = lineFirmwareUpgrage;
    this.lineResetWifi = lineResetWifi;
    this.llDeviceBasicInfo = llDeviceBasicInfo;
    this.llDeviceGroup = llDeviceGroup;
    this.llDeviceShare = llDeviceShare;
    this.llDeviceUsePeriod = llDeviceUsePeriod;
    this.llFeedback = llFeedback;
    this.llFirmwareUpgrade = llFirmwareUpgrade;
    this.llPluginVersion = llPluginVersion;
    this.llWifiReset = llWifiReset;
    this.markNewVersion = markNewVersion;
    this.tvDeviceDelete = tvDeviceDelete;
    this.tvDeviceWifi = tvDeviceWifi;
    this.tvFirmwareVersion = tvFirmwareVersion;
    this.tvRNVersion = tvRNVersion;
    this.tvShareFrom = tvShareFrom;
  }

  @NonNull
  public static DeviceSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates device_setting_activity and attaches it to root only when
    // attachToRoot is true. It returns the binding cast to this type by the explicit type
    // argument.
    return ViewDataBinding.<DeviceSettingActivityBinding>inflateInternal(inflater, R.layout.device_setting_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, the view tree comes back unattached and without parent layout
    // params.
    return ViewDataBinding.<DeviceSettingActivityBinding>inflateInternal(inflater, R.layout.device_setting_activity, null, false, component);
  }

  public static DeviceSettingActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceSettingActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to create. The cast relies on the view having
    // come from device_setting_activity.
    return (DeviceSettingActivityBinding)bind(component, view, R.layout.device_setting_activity);
  }
}
