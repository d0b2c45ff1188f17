/*
 * Gives typed access to the login_password_fragment views (the finish button, the password edit
 * field and its tips text) with no bindable variables. All inflate and bind overloads reach the
 * Data Binding library with this layout's id, and those without a component use DataBindingUtil's
 * default one.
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

public abstract class LoginPasswordFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnFinish;

  @NonNull
  public final com.lanmenex.smartlife.common.widget.SmartEditText passwordEdit;

  @NonNull
  public final android.widget.TextView passwordTips;

  protected LoginPasswordFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnFinish,
      com.lanmenex.smartlife.common.widget.SmartEditText passwordEdit,
      android.widget.TextView passwordTips) {
    // Views arrive in the slot order used by the Impl and are stored as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFinish = btnFinish;
    this.passwordEdit = passwordEdit;
    this.passwordTips = passwordTips;
  }

  @NonNull
  public static LoginPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent supplies layout params, and attachToRoot decides whether the root is added to it.
    return ViewDataBinding.<LoginPasswordFragmentBinding>inflateInternal(inflater, R.layout.login_password_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LoginPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root is returned unattached and takes no
    // layout params from a parent.
    return ViewDataBinding.<LoginPasswordFragmentBinding>inflateInternal(inflater, R.layout.login_password_fragment, null, false, component);
  }

  @NonNull
  public static LoginPasswordFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginPasswordFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of login_password_fragment, and the result is cast to
    // this type.
    return (LoginPasswordFragmentBinding)bind(component, view, R.layout.login_password_fragment);
  }
}
