/*
 * Exposes the views of smart_intelligent_fragment as final typed fields: the scene tabs, the add
 * image, and the pager inside the refresh layout. Static inflate and bind methods build an
 * instance. The protected constructor assigns each field once from arguments a subclass passes in
 * a fixed order. The overloads without a component use DataBindingUtil.getDefaultComponent() and
 * forward to the overloads that take one. Those hand the request to ViewDataBinding with
 * R.layout.smart_intelligent_fragment.
 */
package com.lanmenex.smartlife.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lanmenex.smartlife.smart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Typed view references for smart_intelligent_fragment: the scene tabs, the add button and the pager inside the refresh layout.
 */
public abstract class SmartIntelligentFragmentBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatImageView sceneAdd;

  @NonNull
  public final TabLayout tbScene;

  @NonNull
  public final ViewPager2 vpScenePager;

  /**
   * The four view arguments must come in this order, which the subclass's casts follow.
   */
  protected SmartIntelligentFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SmartRefreshLayout refreshLayout, AppCompatImageView sceneAdd,
      TabLayout tbScene, ViewPager2 vpScenePager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.sceneAdd = sceneAdd;
    this.tbScene = tbScene;
    this.vpScenePager = vpScenePager;
  }

  @NonNull
  public static SmartIntelligentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component for callers that have none.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmartIntelligentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the caller must add the returned root to a view tree
    // itself.
    return ViewDataBinding.<SmartIntelligentFragmentBinding>inflateInternal(inflater, R.layout.smart_intelligent_fragment, null, false, component);
  }

  @NonNull
  public static SmartIntelligentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmartIntelligentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A true attachToRoot adds the inflated layout to root immediately.
    return ViewDataBinding.<SmartIntelligentFragmentBinding>inflateInternal(inflater, R.layout.smart_intelligent_fragment, root, attachToRoot, component);
  }

  public static SmartIntelligentFragmentBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmartIntelligentFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning this type for this layout id.
    return (SmartIntelligentFragmentBinding)bind(component, view, R.layout.smart_intelligent_fragment);
  }
}
