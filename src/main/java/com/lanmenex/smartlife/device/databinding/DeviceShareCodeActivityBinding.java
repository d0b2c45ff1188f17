/*
 * Holds typed references to five named views of the share-code layout: the code image, an error
 * container and three text views. Static methods obtain a binding either by inflating
 * R.layout.device_share_code_activity or by attaching to a view already inflated from it.
 * Non-deprecated overloads add DataBindingUtil's default component and delegate to deprecated
 * overloads that do the work in ViewDataBinding.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.device.R;

public abstract class DeviceShareCodeActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivDeviceShareCode;

  /**
   * A LinearLayout, so the whole error block can be shown or hidden through this one reference.
   */
  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final TextView tvErrorRefresh;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvTips;

  /**
   * Three parameters share the TextView type, so a subclass passing them out of order would still
   * compile but bind the wrong views.
   */
  protected DeviceShareCodeActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivDeviceShareCode, LinearLayout llError,
      TextView tvErrorRefresh, TextView tvRefresh, TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDeviceShareCode = ivDeviceShareCode;
    this.llError = llError;
    this.tvErrorRefresh = tvErrorRefresh;
    this.tvRefresh = tvRefresh;
    this.tvTips = tvTips;
  }

  @NonNull
  public static DeviceShareCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceShareCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates device_share_code_activity, attaching it to root only when
    // attachToRoot is true, and returns the typed binding.
    return ViewDataBinding.<DeviceShareCodeActivityBinding>inflateInternal(inflater, R.layout.device_share_code_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceShareCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceShareCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, the view tree is returned unattached and without layout params
    // from a parent.
    return ViewDataBinding.<DeviceShareCodeActivityBinding>inflateInternal(inflater, R.layout.device_share_code_activity, null, false, component);
  }

  public static DeviceShareCodeActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceShareCodeActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from device_share_code_activity, the layout
    // id passed here.
    return (DeviceShareCodeActivityBinding)bind(component, view, R.layout.device_share_code_activity);
  }
}
