/*
 * Declares typed fields for the progress and title views of device_ble_scan_fragment. It also
 * offers the static entry points that produce a binding, either by inflating that layout or by
 * attaching to an already inflated view. Every overload funnels into ViewDataBinding's
 * inflateInternal or bind with the same layout id. When the caller supplies no binding component,
 * the default one is filled in.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.device.R;

/**
 * Binding for the BLE scan page: a progress spinner and the scan state text.
 */
public abstract class DeviceBleScanFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView title;

  /**
   * Subclasses pass in the views they have already looked up in the inflated tree, and the count
   * of observable fields goes straight to ViewDataBinding.
   */
  protected DeviceBleScanFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar progress, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progress = progress;
    this.title = title;
  }

  @NonNull
  public static DeviceBleScanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceBleScanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceBleScanFragmentBinding>inflateInternal(inflater, R.layout.device_ble_scan_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceBleScanFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceBleScanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the new root is not attached and no parent layout params are applied
    // to it.
    return ViewDataBinding.<DeviceBleScanFragmentBinding>inflateInternal(inflater, R.layout.device_ble_scan_fragment, null, false, component);
  }

  public static DeviceBleScanFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceBleScanFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binding is looked up by R.layout.device_ble_scan_fragment and then cast, so the view
    // passed in should be the root of that layout.
    return (DeviceBleScanFragmentBinding)bind(component, view, R.layout.device_ble_scan_fragment);
  }
}
