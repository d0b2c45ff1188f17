/*
 * Binding base for device_live_bottom_layout that exposes no views, only the static inflate and
 * bind factories. Inflating through it still creates the layout's view tree and a binding object,
 * and callers reach the views through getRoot. Overloads without a component use DataBindingUtil's
 * default one and forward to ViewDataBinding.inflateInternal or bind with the layout id.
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

public abstract class DeviceLiveBottomLayoutBinding extends ViewDataBinding {
  /**
   * Only passes through to ViewDataBinding; there are no fields to set.
   */
  protected DeviceLiveBottomLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DeviceLiveBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceLiveBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root lends layout parameters; attachToRoot also adds the view to it.
    return ViewDataBinding.<DeviceLiveBottomLayoutBinding>inflateInternal(inflater, R.layout.device_live_bottom_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceLiveBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceLiveBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so no parent layout parameters apply.
    return ViewDataBinding.<DeviceLiveBottomLayoutBinding>inflateInternal(inflater, R.layout.device_live_bottom_layout, null, false, component);
  }

  public static DeviceLiveBottomLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceLiveBottomLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from device_live_bottom_layout for the cast to succeed.
    return (DeviceLiveBottomLayoutBinding)bind(component, view, R.layout.device_live_bottom_layout);
  }
}
