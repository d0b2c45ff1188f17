/*
 * Holds a typed reference to the account input view of the share-by-account layout. Static methods
 * obtain a binding either by inflating R.layout.device_share_by_account_activity or by attaching
 * to a view already inflated from it. The non-deprecated forms fill in DataBindingUtil's default
 * component and delegate to deprecated forms that call ViewDataBinding.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.widget.SmartEditText;
import com.lanmenex.smartlife.device.R;

public abstract class DeviceShareByAccountActivityBinding extends ViewDataBinding {
  @NonNull
  public final SmartEditText etAccount;

  /**
   * Stores the one view it is given; _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected DeviceShareByAccountActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SmartEditText etAccount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAccount = etAccount;
  }

  @NonNull
  public static DeviceShareByAccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceShareByAccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal attaches the inflated layout to root only when attachToRoot is true.
    return ViewDataBinding.<DeviceShareByAccountActivityBinding>inflateInternal(inflater, R.layout.device_share_by_account_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceShareByAccountActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceShareByAccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, the result is detached and has no parent layout params.
    return ViewDataBinding.<DeviceShareByAccountActivityBinding>inflateInternal(inflater, R.layout.device_share_by_account_activity, null, false, component);
  }

  public static DeviceShareByAccountActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceShareByAccountActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from device_share_by_account_activity,
    // whose id is passed along.
    return (DeviceShareByAccountActivityBinding)bind(component, view, R.layout.device_share_by_account_activity);
  }
}
