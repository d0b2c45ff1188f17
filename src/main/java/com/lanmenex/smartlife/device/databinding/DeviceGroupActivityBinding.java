/*
 * Gives typed access to the device_group_activity views: the tip text, the device RecyclerView,
 * the bottom FrameLayout and its button. A concrete subclass passes the views it found to the
 * protected constructor, which keeps them in final fields for the screen to fill in. Every inflate
 * and bind overload resolves to ViewDataBinding with this layout id. The overloads without a
 * component use DataBindingUtil.getDefaultComponent().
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.lanmenex.smartlife.device.R;

/**
 * Binding for picking the devices of a group: the tip line, the device list and the create/save button.
 */
public abstract class DeviceGroupActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCreate;

  @NonNull
  public final FrameLayout flBottom;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView topTips;

  /**
   * Views are matched purely by position, so the subclass must pass them in this exact order:
   * button, bottom frame, list, tip text.
   */
  protected DeviceGroupActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCreate,
      FrameLayout flBottom,
      RecyclerView list,
      TextView topTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCreate = btnCreate;
    this.flBottom = flBottom;
    this.list = list;
    this.topTips = topTips;
  }

  @NonNull
  public static DeviceGroupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view
    // itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceGroupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Takes an explicit component and passes it through to the base inflation.
    return ViewDataBinding.<DeviceGroupActivityBinding>inflateInternal(inflater, R.layout.device_group_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceGroupActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the returned root is not yet attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceGroupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceGroupActivityBinding>inflateInternal(inflater, R.layout.device_group_activity, null, false, component);
  }

  /**
   * For a view already inflated from device_group_activity; the binding found for it is cast to
   * this type.
   */
  public static DeviceGroupActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceGroupActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DeviceGroupActivityBinding)bind(component, view, R.layout.device_group_activity);
  }
}
