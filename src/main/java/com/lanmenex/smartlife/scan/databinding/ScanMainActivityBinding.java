package com.lanmenex.smartlife.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.lanmenex.smartlife.scan.R;

/**
 * Binding for the scan_main_activity layout. It holds the scanner view and the back, gallery and
 * light buttons.
 */
public abstract class ScanMainActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView aivScanBack;

  @NonNull
  public final AppCompatImageView aivScanLight;

  @NonNull
  public final AppCompatImageView aivScanPics;

  @NonNull
  public final ZXingView zXingView;

  /**
   * The local field count goes straight to ViewDataBinding. The views come in the order back,
   * light, pics, scanner.
   */
  protected ScanMainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView aivScanBack, AppCompatImageView aivScanLight,
      AppCompatImageView aivScanPics, ZXingView zXingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aivScanBack = aivScanBack;
    this.aivScanLight = aivScanLight;
    this.aivScanPics = aivScanPics;
    this.zXingView = zXingView;
  }

  /**
   * Inflates with the default binding component. With attachToRoot false, root is used only for
   * layout params.
   */
  @NonNull
  public static ScanMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another component.
   */
  @NonNull
  @Deprecated
  public static ScanMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here, tied to R.layout.scan_main_activity.
    return ViewDataBinding.<ScanMainActivityBinding>inflateInternal(inflater, R.layout.scan_main_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ScanMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another component.
   */
  @NonNull
  @Deprecated
  public static ScanMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller adds the root view itself.
    return ViewDataBinding.<ScanMainActivityBinding>inflateInternal(inflater, R.layout.scan_main_activity, null, false, component);
  }

  /**
   * Binds a view already inflated from scan_main_activity, using the default component.
   */
  public static ScanMainActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another component.
   */
  @Deprecated
  public static ScanMainActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view came from scan_main_activity.
    return (ScanMainActivityBinding)bind(component, view, R.layout.scan_main_activity);
  }
}
