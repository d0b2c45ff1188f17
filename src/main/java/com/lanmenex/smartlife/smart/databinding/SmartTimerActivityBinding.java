/*
 * Typed references to four views of smart_timer_activity: the timer row, the time label, the
 * weekday list and the repeat label. inflate overloads create the tree, and bind overloads attach
 * to one that already exists. The overloads without a component use DataBindingUtil's default and
 * forward to deprecated ones that give ViewDataBinding this layout id.
 * SmartTimerActivityBindingImpl passes the views into the protected constructor.
 */
package com.lanmenex.smartlife.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.smart.R;

/**
 * Typed view references for smart_timer_activity.
 */
public abstract class SmartTimerActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvWeekList;

  @NonNull
  public final LinearLayout sceneTimer;

  @NonNull
  public final TextView tvRepeatWeek;

  @NonNull
  public final TextView tvTime;

  /**
   * Each view is kept in a final field, fixing the binding to a single tree.
   */
  protected SmartTimerActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvWeekList, LinearLayout sceneTimer,
      TextView tvRepeatWeek, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvWeekList = rvWeekList;
    this.sceneTimer = sceneTimer;
    this.tvRepeatWeek = tvRepeatWeek;
    this.tvTime = tvTime;
  }

  @NonNull
  public static SmartTimerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmartTimerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is returned detached and the caller attaches it.
    return ViewDataBinding.<SmartTimerActivityBinding>inflateInternal(inflater, R.layout.smart_timer_activity, null, false, component);
  }

  @NonNull
  public static SmartTimerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmartTimerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, root receives the new tree; if false, root only provides layout
    // parameters.
    return ViewDataBinding.<SmartTimerActivityBinding>inflateInternal(inflater, R.layout.smart_timer_activity, root, attachToRoot, component);
  }

  public static SmartTimerActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmartTimerActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Creates the binding around an already inflated tree of this layout.
    return (SmartTimerActivityBinding)bind(component, view, R.layout.smart_timer_activity);
  }
}
