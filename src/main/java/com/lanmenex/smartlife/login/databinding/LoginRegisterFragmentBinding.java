/*
 * Typed binding for login_register_fragment with one bindable String variable, userName. It
 * exposes the included account input layout as a nested binding, plus the next button, the country
 * or region row and its text, and a title text. The constructor stores these views, and
 * setUserName is left to the subclass. The static inflate and bind factories forward to
 * ViewDataBinding with the layout id, using DataBindingUtil's default component when none is
 * given.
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

public abstract class LoginRegisterFragmentBinding extends ViewDataBinding {
  /**
   * This is the binding of the included login_account_input_layout, not a plain view, so it has
   * its own variables and pending bindings.
   */
  @NonNull
  public final com.lanmenex.smartlife.login.databinding.LoginAccountInputLayoutBinding accountBox;

  @NonNull
  public final android.widget.Button btnNext;

  @NonNull
  public final android.widget.LinearLayout llCountryRegion;

  @NonNull
  public final android.widget.TextView titleTips;

  @NonNull
  public final android.widget.TextView tvCountryRegion;

  /**
   * Backing value of the userName variable; the subclass writes it in setUserName together with
   * the dirty flag and the change notice.
   */
  @Bindable
  protected String mUserName;

  protected LoginRegisterFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.lanmenex.smartlife.login.databinding.LoginAccountInputLayoutBinding accountBox,
      android.widget.Button btnNext,
      android.widget.LinearLayout llCountryRegion,
      android.widget.TextView titleTips,
      android.widget.TextView tvCountryRegion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountBox = accountBox;
    this.btnNext = btnNext;
    this.llCountryRegion = llCountryRegion;
    this.titleTips = titleTips;
    this.tvCountryRegion = tvCountryRegion;
  }

  /**
   * Implementations store the value and schedule a rebind; this class only reads it back.
   */
  public abstract void setUserName(@Nullable String userName);

  @Nullable
  public String getUserName() {
    // Returns the last value set, or null before any set.
    return mUserName;
  }

  @NonNull
  public static LoginRegisterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginRegisterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root.
    return ViewDataBinding.<LoginRegisterFragmentBinding>inflateInternal(inflater, R.layout.login_register_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LoginRegisterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginRegisterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no parent layout params.
    return ViewDataBinding.<LoginRegisterFragmentBinding>inflateInternal(inflater, R.layout.login_register_fragment, null, false, component);
  }

  @NonNull
  public static LoginRegisterFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginRegisterFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a login_register_fragment layout.
    return (LoginRegisterFragmentBinding)bind(component, view, R.layout.login_register_fragment);
  }
}
