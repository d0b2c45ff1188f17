/*
 * Exposes the one RecyclerView of the device_hifen_test layout as a public field and offers static
 * factories that either inflate that layout or bind a view already inflated from it. Every factory
 * ends in ViewDataBinding.inflateInternal or bind with the layout id, which returns the concrete
 * binding for that layout. Overloads without a component argument pass DataBindingUtil's default
 * component and forward to their deprecated counterparts.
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
 * Binding for the BLE test layout: its log list.
 */
public abstract class DeviceHifenTestBinding extends ViewDataBinding {
  /**
   * Filled from whatever view the subclass finds at R.id.list; the cast to RecyclerView happens
   * there, before this field is set.
   */
  @NonNull
  public final RecyclerView list;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the subclass passes 0
   * because the layout has none.
   */
  protected DeviceHifenTestBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  @NonNull
  public static DeviceHifenTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceHifenTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters for the inflated view and does
    // not receive it as a child.
    return ViewDataBinding.<DeviceHifenTestBinding>inflateInternal(inflater, R.layout.device_hifen_test, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceHifenTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceHifenTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach, so the inflated root gets no layout parameters from a parent.
    return ViewDataBinding.<DeviceHifenTestBinding>inflateInternal(inflater, R.layout.device_hifen_test, null, false, component);
  }

  public static DeviceHifenTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceHifenTestBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base result is cast to this type, so the view must have been inflated from
    // device_hifen_test.
    return (DeviceHifenTestBinding)bind(component, view, R.layout.device_hifen_test);
  }
}
