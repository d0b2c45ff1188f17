/*
 * Gives typed access to the login_account_input_layout views (the account edit field and the
 * country button) plus a bindable user name. Every inflate and bind overload ends in the Data
 * Binding library with this layout's resource id. The overloads without a component supply
 * DataBindingUtil's default component to the deprecated ones. The name setter is abstract, so a
 * subclass decides how the value reaches the views, while the getter only reads the stored field.
 */
package com.lanmenex.smartlife.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.login.R;

public abstract class LoginAccountInputLayoutBinding extends ViewDataBinding {
  @NonNull
  public final com.lanmenex.smartlife.common.widget.SmartEditText accountEdit;

  @NonNull
  public final android.widget.TextView btnCountry;

  /**
   * Holds the last name given to the setter, and is null until one is set.
   */
  @Bindable
  protected String mUserName;

  protected LoginAccountInputLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.lanmenex.smartlife.common.widget.SmartEditText accountEdit,
      android.widget.TextView btnCountry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountEdit = accountEdit;
    this.btnCountry = btnCountry;
  }

  public abstract void setUserName(@Nullable String userName);

  @Nullable
  public String getUserName() {
    return mUserName;
  }

  @NonNull
  public static LoginAccountInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginAccountInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoginAccountInputLayoutBinding>inflateInternal(inflater, R.layout.login_account_input_layout, root, attachToRoot, component);
  }

  @NonNull
  public static LoginAccountInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginAccountInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root comes back unattached and takes no
    // layout params from a parent.
    return ViewDataBinding.<LoginAccountInputLayoutBinding>inflateInternal(inflater, R.layout.login_account_input_layout, null, false, component);
  }

  @NonNull
  public static LoginAccountInputLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginAccountInputLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of login_account_input_layout, and the library's result
    // is cast to this type.
    return (LoginAccountInputLayoutBinding)bind(component, view, R.layout.login_account_input_layout);
  }
}
