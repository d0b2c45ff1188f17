/*
 * Exposes the device_fragment_activity layout as a binding with no view fields of its own, only
 * the root reached through getRoot(). The inflate and bind overloads all pass this layout id to
 * ViewDataBinding. The shorter overloads supply DataBindingUtil.getDefaultComponent() to the
 * deprecated forms that take a component.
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

/**
 * Binding for a screen that only hosts its fragments in fragment_container.
 */
public abstract class DeviceFragmentActivityBinding extends ViewDataBinding {
  /**
   * Takes no views, so the subclass passes only the component, the root and the observed field
   * count.
   */
  protected DeviceFragmentActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DeviceFragmentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated layout to root; false only borrows root's layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceFragmentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Hands the component, unchanged, to the base inflation with this layout id.
    return ViewDataBinding.<DeviceFragmentActivityBinding>inflateInternal(inflater, R.layout.device_fragment_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceFragmentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with no parent, so the caller attaches getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceFragmentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceFragmentActivityBinding>inflateInternal(inflater, R.layout.device_fragment_activity, null, false, component);
  }

  /**
   * Wraps a view already inflated from device_fragment_activity and returns the binding built for
   * it, cast to this type.
   */
  public static DeviceFragmentActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceFragmentActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DeviceFragmentActivityBinding)bind(component, view, R.layout.device_fragment_activity);
  }
}
