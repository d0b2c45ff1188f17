/*
 * Typed view handles for the device_ble_combo_provision_activity layout: two buttons, a list and a
 * title. The static inflate and bind factories route through ViewDataBinding, using either the
 * default component from DataBindingUtil or one supplied by the caller. The concrete subclass
 * locates the four views and passes them to the constructor, which keeps them in final fields.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.device.R;

/**
 * Binding for batch provisioning: the count title, the device list and its two buttons.
 */
public abstract class DeviceBleComboProvisionActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAddAll;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  /**
   * Argument order is fixed: btnAddAll, btnNext, list and then title, and the subclass must pass
   * the views in that order.
   */
  protected DeviceBleComboProvisionActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnAddAll, Button btnNext, RecyclerView list, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddAll = btnAddAll;
    this.btnNext = btnNext;
    this.list = list;
    this.title = title;
  }

  @NonNull
  public static DeviceBleComboProvisionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component; attachToRoot controls whether the new tree joins root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceBleComboProvisionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns its concrete binding.
    return ViewDataBinding.<DeviceBleComboProvisionActivityBinding>inflateInternal(inflater, R.layout.device_ble_combo_provision_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceBleComboProvisionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form, used when the view will be attached later, for example as an activity's
    // content view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceBleComboProvisionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated tree is returned unattached.
    return ViewDataBinding.<DeviceBleComboProvisionActivityBinding>inflateInternal(inflater, R.layout.device_ble_combo_provision_activity, null, false, component);
  }

  public static DeviceBleComboProvisionActivityBinding bind(@NonNull View view) {
    // For a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceBleComboProvisionActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binding found for this layout id is cast to this type.
    return (DeviceBleComboProvisionActivityBinding)bind(component, view, R.layout.device_ble_combo_provision_activity);
  }
}
