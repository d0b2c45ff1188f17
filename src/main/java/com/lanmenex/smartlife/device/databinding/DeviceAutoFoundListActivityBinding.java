/*
 * Gives typed access to the views of the device_auto_found_list_activity layout. These include a
 * Lottie animation, a background and a blur image, a RecyclerView list, a found-devices count row,
 * a back container and an add label. The inflate overloads build the layout and its binding
 * together, while bind wraps a view that is already inflated. All of them go through
 * ViewDataBinding with this layout id, using the default component unless one is passed; the
 * overloads with a component are deprecated.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanmenex.smartlife.device.R;

public abstract class DeviceAutoFoundListActivityBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView aniDeviceAutoFound;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView ivBlurview;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llAutoFoundDevicesCount;

  @NonNull
  public final ConstraintLayout llBack;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvFoundDevicesCount;

  /**
   * The subclass passes the views in the order of the fields, taken from non-sequential slots of
   * its bindings array; a wrong slot would give a ClassCastException or the wrong view behind a
   * field.
   */
  protected DeviceAutoFoundListActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LottieAnimationView aniDeviceAutoFound, ImageView background,
      ImageView ivBlurview, RecyclerView list, LinearLayout llAutoFoundDevicesCount,
      ConstraintLayout llBack, TextView tvAdd, TextView tvFoundDevicesCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aniDeviceAutoFound = aniDeviceAutoFound;
    this.background = background;
    this.ivBlurview = ivBlurview;
    this.list = list;
    this.llAutoFoundDevicesCount = llAutoFoundDevicesCount;
    this.llBack = llBack;
    this.tvAdd = tvAdd;
    this.tvFoundDevicesCount = tvFoundDevicesCount;
  }

  @NonNull
  public static DeviceAutoFoundListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot false, root only supplies layout params for
    // the new view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceAutoFoundListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here, and the layout id selects which binding subclass the base
    // class builds.
    return ViewDataBinding.<DeviceAutoFoundListActivityBinding>inflateInternal(inflater, R.layout.device_auto_found_list_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceAutoFoundListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceAutoFoundListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false leave the inflated view detached and without parent layout params.
    return ViewDataBinding.<DeviceAutoFoundListActivityBinding>inflateInternal(inflater, R.layout.device_auto_found_list_activity, null, false, component);
  }

  public static DeviceAutoFoundListActivityBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of creating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceAutoFoundListActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view's layout is device_auto_found_list_activity.
    return (DeviceAutoFoundListActivityBinding)bind(component, view, R.layout.device_auto_found_list_activity);
  }
}
