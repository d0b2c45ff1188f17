/*
 * Exposes seven views of the device_qr_connect_guide layout as non-null final fields and supplies
 * the static inflate and bind entry points, each naming that layout id to ViewDataBinding. The
 * overloads without a component fetch DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated ones, so both paths build the binding the same way.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.device.R;

/**
 * Binding for the camera QR guide: the QR code, its full-screen view and the tips.
 */
public abstract class DeviceQrConnectGuideBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  /**
   * A TextView, not a Button, despite the btn prefix.
   */
  @NonNull
  public final TextView btnNotSoundTips;

  @NonNull
  public final AppCompatImageView fullQrCode;

  @NonNull
  public final FrameLayout fullScreen;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final FrameLayout qrBox;

  @NonNull
  public final TextView tipsSub;

  /**
   * A subclass must pass the found views in exactly this order. Three pairs share a type (two
   * TextViews, two AppCompatImageViews, two FrameLayouts), so a swap within a pair still compiles
   * and binds a field to the wrong view.
   */
  protected DeviceQrConnectGuideBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNext, TextView btnNotSoundTips, AppCompatImageView fullQrCode, FrameLayout fullScreen, AppCompatImageView icon, FrameLayout qrBox, TextView tipsSub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.btnNotSoundTips = btnNotSoundTips;
    this.fullQrCode = fullQrCode;
    this.fullScreen = fullScreen;
    this.icon = icon;
    this.qrBox = qrBox;
    this.tipsSub = tipsSub;
  }

  /**
   * With attachToRoot true the root is added to root; the binding is returned in both cases.
   */
  @NonNull
  public static DeviceQrConnectGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceQrConnectGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceQrConnectGuideBinding>inflateInternal(inflater, R.layout.device_qr_connect_guide, root, attachToRoot, component);
  }

  /**
   * Inflates detached with no parent, so no parent's layout params are applied and the caller adds
   * getRoot() itself.
   */
  @NonNull
  public static DeviceQrConnectGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceQrConnectGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceQrConnectGuideBinding>inflateInternal(inflater, R.layout.device_qr_connect_guide, null, false, component);
  }

  /**
   * For a view tree already inflated from this layout; the result is cast to this type.
   */
  public static DeviceQrConnectGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceQrConnectGuideBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DeviceQrConnectGuideBinding)bind(component, view, R.layout.device_qr_connect_guide);
  }
}
