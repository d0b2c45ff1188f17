/*
 * Declares the user_share_activity binding: a single NoScrollViewPager field set once by a
 * subclass constructor, plus a @Bindable view model held in mViewModel. Subclasses must implement
 * setViewModel, while getViewModel returns whatever was last stored. The static inflate overloads
 * all end in ViewDataBinding.inflateInternal with this layout id, using
 * DataBindingUtil.getDefaultComponent() when no component is given, and the bind methods wrap a
 * view already inflated from this layout.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.view.NoScrollViewPager;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.share.UserShareViewModel;

public abstract class UserShareActivityBinding extends ViewDataBinding {
  @NonNull
  public final NoScrollViewPager fragmentContainerVp;

  /**
   * Stays null until setViewModel is called; subclasses write it and getViewModel reads it.
   */
  @Bindable
  protected UserShareViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields tracked by the ViewDataBinding base; the
   * implementing subclass passes 0.
   */
  protected UserShareActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NoScrollViewPager fragmentContainerVp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainerVp = fragmentContainerVp;
  }

  public abstract void setViewModel(@Nullable UserShareViewModel viewModel);

  @Nullable
  public UserShareViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static UserShareActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserShareActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attaching: LayoutInflater ignores root layout params and the caller must
    // add getRoot() to a hierarchy.
    return ViewDataBinding.<UserShareActivityBinding>inflateInternal(inflater, R.layout.user_share_activity, null, false, component);
  }

  @NonNull
  public static UserShareActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the parent only supplies layout params.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserShareActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<UserShareActivityBinding>inflateInternal(inflater, R.layout.user_share_activity, parent, attachToParent, component);
  }

  public static UserShareActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserShareActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind call finds or creates the binding for view under this layout id, and the cast
    // assumes view came from user_share_activity.
    return (UserShareActivityBinding)bind(component, view, R.layout.user_share_activity);
  }
}
