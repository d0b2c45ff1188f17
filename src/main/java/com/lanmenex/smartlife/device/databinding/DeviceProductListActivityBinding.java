/*
 * Gives typed, non-null access to the two RecyclerViews of the device_product_list_activity
 * layout, menu for the categories and list for the products. Every inflate and bind entry point
 * hands that layout id to ViewDataBinding, which returns DeviceProductListActivityBindingImpl. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated ones.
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
 * Binding for the product catalogue: the category list on the left and the product grid.
 */
public abstract class DeviceProductListActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RecyclerView menu;

  /**
   * The implementing class calls this with views already found in the inflated tree.
   * _localFieldCount sizes the base class's tracking of observable fields, and the implementation
   * passes 0 since the layout has no variables.
   */
  protected DeviceProductListActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView list, RecyclerView menu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.menu = menu;
  }

  /**
   * With attachToRoot true the inflated root is added to root; either way the binding, not the
   * view, is returned.
   */
  @NonNull
  public static DeviceProductListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceProductListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceProductListActivityBinding>inflateInternal(inflater, R.layout.device_product_list_activity, root, attachToRoot, component);
  }

  /**
   * No parent and no attaching, so the caller places getRoot() itself, as an activity does with
   * setContentView.
   */
  @NonNull
  public static DeviceProductListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceProductListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceProductListActivityBinding>inflateInternal(inflater, R.layout.device_product_list_activity, null, false, component);
  }

  public static DeviceProductListActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceProductListActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DeviceProductListActivityBinding)bind(component, view, R.layout.device_product_list_activity);
  }
}
