/*
 * Declares the binding type for the authorization-failure layout, which exposes no view fields, so
 * callers reach its views only through getRoot(). Overloads without a component forward to
 * deprecated ones with DataBindingUtil's default component. Those inflate or bind
 * user_auth_failed_activity through ViewDataBinding and cast the result to this type.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.user.R;

/**
 * user_auth_failed_activity has no views with ids.
 */
public abstract class UserAuthFailedActivityBinding extends ViewDataBinding {
  /**
   * Takes no view arguments; only the component, root and observable-field count go to the base
   * class.
   */
  protected UserAuthFailedActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static UserAuthFailedActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserAuthFailedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserAuthFailedActivityBinding>inflateInternal(inflater, R.layout.user_auth_failed_activity, null, false, component);
  }

  @NonNull
  public static UserAuthFailedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards with the default component, which stays null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserAuthFailedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<UserAuthFailedActivityBinding>inflateInternal(inflater, R.layout.user_auth_failed_activity, parent, attachToParent, component);
  }

  public static UserAuthFailedActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserAuthFailedActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id with the view, so view should be the root of a
    // user_auth_failed_activity tree.
    return (UserAuthFailedActivityBinding)bind(component, view, R.layout.user_auth_failed_activity);
  }
}
