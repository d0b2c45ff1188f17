/*
 * Holds the views of device_group_setting_activity: three CommonListItemView rows for the group
 * name, member devices and sharing, plus the delete text. A subclass supplies the views through
 * the protected constructor, and the screen reads them from the final fields. Each inflate and
 * bind overload routes to ViewDataBinding with this layout id. The overloads without a component
 * first fetch DataBindingUtil.getDefaultComponent() and then call their deprecated twins.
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
import com.lanmenex.smartlife.common.widget.CommonListItemView;
import com.lanmenex.smartlife.device.R;

/**
 * Binding for the group settings screen: name, members, share and the dissolve/exit button.
 */
public abstract class DeviceGroupSettingActivityBinding extends ViewDataBinding {
  @NonNull
  public final CommonListItemView deviceGroupDevice;

  @NonNull
  public final CommonListItemView deviceGroupName;

  @NonNull
  public final CommonListItemView deviceShareGroup;

  @NonNull
  public final TextView tvGroupDelete;

  /**
   * The parameter order is the contract with the subclass: device row, name row, share row, then
   * the delete text. A swap would put a view in the wrong field without any type error between the
   * rows.
   */
  protected DeviceGroupSettingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonListItemView deviceGroupDevice,
      CommonListItemView deviceGroupName,
      CommonListItemView deviceShareGroup,
      TextView tvGroupDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceGroupDevice = deviceGroupDevice;
    this.deviceGroupName = deviceGroupName;
    this.deviceShareGroup = deviceShareGroup;
    this.tvGroupDelete = tvGroupDelete;
  }

  @NonNull
  public static DeviceGroupSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the layout to root; false only uses root for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceGroupSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component arrives as Object and is handed on unchanged to the base inflation.
    return ViewDataBinding.<DeviceGroupSettingActivityBinding>inflateInternal(inflater, R.layout.device_group_setting_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceGroupSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the caller attaches getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceGroupSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceGroupSettingActivityBinding>inflateInternal(inflater, R.layout.device_group_setting_activity, null, false, component);
  }

  /**
   * Binds an already inflated device_group_setting_activity view; the binding found for it is cast
   * to this type.
   */
  public static DeviceGroupSettingActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceGroupSettingActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DeviceGroupSettingActivityBinding)bind(component, view, R.layout.device_group_setting_activity);
  }
}
