/*
 * Abstract data binding for the main_splash_activity layout, which exposes no view fields. The
 * static inflate and bind factories create or attach the concrete binding. Each overload without a
 * component argument forwards DataBindingUtil's default component to the deprecated overload.
 * Every factory resolves through ViewDataBinding with R.layout.main_splash_activity.
 */
package com.lanmenex.smartlife.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.main.R;

public abstract class MainSplashActivityBinding extends ViewDataBinding {
  /**
   * No view references are passed up, because the layout has no views with ids.
   */
  protected MainSplashActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static MainSplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainSplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is attached to root only when attachToRoot is true.
    return ViewDataBinding.<MainSplashActivityBinding>inflateInternal(inflater, R.layout.main_splash_activity, root, attachToRoot, component);
  }

  @NonNull
  public static MainSplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainSplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no container supplies layout parameters for the root view.
    return ViewDataBinding.<MainSplashActivityBinding>inflateInternal(inflater, R.layout.main_splash_activity, null, false, component);
  }

  @NonNull
  public static MainSplashActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainSplashActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for an existing main_splash_activity view, cast to this type.
    return (MainSplashActivityBinding)bind(component, view, R.layout.main_splash_activity);
  }
}
