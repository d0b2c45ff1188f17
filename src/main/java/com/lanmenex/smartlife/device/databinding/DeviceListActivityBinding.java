/*
 * Exposes the ViewPager and SmartTabLayout of device_list_activity as public fields and offers
 * static inflate and bind factories for that layout. The constructor only stores the two views
 * that the subclass finds. The factories forward to ViewDataBinding.inflateInternal or bind with
 * the layout id, using DataBindingUtil's default component when none is given.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.lanmenex.smartlife.device.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Binding for the add-device screen: the manual/auto tab strip over its view pager.
 */
public abstract class DeviceListActivityBinding extends ViewDataBinding {
  /**
   * This binding does not connect viewpagertab to this pager; it only holds the two references.
   */
  @NonNull
  public final ViewPager viewpager;

  @NonNull
  public final SmartTabLayout viewpagertab;

  /**
   * The parameter order is viewpager, then viewpagertab. The subclass must match it, because only
   * its casts decide which view goes into which field.
   */
  protected DeviceListActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewPager viewpager, SmartTabLayout viewpagertab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewpager = viewpager;
    this.viewpagertab = viewpagertab;
  }

  @NonNull
  public static DeviceListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root lends layout parameters; attachToRoot decides whether the view is also added to it.
    return ViewDataBinding.<DeviceListActivityBinding>inflateInternal(inflater, R.layout.device_list_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the root view is inflated without parent layout parameters.
    return ViewDataBinding.<DeviceListActivityBinding>inflateInternal(inflater, R.layout.device_list_activity, null, false, component);
  }

  public static DeviceListActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceListActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Valid only for a view inflated from device_list_activity.
    return (DeviceListActivityBinding)bind(component, view, R.layout.device_list_activity);
  }
}
