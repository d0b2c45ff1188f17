/*
 * Describes the main family screen's views, the refresh container, two TabLayouts, a switch button
 * area and a ViewPager2, plus two nested bindings for the included toolbar and weather layouts,
 * together with the screen's view model. Static inflate and bind methods create the binding from
 * R.layout.family_main_fragment, defaulting the component through DataBindingUtil. The view model
 * can be read back with getViewModel. Setting it is left to the subclass, which also passes it on
 * to the toolbar binding.
 */
package com.lanmenex.smartlife.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.family.main.FamilyMainViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FamilyMainFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View btnSwitch;

  @NonNull
  public final FrameLayout deviceBtnSwitch;

  @NonNull
  public final TabLayout deviceListSwitch;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Binding of the included toolbar layout, not a plain view. The concrete subclass forwards the
   * view model to it during its own binding pass.
   */
  @NonNull
  public final FamilyMainToolbarLayoutBinding toolBar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Binding of the included weather layout. It takes no variable, so this binding only drives its
   * pending work.
   */
  @NonNull
  public final FamilyMainWeatherBinding weatherContent;

  @Bindable
  protected FamilyMainViewModel mViewModel;

  protected FamilyMainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View btnSwitch,
      FrameLayout deviceBtnSwitch,
      TabLayout deviceListSwitch,
      SmartRefreshLayout refreshLayout,
      TabLayout tabLayout,
      FamilyMainToolbarLayoutBinding toolBar,
      ViewPager2 viewPager,
      FamilyMainWeatherBinding weatherContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSwitch = btnSwitch;
    this.deviceBtnSwitch = deviceBtnSwitch;
    this.deviceListSwitch = deviceListSwitch;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.toolBar = toolBar;
    this.viewPager = viewPager;
    this.weatherContent = weatherContent;
  }

  /**
   * Implementations store the model, mark it dirty and schedule a rebind. Passing null leads the
   * toolbar to show no family name.
   */
  public abstract void setViewModel(@Nullable FamilyMainViewModel viewModel);

  @Nullable
  public FamilyMainViewModel getViewModel() {
    // Returns whatever was last set, possibly null.
    return mViewModel;
  }

  /**
   * Attaches the new views to root only when attachToRoot is true; otherwise root supplies layout
   * parameters alone.
   */
  @NonNull
  public static FamilyMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FamilyMainFragmentBinding>inflateInternal(inflater, R.layout.family_main_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent to supply layout parameters.
   */
  @NonNull
  public static FamilyMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FamilyMainFragmentBinding>inflateInternal(inflater, R.layout.family_main_fragment, null, false, component);
  }

  /**
   * The view must come from a family_main_fragment inflation for the library to return this
   * binding type.
   */
  public static FamilyMainFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FamilyMainFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (FamilyMainFragmentBinding)bind(component, view, R.layout.family_main_fragment);
  }
}
