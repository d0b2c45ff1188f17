/*
 * Gives public access to the title bar and the FrameLayout container of device_play_back_activity
 * and supplies static inflate and bind factories for that layout. The subclass finds both views
 * and passes them to the constructor, container first. The factories forward to
 * ViewDataBinding.inflateInternal or bind with the layout id, filling in DataBindingUtil's default
 * component when none is passed.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.hjq.bar.TitleBar;
import com.lanmenex.smartlife.device.R;

public abstract class DevicePlayBackActivityBinding extends ViewDataBinding {
  /**
   * This binding puts nothing into the container; it only holds the reference.
   */
  @NonNull
  public final FrameLayout flContainer;

  /**
   * Found at the tool_bar id; the subclass's cast requires that view to be a TitleBar.
   */
  @NonNull
  public final TitleBar toolBar;

  /**
   * The order is flContainer, then toolBar; the subclass passes slot 2, then slot 1, to match.
   */
  protected DevicePlayBackActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContainer,
      TitleBar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.toolBar = toolBar;
  }

  @NonNull
  public static DevicePlayBackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DevicePlayBackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root lends layout parameters; attachToRoot decides whether the view is added to it.
    return ViewDataBinding.<DevicePlayBackActivityBinding>inflateInternal(inflater, R.layout.device_play_back_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DevicePlayBackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DevicePlayBackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent view, so no parent layout parameters apply.
    return ViewDataBinding.<DevicePlayBackActivityBinding>inflateInternal(inflater, R.layout.device_play_back_activity, null, false, component);
  }

  public static DevicePlayBackActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DevicePlayBackActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Requires a view inflated from device_play_back_activity.
    return (DevicePlayBackActivityBinding)bind(component, view, R.layout.device_play_back_activity);
  }
}
