/*
 * Typed view handles for the device_ble_list_fragment layout: a retry button, a list and a next
 * button. Static factories inflate the layout or bind an existing view through ViewDataBinding,
 * with either the default component or an explicit one. The concrete subclass finds the three
 * views and hands them to the constructor, which stores them in final fields.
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
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.device.R;

/**
 * Binding for a list of found BLE devices with its retry and next buttons.
 */
public abstract class DeviceBleListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRetry;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Button nextButton;

  /**
   * Parameter order is btnRetry, list, nextButton; the subclass passes its array slots in this
   * order.
   */
  protected DeviceBleListFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnRetry, RecyclerView list, Button nextButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRetry = btnRetry;
    this.list = list;
    this.nextButton = nextButton;
  }

  @NonNull
  public static DeviceBleListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceBleListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout under root and returns its concrete binding.
    return ViewDataBinding.<DeviceBleListFragmentBinding>inflateInternal(inflater, R.layout.device_ble_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceBleListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, which suits a fragment that attaches its view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceBleListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false give a detached tree.
    return ViewDataBinding.<DeviceBleListFragmentBinding>inflateInternal(inflater, R.layout.device_ble_list_fragment, null, false, component);
  }

  public static DeviceBleListFragmentBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceBleListFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds the binding for this layout id on the view and casts it to this type.
    return (DeviceBleListFragmentBinding)bind(component, view, R.layout.device_ble_list_fragment);
  }
}
