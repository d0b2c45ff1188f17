/*
 * Holds typed references to five views of smart_task_setting_activity: the manual and automatic
 * labels, the empty-state row, the card behind the list and the device list. Static inflate
 * overloads create the tree and its binding, and bind overloads attach a binding to a tree
 * inflated elsewhere. Overloads without a component use DataBindingUtil's default and fall through
 * to deprecated overloads that pass the layout id to ViewDataBinding. The field values arrive
 * through the protected constructor from SmartTaskSettingActivityBindingImpl.
 */
package com.lanmenex.smartlife.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.smart.R;

/**
 * Typed view references for smart_task_setting_activity.
 */
public abstract class SmartTaskSettingActivityBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardviewBgDevices;

  @NonNull
  public final LinearLayout llDataEmpty;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final TextView tvSceneAuto;

  @NonNull
  public final TextView tvSceneManual;

  /**
   * Fields are final and set once, so they always refer to the tree this binding was made for.
   */
  protected SmartTaskSettingActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardviewBgDevices, LinearLayout llDataEmpty,
      RecyclerView rvDevices, TextView tvSceneAuto, TextView tvSceneManual) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardviewBgDevices = cardviewBgDevices;
    this.llDataEmpty = llDataEmpty;
    this.rvDevices = rvDevices;
    this.tvSceneAuto = tvSceneAuto;
    this.tvSceneManual = tvSceneManual;
  }

  @NonNull
  public static SmartTaskSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing the default component yourself; only the deprecated overload does the
    // inflation.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmartTaskSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root is not attached and the caller must add it to a
    // window or view.
    return ViewDataBinding.<SmartTaskSettingActivityBinding>inflateInternal(inflater, R.layout.smart_task_setting_activity, null, false, component);
  }

  @NonNull
  public static SmartTaskSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmartTaskSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new tree under root; false only borrows root's layout parameters.
    return ViewDataBinding.<SmartTaskSettingActivityBinding>inflateInternal(inflater, R.layout.smart_task_setting_activity, root, attachToRoot, component);
  }

  public static SmartTaskSettingActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmartTaskSettingActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Uses the given view as an existing root of this layout rather than inflating a new one.
    return (SmartTaskSettingActivityBinding)bind(component, view, R.layout.smart_task_setting_activity);
  }
}
