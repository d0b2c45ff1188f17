/*
 * Typed handle for the device_ble_mesh_provision_activity layout, which exposes only its
 * RecyclerView. The static factories inflate the layout or bind an existing view through
 * ViewDataBinding, with either the default component from DataBindingUtil or one passed in. The
 * concrete subclass locates the list and gives it to the constructor, where it is stored in a
 * final field.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.device.R;

/**
 * Binding for the mesh provisioning layout: its device list.
 */
public abstract class DeviceBleMeshProvisionActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the list is the only
   * view passed up.
   */
  protected DeviceBleMeshProvisionActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  @NonNull
  public static DeviceBleMeshProvisionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot decides whether the tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceBleMeshProvisionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns the concrete binding.
    return ViewDataBinding.<DeviceBleMeshProvisionActivityBinding>inflateInternal(inflater, R.layout.device_ble_mesh_provision_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceBleMeshProvisionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form for callers that attach the view themselves.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceBleMeshProvisionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the tree comes back detached.
    return ViewDataBinding.<DeviceBleMeshProvisionActivityBinding>inflateInternal(inflater, R.layout.device_ble_mesh_provision_activity, null, false, component);
  }

  public static DeviceBleMeshProvisionActivityBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceBleMeshProvisionActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout id on the view and casts it to this type.
    return (DeviceBleMeshProvisionActivityBinding)bind(component, view, R.layout.device_ble_mesh_provision_activity);
  }
}
