/*
 * Holds the views of the device_connect_activity layout: a title and icon, a countdown TextView,
 * the connectLayout with three DeviceConnectStateView steps, and two ViewStubProxy fields for the
 * fail and logcat sections. Those two sections are not real views until their stubs are inflated.
 * The static inflate and bind methods create or wrap the layout, and the non-deprecated overloads
 * forward the default component to the deprecated ones.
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
import androidx.databinding.ViewStubProxy;

import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.widget.DeviceConnectStateView;

public abstract class DeviceConnectActivityBinding extends ViewDataBinding {
  public final LinearLayout connectLayout;

  public final TextView countDownText;

  /**
   * Wraps a ViewStub. Its view, and any binding for it, exists only after the stub is inflated,
   * and getBinding returns null until then.
   */
  public final ViewStubProxy failLayout;

  public final AppCompatImageView icon;

  /**
   * Works the same way as failLayout: a stub whose binding stays null until it is inflated.
   */
  public final ViewStubProxy logcatLayout;

  public final DeviceConnectStateView step0;

  public final DeviceConnectStateView step1;

  public final DeviceConnectStateView step2;

  public final TextView title;

  protected DeviceConnectActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout connectLayout, TextView countDownText,
      ViewStubProxy failLayout, AppCompatImageView icon, ViewStubProxy logcatLayout,
      DeviceConnectStateView step0, DeviceConnectStateView step1, DeviceConnectStateView step2,
      TextView title) {
    // All nine view fields are assigned after the superclass constructor returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.connectLayout = connectLayout;
    this.countDownText = countDownText;
    this.failLayout = failLayout;
    this.icon = icon;
    this.logcatLayout = logcatLayout;
    this.step0 = step0;
    this.step1 = step1;
    this.step2 = step2;
    this.title = title;
  }

  @NonNull
  public static DeviceConnectActivityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // root must be non-null here. The call forwards to the overload that also accepts a null root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceConnectActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates device_connect_activity. attachToRoot controls whether the result is added to root.
    return ViewDataBinding.<DeviceConnectActivityBinding>inflateInternal(inflater, R.layout.device_connect_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceConnectActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceConnectActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false give a detached root view.
    return ViewDataBinding.<DeviceConnectActivityBinding>inflateInternal(inflater, R.layout.device_connect_activity, null, false, component);
  }

  public static DeviceConnectActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceConnectActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an existing device_connect_activity view and casts it to this type.
    return (DeviceConnectActivityBinding)bind(component, view, R.layout.device_connect_activity);
  }
}
