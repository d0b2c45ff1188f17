/*
 * Base type whose four row fields are filled once, by a subclass, and then stay fixed. It also
 * offers static factories for user_center_activity. The inflate overloads all reach
 * inflateInternal with R.layout.user_center_activity, and the bind overloads reach the parent's
 * bind with that id. Overloads without a component fill in DataBindingUtil.getDefaultComponent().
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
 * Typed handles to the four rows of user_center_activity.
 */
public abstract class UserCenterActivityBinding extends ViewDataBinding {
  @NonNull
  public final CommonListItemView rnDev;

  @NonNull
  public final CommonListItemView userAccount;

  @NonNull
  public final CommonListItemView userHeader;

  @NonNull
  public final CommonListItemView userNick;

  /**
   * A subclass must pass the rows in exactly this order. All four share one type, so a swap still
   * compiles but fills the wrong field.
   */
  protected UserCenterActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonListItemView rnDev,
      CommonListItemView userAccount,
      CommonListItemView userHeader,
      CommonListItemView userNick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rnDev = rnDev;
    this.userAccount = userAccount;
    this.userHeader = userHeader;
    this.userNick = userNick;
  }

  @NonNull
  public static UserCenterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserCenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach give a detached root that the caller has to place.
    return ViewDataBinding.<UserCenterActivityBinding>inflateInternal(inflater, R.layout.user_center_activity, null, false, component);
  }

  @NonNull
  public static UserCenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserCenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true, the root is added to parent at once. With false, parent only lends
    // layout parameters.
    return ViewDataBinding.<UserCenterActivityBinding>inflateInternal(inflater, R.layout.user_center_activity, parent, attachToParent, component);
  }

  public static UserCenterActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserCenterActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks which binding is built, so the view must have been inflated from
    // user_center_activity for the cast to succeed.
    return (UserCenterActivityBinding)bind(component, view, R.layout.user_center_activity);
  }
}
