/*
 * Declares the binding type for the account-deletion layout: it holds the two TextViews as final
 * fields and supplies static factories. Each factory without a component argument forwards to its
 * deprecated twin with DataBindingUtil's default component. That twin either inflates the layout
 * through ViewDataBinding.inflateInternal or wraps an existing view through ViewDataBinding.bind,
 * casting the result to this type. A concrete subclass fills the fields through the protected
 * constructor.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.user.R;

/**
 * Typed handles to the tips text and the delete button of user_account_delete_activity.
 */
public abstract class UserAccountDeleteActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDeleteAccount;

  @NonNull
  public final TextView tvTipsOne;

  /**
   * Views arrive already located in the inflated tree; _localFieldCount tells the base class how
   * many observable fields it must track.
   */
  protected UserAccountDeleteActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDeleteAccount,
      TextView tvTipsOne) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDeleteAccount = tvDeleteAccount;
    this.tvTipsOne = tvTipsOne;
  }

  @NonNull
  public static UserAccountDeleteActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserAccountDeleteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToParent false returns a root that is not added to any ViewGroup.
    return ViewDataBinding.<UserAccountDeleteActivityBinding>inflateInternal(inflater, R.layout.user_account_delete_activity, null, false, component);
  }

  @NonNull
  public static UserAccountDeleteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserAccountDeleteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<UserAccountDeleteActivityBinding>inflateInternal(inflater, R.layout.user_account_delete_activity, parent, attachToParent, component);
  }

  public static UserAccountDeleteActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserAccountDeleteActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id along with the view, so view should be the root of a tree built from
    // user_account_delete_activity.
    return (UserAccountDeleteActivityBinding)bind(component, view, R.layout.user_account_delete_activity);
  }
}
