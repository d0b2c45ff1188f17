/*
 * Gives typed access to the login_activity layout: the included account input binding, the login,
 * register and forgot-password controls, the password edit field and the country or region row. It
 * also carries a bindable user name whose abstract setter lets the concrete subclass pass the
 * value on to the views. All inflate and bind overloads end in the Data Binding library with this
 * layout's id, and those without a component use DataBindingUtil's default one.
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

public abstract class LoginActivityBinding extends ViewDataBinding {
  /**
   * This is a nested binding rather than a view, so the account edit field and country button are
   * reached through its own fields.
   */
  @NonNull
  public final com.lanmenex.smartlife.login.databinding.LoginAccountInputLayoutBinding accountBox;

  @NonNull
  public final android.widget.TextView btnForgetPassword;

  @NonNull
  public final android.widget.Button btnLogin;

  @NonNull
  public final android.widget.TextView btnRegister;

  @NonNull
  public final android.widget.LinearLayout llCountryRegion;

  @NonNull
  public final com.lanmenex.smartlife.common.widget.SmartEditText passwordEdit;

  @NonNull
  public final android.widget.TextView tvCountryRegion;

  /**
   * Holds the last name given to the setter, and is null until one is set.
   */
  @Bindable
  protected String mUserName;

  protected LoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.lanmenex.smartlife.login.databinding.LoginAccountInputLayoutBinding accountBox,
      android.widget.TextView btnForgetPassword,
      android.widget.Button btnLogin,
      android.widget.TextView btnRegister,
      android.widget.LinearLayout llCountryRegion,
      com.lanmenex.smartlife.common.widget.SmartEditText passwordEdit,
      android.widget.TextView tvCountryRegion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountBox = accountBox;
    this.btnForgetPassword = btnForgetPassword;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.llCountryRegion = llCountryRegion;
    this.passwordEdit = passwordEdit;
    this.tvCountryRegion = tvCountryRegion;
  }

  /**
   * In LoginActivityBindingImpl this stores the value and forwards it to accountBox on the next
   * binding pass.
   */
  public abstract void setUserName(@Nullable String userName);

  @Nullable
  public String getUserName() {
    return mUserName;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, root, attachToRoot, component);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root comes back unattached and takes no
    // layout params from a parent.
    return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, null, false, component);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of login_activity, and the library's result is cast to
    // this type.
    return (LoginActivityBinding)bind(component, view, R.layout.login_activity);
  }
}
