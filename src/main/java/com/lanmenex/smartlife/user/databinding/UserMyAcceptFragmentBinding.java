/*
 * Provides the inflate and bind factories for user_my_accept_fragment, whose binding carries no
 * view fields and no variables. The one-argument and parent-taking inflate overloads supply
 * DataBindingUtil's default component and pass on to the overloads that call
 * ViewDataBinding.inflateInternal. bind casts the binding found for an existing view.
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
 * user_my_accept_fragment has no views with ids.
 */
public abstract class UserMyAcceptFragmentBinding extends ViewDataBinding {
  /**
   * Only passes its arguments to ViewDataBinding; the subclass gives a local field count of zero.
   */
  protected UserMyAcceptFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static UserMyAcceptFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserMyAcceptFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root gets no layout params from a container until the
    // caller adds it.
    return ViewDataBinding.<UserMyAcceptFragmentBinding>inflateInternal(inflater, R.layout.user_my_accept_fragment, null, false, component);
  }

  @NonNull
  public static UserMyAcceptFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserMyAcceptFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<UserMyAcceptFragmentBinding>inflateInternal(inflater, R.layout.user_my_accept_fragment, parent, attachToParent, component);
  }

  public static UserMyAcceptFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserMyAcceptFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to be the root of a user_my_accept_fragment inflation.
    return (UserMyAcceptFragmentBinding)bind(component, view, R.layout.user_my_accept_fragment);
  }
}
