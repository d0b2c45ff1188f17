/*
 * Declares the typed view handles for the device_firmware_upgrade_activity layout and the static
 * entry points that create them. Every inflate and bind overload funnels into ViewDataBinding with
 * this layout id. The overloads without a component pass DataBindingUtil.getDefaultComponent() on
 * to their deprecated twins. A concrete subclass locates the views and hands them to the protected
 * constructor, which keeps them in final fields. The screen then drives the version texts,
 * progress bar, upgrading animation and operate button directly through those fields.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lanmenex.smartlife.common.view.AnimatedImageView;
import com.lanmenex.smartlife.common.widget.CircleProgressBar;
import com.lanmenex.smartlife.device.R;

/**
 * Binding for the firmware upgrade screens (cloud OTA and BLE mesh OTA): versions, progress and the operate button.
 */
public abstract class DeviceFirmwareUpgradeActivityBinding extends ViewDataBinding {
  @NonNull
  public final AnimatedImageView aivUpgrading;

  @NonNull
  public final View bottomMarginSpace;

  @NonNull
  public final LinearLayout llFirmwareUpgrading;

  @NonNull
  public final LinearLayout llFirmwareVersion;

  @NonNull
  public final LinearLayout llUpgradeProgress;

  @NonNull
  public final CircleProgressBar progressBar;

  @NonNull
  public final TextView tvOpreate;

  @NonNull
  public final TextView tvServerVersion;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvVersion;

  /**
   * Stores each view exactly as a subclass passes it. The views are matched only by position and
   * type, not by id, so the subclass call must follow this parameter order. _localFieldCount goes
   * to the base class as the number of observed fields.
   */
  protected DeviceFirmwareUpgradeActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AnimatedImageView aivUpgrading,
      View bottomMarginSpace,
      LinearLayout llFirmwareUpgrading,
      LinearLayout llFirmwareVersion,
      LinearLayout llUpgradeProgress,
      CircleProgressBar progressBar,
      TextView tvOpreate,
      TextView tvServerVersion,
      TextView tvStatus,
      TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aivUpgrading = aivUpgrading;
    this.bottomMarginSpace = bottomMarginSpace;
    this.llFirmwareUpgrading = llFirmwareUpgrading;
    this.llFirmwareVersion = llFirmwareVersion;
    this.llUpgradeProgress = llUpgradeProgress;
    this.progressBar = progressBar;
    this.tvOpreate = tvOpreate;
    this.tvServerVersion = tvServerVersion;
    this.tvStatus = tvStatus;
    this.tvVersion = tvVersion;
  }

  /**
   * Inflates with the default component. With attachToRoot true the layout is added to root; with
   * false, root only supplies layout parameters.
   */
  @NonNull
  public static DeviceFirmwareUpgradeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceFirmwareUpgradeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the explicit component unchanged to the base inflation along with this layout id.
    return ViewDataBinding.<DeviceFirmwareUpgradeActivityBinding>inflateInternal(inflater, R.layout.device_firmware_upgrade_activity, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root's layout parameters from the XML are not applied until it
   * is added to a container.
   */
  @NonNull
  public static DeviceFirmwareUpgradeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceFirmwareUpgradeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false attach mean the caller must add getRoot() to a view tree itself.
    return ViewDataBinding.<DeviceFirmwareUpgradeActivityBinding>inflateInternal(inflater, R.layout.device_firmware_upgrade_activity, null, false, component);
  }

  /**
   * Binds to a view already inflated from this layout; the layout id tells the base class which
   * binding to build, and the result is cast to this type.
   */
  public static DeviceFirmwareUpgradeActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceFirmwareUpgradeActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DeviceFirmwareUpgradeActivityBinding)bind(component, view, R.layout.device_firmware_upgrade_activity);
  }
}
