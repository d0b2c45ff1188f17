/*
 * Holds public final references to the six identified views of
 * device_camera_card_storage_activity, including an SDCardStorageView, each assigned once in the
 * constructor. The inflate overloads that lack a component supply DataBindingUtil's default and
 * forward to deprecated forms. Those forms call ViewDataBinding.inflateInternal with this layout
 * id, and bind casts a binding made for an existing tree.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.view.SDCardStorageView;
import com.lanmenex.smartlife.device.R;

public abstract class DeviceCameraCardStorageActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivEmpty;

  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final RelativeLayout rlStorage;

  @NonNull
  public final SDCardStorageView svStorage;

  @NonNull
  public final TextView tvStorage;

  @NonNull
  public final TextView tvUsed;

  /**
   * rlEmpty and rlStorage share the RelativeLayout type, and tvStorage and tvUsed share TextView,
   * so the subclass must pass them in exactly this order or the views are silently swapped.
   */
  protected DeviceCameraCardStorageActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivEmpty, RelativeLayout rlEmpty,
      RelativeLayout rlStorage, SDCardStorageView svStorage, TextView tvStorage, TextView tvUsed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEmpty = ivEmpty;
    this.rlEmpty = rlEmpty;
    this.rlStorage = rlStorage;
    this.svStorage = svStorage;
    this.tvStorage = tvStorage;
    this.tvUsed = tvUsed;
  }

  @NonNull
  public static DeviceCameraCardStorageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component fills the deprecated argument.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceCameraCardStorageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceCameraCardStorageActivityBinding>inflateInternal(inflater, R.layout.device_camera_card_storage_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceCameraCardStorageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller attaches getRoot itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceCameraCardStorageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceCameraCardStorageActivityBinding>inflateInternal(inflater, R.layout.device_camera_card_storage_activity, null, false, component);
  }

  public static DeviceCameraCardStorageActivityBinding bind(@NonNull View view) {
    // The view should be the root of an inflated tree of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceCameraCardStorageActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Cast needed because the base bind returns a general ViewDataBinding.
    return (DeviceCameraCardStorageActivityBinding)bind(component, view, R.layout.device_camera_card_storage_activity);
  }
}
