/*
 * Gives typed access to the views of the device_add_ble_activity layout: three action labels
 * (bind, unbind, update room) and a result label for each. The inflate overloads build the view
 * tree and its binding together. bind wraps a view that is already inflated. Every path goes
 * through ViewDataBinding, using the default component unless one is passed, and the overloads
 * that take an explicit component are deprecated. A generated subclass finds the views and passes
 * them to the protected constructor.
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

import com.lanmenex.smartlife.device.R;

public abstract class DeviceAddBleActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvBind;

  @NonNull
  public final TextView tvBindResult;

  @NonNull
  public final TextView tvUnbind;

  @NonNull
  public final TextView tvUnbindResult;

  @NonNull
  public final TextView tvUpdateDeviceRoom;

  @NonNull
  public final TextView tvUpdateDeviceRoomResult;

  /**
   * The subclass looks the views up and passes them in; _localFieldCount is the number of observed
   * fields, which the implementation here passes as 0.
   */
  protected DeviceAddBleActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvBind, TextView tvBindResult, TextView tvUnbind, TextView tvUnbindResult,
      TextView tvUpdateDeviceRoom, TextView tvUpdateDeviceRoomResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBind = tvBind;
    this.tvBindResult = tvBindResult;
    this.tvUnbind = tvUnbind;
    this.tvUnbindResult = tvUnbindResult;
    this.tvUpdateDeviceRoom = tvUpdateDeviceRoom;
    this.tvUpdateDeviceRoomResult = tvUpdateDeviceRoomResult;
  }

  @NonNull
  public static DeviceAddBleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component; by LayoutInflater's rules, when attachToRoot is false
    // the root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceAddBleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here; the layout id is what ties the inflated tree to this binding
    // type.
    return ViewDataBinding.<DeviceAddBleActivityBinding>inflateInternal(inflater, R.layout.device_add_ble_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceAddBleActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceAddBleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the new view has no parent and no layout params from a
    // container.
    return ViewDataBinding.<DeviceAddBleActivityBinding>inflateInternal(inflater, R.layout.device_add_ble_activity, null, false, component);
  }

  public static DeviceAddBleActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceAddBleActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for this layout id, and the cast assumes the view's
    // layout maps to this type.
    return (DeviceAddBleActivityBinding)bind(component, view, R.layout.device_add_ble_activity);
  }
}
