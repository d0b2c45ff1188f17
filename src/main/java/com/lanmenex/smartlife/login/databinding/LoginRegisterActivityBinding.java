/*
 * Typed view binding for the login_register_activity layout, exposing its single FrameLayout as
 * fragmentContainer and offering static inflate and bind factories. Each factory without a
 * component argument forwards to its deprecated twin with DataBindingUtil's default component.
 * That twin hands this layout's id to ViewDataBinding, which builds the concrete binding.
 */
package com.lanmenex.smartlife.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.login.R;

public abstract class LoginRegisterActivityBinding extends ViewDataBinding {
  /**
   * Assigned once by the constructor from the mapped view and, being final, never reassigned.
   */
  @NonNull
  public final android.widget.FrameLayout fragmentContainer;

  protected LoginRegisterActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public static LoginRegisterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginRegisterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass straight through to inflation, so with attachToRoot false the
    // returned tree is not added to root.
    return ViewDataBinding.<LoginRegisterActivityBinding>inflateInternal(inflater, R.layout.login_register_activity, root, attachToRoot, component);
  }

  @NonNull
  public static LoginRegisterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginRegisterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so no parent layout params are applied to the
    // root.
    return ViewDataBinding.<LoginRegisterActivityBinding>inflateInternal(inflater, R.layout.login_register_activity, null, false, component);
  }

  @NonNull
  public static LoginRegisterActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginRegisterActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that already holds this layout; the cast assumes the view was inflated from
    // login_register_activity.
    return (LoginRegisterActivityBinding)bind(component, view, R.layout.login_register_activity);
  }
}
