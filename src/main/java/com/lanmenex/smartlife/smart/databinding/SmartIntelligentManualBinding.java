/*
 * Exposes the views of smart_intelligent_manual as final typed fields: the recommended and custom
 * manual scene lists, their headings and add buttons, and the empty view. Static inflate and bind
 * methods build an instance. The protected constructor assigns each field once, from arguments a
 * subclass must pass in the declared order, or views land in the wrong fields. Overloads lacking a
 * component fill in DataBindingUtil.getDefaultComponent() and forward to the overloads that take
 * one. Those pass the call to ViewDataBinding with R.layout.smart_intelligent_manual.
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
 * Typed view references for smart_intelligent_manual: the recommended and custom manual scene lists and the empty view.
 */
public abstract class SmartIntelligentManualBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llCustomizeScene;

  @NonNull
  public final LinearLayout llEmptyView;

  @NonNull
  public final RecyclerView rvCustomizeSceneList;

  @NonNull
  public final RecyclerView rvRecommendSceneList;

  @NonNull
  public final TextView tvCustomizeScene;

  @NonNull
  public final TextView tvCustomizeSceneAdd;

  @NonNull
  public final TextView tvDataTips;

  @NonNull
  public final TextView tvRecommendScene;

  @NonNull
  public final TextView tvSceneAdd;

  /**
   * The nine view arguments follow the field order; the subclass casts its array slots to match
   * it.
   */
  protected SmartIntelligentManualBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llCustomizeScene, LinearLayout llEmptyView,
      RecyclerView rvCustomizeSceneList, RecyclerView rvRecommendSceneList,
      TextView tvCustomizeScene, TextView tvCustomizeSceneAdd, TextView tvDataTips,
      TextView tvRecommendScene, TextView tvSceneAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llCustomizeScene = llCustomizeScene;
    this.llEmptyView = llEmptyView;
    this.rvCustomizeSceneList = rvCustomizeSceneList;
    this.rvRecommendSceneList = rvRecommendSceneList;
    this.tvCustomizeScene = tvCustomizeScene;
    this.tvCustomizeSceneAdd = tvCustomizeSceneAdd;
    this.tvDataTips = tvDataTips;
    this.tvRecommendScene = tvRecommendScene;
    this.tvSceneAdd = tvSceneAdd;
  }

  @NonNull
  public static SmartIntelligentManualBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in the default component for callers without one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmartIntelligentManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach flag leave the new view detached, for the caller to add.
    return ViewDataBinding.<SmartIntelligentManualBinding>inflateInternal(inflater, R.layout.smart_intelligent_manual, null, false, component);
  }

  @NonNull
  public static SmartIntelligentManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmartIntelligentManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the layout is added to root as soon as it is inflated.
    return ViewDataBinding.<SmartIntelligentManualBinding>inflateInternal(inflater, R.layout.smart_intelligent_manual, root, attachToRoot, component);
  }

  public static SmartIntelligentManualBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmartIntelligentManualBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects ViewDataBinding.bind to return this type for this layout id.
    return (SmartIntelligentManualBinding)bind(component, view, R.layout.smart_intelligent_manual);
  }
}
