/*
 * Typed view handles for the device_batch_modify_activity layout. Callers inflate or bind through
 * the static factories, which route through ViewDataBinding with the default binding component.
 * The concrete subclass finds the views and passes the button and list into the constructor, where
 * they are stored in final fields.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.device.R;

/**
 * Binding for the batch rename/room screen: the device list and the done button.
 */
public abstract class DeviceBatchModifyActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final RecyclerView list;

  /**
   * Takes views that have already been located; _localFieldCount is the number of observable
   * fields the subclass watches.
   */
  protected DeviceBatchModifyActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNext, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.list = list;
  }

  /**
   * Uses the default component held by DataBindingUtil; attachToRoot decides whether the inflated
   * tree is added to root.
   */
  @NonNull
  public static DeviceBatchModifyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component; inflateInternal returns the concrete binding for this layout.
   */
  @NonNull
  @Deprecated
  public static DeviceBatchModifyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceBatchModifyActivityBinding>inflateInternal(inflater, R.layout.device_batch_modify_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceBatchModifyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the root's XML layout params have no parent
   * to resolve against.
   */
  @NonNull
  @Deprecated
  public static DeviceBatchModifyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceBatchModifyActivityBinding>inflateInternal(inflater, R.layout.device_batch_modify_activity, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout.
   */
  public static DeviceBatchModifyActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceBatchModifyActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout id on the given view and casts it to this type.
    return (DeviceBatchModifyActivityBinding)bind(component, view, R.layout.device_batch_modify_activity);
  }
}
