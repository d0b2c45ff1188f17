/*
 * Holds the single AppCompatImageView of the device_common_top_icon_layout layout. The static
 * inflate and bind methods create or wrap that layout, and the non-deprecated overloads pass the
 * default component to the deprecated ones. The layout is also embedded as the topPanel of the
 * name and room fragment bindings.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.device.R;

public abstract class DeviceCommonTopIconLayoutBinding extends ViewDataBinding {
  public final AppCompatImageView icon;

  protected DeviceCommonTopIconLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView icon) {
    // The icon field is assigned only after the superclass constructor returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
  }

  @NonNull
  public static DeviceCommonTopIconLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // root must be non-null here. Use the two-argument inflate for a detached view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceCommonTopIconLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates device_common_top_icon_layout and, when attachToRoot is true, adds it under root.
    return ViewDataBinding.<DeviceCommonTopIconLayoutBinding>inflateInternal(inflater, R.layout.device_common_top_icon_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceCommonTopIconLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceCommonTopIconLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned view is detached.
    return ViewDataBinding.<DeviceCommonTopIconLayoutBinding>inflateInternal(inflater, R.layout.device_common_top_icon_layout, null, false, component);
  }

  public static DeviceCommonTopIconLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceCommonTopIconLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an already inflated view of this layout and casts the binding that is found to this
    // type.
    return (DeviceCommonTopIconLayoutBinding)bind(component, view, R.layout.device_common_top_icon_layout);
  }
}
