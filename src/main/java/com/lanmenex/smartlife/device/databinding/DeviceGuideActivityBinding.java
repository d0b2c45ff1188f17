/*
 * Exposes the device_guide_activity layout as a binding with three typed views: an
 * AppCompatImageView, a TextView and a Button. A concrete subclass hands these to the protected
 * constructor, which stores them in final fields. The static inflate and bind overloads all end in
 * ViewDataBinding with this layout id, using DataBindingUtil.getDefaultComponent() when no
 * component is given.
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

import com.lanmenex.smartlife.device.R;

/**
 * Binding for the pairing guide: guide picture, guide text and the next button.
 */
public abstract class DeviceGuideActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView summary;

  /**
   * The parameter order is the contract with the subclass: button, image, text.
   */
  protected DeviceGuideActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNext, AppCompatImageView icon, TextView summary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.icon = icon;
    this.summary = summary;
  }

  @NonNull
  public static DeviceGuideActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the view to root; false lets root only set layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceGuideActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the component unchanged to the base inflation with this layout id.
    return ViewDataBinding.<DeviceGuideActivityBinding>inflateInternal(inflater, R.layout.device_guide_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceGuideActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the caller attaches getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceGuideActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceGuideActivityBinding>inflateInternal(inflater, R.layout.device_guide_activity, null, false, component);
  }

  /**
   * For an already inflated guide view; returns the binding for it, cast to this type.
   */
  public static DeviceGuideActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceGuideActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DeviceGuideActivityBinding)bind(component, view, R.layout.device_guide_activity);
  }
}
