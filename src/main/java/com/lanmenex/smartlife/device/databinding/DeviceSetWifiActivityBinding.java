/*
 * Holds typed references to the nine named views of the set-wifi layout and offers static ways to
 * obtain a binding. A caller can either inflate R.layout.device_set_wifi_activity or attach to a
 * view already inflated from it. The non-deprecated inflate overloads and the one-argument bind
 * pass DataBindingUtil's default component to their deprecated counterparts, which do the work
 * through ViewDataBinding. Subclasses supply the already-found views through the protected
 * constructor.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.widget.SmartEditText;
import com.lanmenex.smartlife.device.R;

public abstract class DeviceSetWifiActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final SmartEditText password;

  @NonNull
  public final AppCompatImageView passwordIcon;

  @NonNull
  public final AppCompatImageView wifiChange;

  @NonNull
  public final AppCompatImageView wifiIcon;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View wifiLine;

  @NonNull
  public final TextView wifiName;

  @NonNull
  public final TextView wifiTips;

  /**
   * The views arrive already looked up; the constructor only stores them and forwards
   * _localFieldCount to ViewDataBinding unchanged.
   */
  protected DeviceSetWifiActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext, AppCompatImageView icon, SmartEditText password,
      AppCompatImageView passwordIcon, AppCompatImageView wifiChange,
      AppCompatImageView wifiIcon, View wifiLine, TextView wifiName, TextView wifiTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.icon = icon;
    this.password = password;
    this.passwordIcon = passwordIcon;
    this.wifiChange = wifiChange;
    this.wifiIcon = wifiIcon;
    this.wifiLine = wifiLine;
    this.wifiName = wifiName;
    this.wifiTips = wifiTips;
  }

  @NonNull
  public static DeviceSetWifiActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceSetWifiActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaching it to root only when attachToRoot is true,
    // and returns its binding typed by the explicit type argument.
    return ViewDataBinding.<DeviceSetWifiActivityBinding>inflateInternal(inflater, R.layout.device_set_wifi_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceSetWifiActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceSetWifiActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the returned view tree is detached and gets no layout
    // params from a parent.
    return ViewDataBinding.<DeviceSetWifiActivityBinding>inflateInternal(inflater, R.layout.device_set_wifi_activity, null, false, component);
  }

  public static DeviceSetWifiActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceSetWifiActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build. The cast relies on the view having
    // been inflated from device_set_wifi_activity.
    return (DeviceSetWifiActivityBinding)bind(component, view, R.layout.device_set_wifi_activity);
  }
}
