/*
 * Exposes the two buttons of device_play_back_header_layout, card and cloud, as public fields and
 * provides the static inflate and bind factories for that layout. The constructor stores the
 * buttons the subclass finds, card first. Every factory ends in ViewDataBinding.inflateInternal or
 * bind with the layout id, using DataBindingUtil's default component when none is given.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lanmenex.smartlife.device.R;

public abstract class DevicePlayBackHeaderLayoutBinding extends ViewDataBinding {
  /**
   * No click handling is attached here; the binding only holds the reference.
   */
  @NonNull
  public final Button btnCardBack;

  @NonNull
  public final Button btnCloudBack;

  /**
   * Both parameters are Buttons, so only the subclass's slot order keeps card and cloud from being
   * swapped.
   */
  protected DevicePlayBackHeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCardBack,
      Button btnCloudBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCardBack = btnCardBack;
    this.btnCloudBack = btnCloudBack;
  }

  @NonNull
  public static DevicePlayBackHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DevicePlayBackHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root lends layout parameters; attachToRoot also adds the view to it.
    return ViewDataBinding.<DevicePlayBackHeaderLayoutBinding>inflateInternal(inflater, R.layout.device_play_back_header_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DevicePlayBackHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DevicePlayBackHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without parent layout parameters.
    return ViewDataBinding.<DevicePlayBackHeaderLayoutBinding>inflateInternal(inflater, R.layout.device_play_back_header_layout, null, false, component);
  }

  public static DevicePlayBackHeaderLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DevicePlayBackHeaderLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from device_play_back_header_layout.
    return (DevicePlayBackHeaderLayoutBinding)bind(component, view, R.layout.device_play_back_header_layout);
  }
}
