/*
 * Declares the binding type for the account-security screen, exposing its password and
 * account-deletion rows as CommonListItemView fields. The short inflate and bind overloads pass
 * DataBindingUtil's default component to the deprecated overloads. Those hand the layout id
 * user_account_security_activity to ViewDataBinding and cast what comes back to this type. The
 * fields are final and set once by a subclass through the protected constructor.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.widget.CommonListItemView;
import com.lanmenex.smartlife.user.R;

/**
 * Typed handles to the two rows of user_account_security_activity.
 */
public abstract class UserAccountSecurityActivityBinding extends ViewDataBinding {
  @NonNull
  public final CommonListItemView userDeleteAccount;

  @NonNull
  public final CommonListItemView userModifyPassword;

  /**
   * The subclass passes the rows it found in the inflated tree; the base constructor keeps the
   * component, root and observable-field count.
   */
  protected UserAccountSecurityActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonListItemView userDeleteAccount,
      CommonListItemView userModifyPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userDeleteAccount = userDeleteAccount;
    this.userModifyPassword = userModifyPassword;
  }

  @NonNull
  public static UserAccountSecurityActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserAccountSecurityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserAccountSecurityActivityBinding>inflateInternal(inflater, R.layout.user_account_security_activity, null, false, component);
  }

  @NonNull
  public static UserAccountSecurityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards with the default component, which is null unless one has been set through
    // DataBindingUtil.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserAccountSecurityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true the new root is added to parent; otherwise parent only supplies
    // layout parameters.
    return ViewDataBinding.<UserAccountSecurityActivityBinding>inflateInternal(inflater, R.layout.user_account_security_activity, parent, attachToParent, component);
  }

  public static UserAccountSecurityActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserAccountSecurityActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (UserAccountSecurityActivityBinding)bind(component, view, R.layout.user_account_security_activity);
  }
}
