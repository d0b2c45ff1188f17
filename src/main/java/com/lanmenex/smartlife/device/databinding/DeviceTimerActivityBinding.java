/*
 * Holds typed references to the six views of the device_timer_activity layout. Its static inflate
 * and bind entry points pass that layout id to ViewDataBinding and return its implementation,
 * DeviceTimerActivityBindingImpl. The binding declares no variables, so screen code fills every
 * view itself; the overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.lanmenex.smartlife.device.R;

/**
 * Binding for adding or editing one timer: time, repeat days and switch action.
 */
public abstract class DeviceTimerActivityBinding extends ViewDataBinding {
  /**
   * A LinearLayout, not a Button, so it is clickable only through the layout or once a click
   * listener is set.
   */
  @NonNull
  public final LinearLayout btnSetTime;

  @NonNull
  public final RelativeLayout rlSwitch;

  /**
   * The binding sets no adapter; the screen must supply one before any rows appear.
   */
  @NonNull
  public final RecyclerView rvWeekList;

  @NonNull
  public final TextView tvRepeatWeek;

  @NonNull
  public final TextView tvSwitchStatus;

  @NonNull
  public final TextView tvTime;

  /**
   * A subclass must keep this order. Three parameters are TextViews, so a swap among tvRepeatWeek,
   * tvSwitchStatus and tvTime compiles and sends text to the wrong view.
   */
  protected DeviceTimerActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnSetTime,
      RelativeLayout rlSwitch,
      RecyclerView rvWeekList,
      TextView tvRepeatWeek,
      TextView tvSwitchStatus,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSetTime = btnSetTime;
    this.rlSwitch = rlSwitch;
    this.rvWeekList = rvWeekList;
    this.tvRepeatWeek = tvRepeatWeek;
    this.tvSwitchStatus = tvSwitchStatus;
    this.tvTime = tvTime;
  }

  @NonNull
  public static DeviceTimerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceTimerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceTimerActivityBinding>inflateInternal(inflater, R.layout.device_timer_activity, root, attachToRoot, component);
  }

  /**
   * Inflates detached and without a parent; the caller then attaches getRoot(), for example
   * through setContentView.
   */
  @NonNull
  public static DeviceTimerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceTimerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceTimerActivityBinding>inflateInternal(inflater, R.layout.device_timer_activity, null, false, component);
  }

  /**
   * Binds an already inflated view tree of this layout; the cast assumes ViewDataBinding built
   * this type for it.
   */
  public static DeviceTimerActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceTimerActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DeviceTimerActivityBinding)bind(component, view, R.layout.device_timer_activity);
  }
}
