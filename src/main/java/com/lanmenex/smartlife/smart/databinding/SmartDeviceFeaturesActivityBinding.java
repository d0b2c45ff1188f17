/*
 * Gives typed access to the three views of the device features layout: a card, an empty-data
 * container and the features list. Instances come from inflating
 * R.layout.smart_device_features_activity or from binding an inflated view, with the plain
 * overloads adding the default component.
 */
package com.lanmenex.smartlife.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.smart.R;

public abstract class SmartDeviceFeaturesActivityBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardviewBgDevices;

  @NonNull
  public final LinearLayout llDataEmpty;

  @NonNull
  public final RecyclerView rvFeatures;

  /**
   * Each argument is kept in a final field; the three parameter types all differ, so a misordered
   * call fails to compile.
   */
  protected SmartDeviceFeaturesActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardviewBgDevices, LinearLayout llDataEmpty,
      RecyclerView rvFeatures) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardviewBgDevices = cardviewBgDevices;
    this.llDataEmpty = llDataEmpty;
    this.rvFeatures = rvFeatures;
  }

  @NonNull
  public static SmartDeviceFeaturesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent's layout parameters are applied to the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmartDeviceFeaturesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Shared end point of the inflate overloads, handing the layout id to inflateInternal.
    return ViewDataBinding.<SmartDeviceFeaturesActivityBinding>inflateInternal(inflater, R.layout.smart_device_features_activity, null, false, component);
  }

  @NonNull
  public static SmartDeviceFeaturesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component; pass a parent here to give the root its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmartDeviceFeaturesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SmartDeviceFeaturesActivityBinding>inflateInternal(inflater, R.layout.smart_device_features_activity, root, attachToRoot, component);
  }

  public static SmartDeviceFeaturesActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmartDeviceFeaturesActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view by this layout id and casts the result to this type.
    return (SmartDeviceFeaturesActivityBinding)bind(component, view, R.layout.smart_device_features_activity);
  }
}
