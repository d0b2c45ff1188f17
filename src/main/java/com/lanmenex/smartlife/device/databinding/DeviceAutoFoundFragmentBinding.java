/*
 * Gives typed access to the views of the device_auto_found_fragment layout. These form a
 * permission page with network and Bluetooth status rows, and a scan page with a Lottie animation
 * and a status label. The inflate overloads create the view tree and its binding together, while
 * bind wraps an already inflated view. All of them route through ViewDataBinding with the layout
 * id, using the default component unless one is given; the overloads that take a component are
 * deprecated. A generated subclass supplies the looked-up views through the protected constructor.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lanmenex.smartlife.device.R;

public abstract class DeviceAutoFoundFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView aniDeviceAutoFound;

  @NonNull
  public final ConstraintLayout clScanPage;

  @NonNull
  public final ImageView ivBlePermissionOpened;

  @NonNull
  public final ImageView ivNetworkPermissionOpened;

  @NonNull
  public final FrameLayout llBle;

  @NonNull
  public final LinearLayout llBleStatus;

  @NonNull
  public final FrameLayout llNetwork;

  @NonNull
  public final LinearLayout llNetworkStatus;

  @NonNull
  public final LinearLayout llPermissionPage;

  @NonNull
  public final TextView tvBleStatus;

  @NonNull
  public final TextView tvNetworkStatus;

  @NonNull
  public final TextView tvScanStatus;

  /**
   * The parameters follow the field order, not the order of the views in the layout; the subclass
   * matches them by casting the right bindings slot to each one. A mismatch would show up as a
   * ClassCastException or as the wrong view behind a field.
   */
  protected DeviceAutoFoundFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LottieAnimationView aniDeviceAutoFound, ConstraintLayout clScanPage,
      ImageView ivBlePermissionOpened, ImageView ivNetworkPermissionOpened, FrameLayout llBle,
      LinearLayout llBleStatus, FrameLayout llNetwork, LinearLayout llNetworkStatus,
      LinearLayout llPermissionPage, TextView tvBleStatus, TextView tvNetworkStatus,
      TextView tvScanStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aniDeviceAutoFound = aniDeviceAutoFound;
    this.clScanPage = clScanPage;
    this.ivBlePermissionOpened = ivBlePermissionOpened;
    this.ivNetworkPermissionOpened = ivNetworkPermissionOpened;
    this.llBle = llBle;
    this.llBleStatus = llBleStatus;
    this.llNetwork = llNetwork;
    this.llNetworkStatus = llNetworkStatus;
    this.llPermissionPage = llPermissionPage;
    this.tvBleStatus = tvBleStatus;
    this.tvNetworkStatus = tvNetworkStatus;
    this.tvScanStatus = tvScanStatus;
  }

  @NonNull
  public static DeviceAutoFoundFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root is used only for layout params; the default component comes
    // from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceAutoFoundFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here, and the layout id tells the base class which binding type to
    // create.
    return ViewDataBinding.<DeviceAutoFoundFragmentBinding>inflateInternal(inflater, R.layout.device_auto_found_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceAutoFoundFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a root, the inflated view has no parent container and no layout params from one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceAutoFoundFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceAutoFoundFragmentBinding>inflateInternal(inflater, R.layout.device_auto_found_fragment, null, false, component);
  }

  public static DeviceAutoFoundFragmentBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of building a new tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceAutoFoundFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from device_auto_found_fragment, since the base class chooses
    // the binding by layout id.
    return (DeviceAutoFoundFragmentBinding)bind(component, view, R.layout.device_auto_found_fragment);
  }
}
