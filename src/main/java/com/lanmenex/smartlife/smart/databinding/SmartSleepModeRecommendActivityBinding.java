/*
 * Typed handles for three views of smart_sleep_mode_recommend_activity: the guide image, the add
 * row and the mode label. inflate creates a new tree and returns its binding, while bind wraps a
 * tree that exists already. The shorter overloads supply DataBindingUtil's default component and
 * delegate to the deprecated overloads, which pass the layout id to ViewDataBinding.
 * SmartSleepModeRecommendActivityBindingImpl provides the view instances through the protected
 * constructor.
 */
package com.lanmenex.smartlife.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.smart.R;

/**
 * Typed view references for smart_sleep_mode_recommend_activity.
 */
public abstract class SmartSleepModeRecommendActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView guideRecommendScene;

  @NonNull
  public final LinearLayout llRecommendAdd;

  @NonNull
  public final TextView tvRecommendMode;

  /**
   * The views go into final fields, so the binding stays tied to one tree for its whole life.
   */
  protected SmartSleepModeRecommendActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView guideRecommendScene, LinearLayout llRecommendAdd,
      TextView tvRecommendMode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideRecommendScene = guideRecommendScene;
    this.llRecommendAdd = llRecommendAdd;
    this.tvRecommendMode = tvRecommendMode;
  }

  @NonNull
  public static SmartSleepModeRecommendActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmartSleepModeRecommendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root comes back unattached and gets no layout
    // parameters from a parent.
    return ViewDataBinding.<SmartSleepModeRecommendActivityBinding>inflateInternal(inflater, R.layout.smart_sleep_mode_recommend_activity, null, false, component);
  }

  @NonNull
  public static SmartSleepModeRecommendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmartSleepModeRecommendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A root with attachToRoot false lets the layout's root take layout parameters from that
    // parent without being added to it.
    return ViewDataBinding.<SmartSleepModeRecommendActivityBinding>inflateInternal(inflater, R.layout.smart_sleep_mode_recommend_activity, root, attachToRoot, component);
  }

  public static SmartSleepModeRecommendActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmartSleepModeRecommendActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a tree inflated elsewhere, resolved under this layout id.
    return (SmartSleepModeRecommendActivityBinding)bind(component, view, R.layout.smart_sleep_mode_recommend_activity);
  }
}
