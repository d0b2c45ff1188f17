/*
 * Binds the device_group_manager_activity layout, which holds a RecyclerView of groups and a
 * ViewStub for the empty state. The stub is held as a ViewStubProxy, so its inflated view and
 * binding exist only after the stub has been inflated. Each inflate and bind overload hands this
 * layout id to ViewDataBinding. The overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;
import com.lanmenex.smartlife.device.R;

/**
 * Binding for the groups a device belongs to, with a stub for the empty view.
 */
public abstract class DeviceGroupManagerActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  /**
   * Wraps the stub: inflate it through getViewStub(), and check isInflated() before using the
   * inflated view.
   */
  @NonNull
  public final ViewStubProxy llEmpty;

  /**
   * The subclass builds the proxy and passes it second, after the list.
   */
  protected DeviceGroupManagerActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list,
      ViewStubProxy llEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.llEmpty = llEmpty;
  }

  @NonNull
  public static DeviceGroupManagerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether root becomes the parent or only lends layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceGroupManagerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceGroupManagerActivityBinding>inflateInternal(inflater, R.layout.device_group_manager_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceGroupManagerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the caller attaches getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceGroupManagerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceGroupManagerActivityBinding>inflateInternal(inflater, R.layout.device_group_manager_activity, null, false, component);
  }

  /**
   * For a view already inflated from this layout; casts the binding found for it to this type.
   */
  public static DeviceGroupManagerActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceGroupManagerActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DeviceGroupManagerActivityBinding)bind(component, view, R.layout.device_group_manager_activity);
  }
}
