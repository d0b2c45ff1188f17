/*
 * Holds typed references to the six views of the condition setting layout and creates the binding
 * either by inflating R.layout.smart_condition_setting_activity or by binding an existing view.
 * The non-deprecated factories supply DataBindingUtil's default component and forward to the
 * deprecated ones.
 */
package com.lanmenex.smartlife.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.smart.R;

public abstract class SmartConditionSettingActivityBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardviewBgDevices;

  @NonNull
  public final LinearLayout llDataEmpty;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final LinearLayout llTimer;

  @NonNull
  public final LinearLayout llWeather;

  @NonNull
  public final RecyclerView rvDevices;

  /**
   * Parameters arrive in the subclass's fixed order; llLocation, llTimer and llWeather share a
   * type, so mixing them up would still compile.
   */
  protected SmartConditionSettingActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardviewBgDevices, LinearLayout llDataEmpty,
      LinearLayout llLocation, LinearLayout llTimer, LinearLayout llWeather,
      RecyclerView rvDevices) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardviewBgDevices = cardviewBgDevices;
    this.llDataEmpty = llDataEmpty;
    this.llLocation = llLocation;
    this.llTimer = llTimer;
    this.llWeather = llWeather;
    this.rvDevices = rvDevices;
  }

  @NonNull
  public static SmartConditionSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so no parent's layout parameters are applied to the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmartConditionSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Both inflate routes end here, passing the layout id to inflateInternal.
    return ViewDataBinding.<SmartConditionSettingActivityBinding>inflateInternal(inflater, R.layout.smart_condition_setting_activity, null, false, component);
  }

  @NonNull
  public static SmartConditionSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Prefer this form when a parent is known, so the root gets that parent's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmartConditionSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SmartConditionSettingActivityBinding>inflateInternal(inflater, R.layout.smart_condition_setting_activity, root, attachToRoot, component);
  }

  public static SmartConditionSettingActivityBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmartConditionSettingActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding returned by the base bind for this layout id.
    return (SmartConditionSettingActivityBinding)bind(component, view, R.layout.smart_condition_setting_activity);
  }
}
