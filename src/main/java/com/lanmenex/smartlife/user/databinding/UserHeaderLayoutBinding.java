/*
 * Holds the avatar image and the two name texts of user_header_layout, and provides static inflate
 * and bind factories for it. All inflate paths end in inflateInternal with
 * R.layout.user_header_layout, and all bind paths end in the parent's bind with the same id. The
 * shorter overloads use DataBindingUtil's default component.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.user.R;

/**
 * Typed handles to the avatar and names of user_header_layout.
 */
public abstract class UserHeaderLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView userAccountName;

  @NonNull
  public final AppCompatImageView userHeader;

  @NonNull
  public final TextView userNickName;

  /**
   * Views arrive in the order userAccountName, userHeader, userNickName. The two TextViews can be
   * swapped without a compile error, so the subclass must keep this order.
   */
  protected UserHeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView userAccountName,
      AppCompatImageView userHeader,
      TextView userNickName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userAccountName = userAccountName;
    this.userHeader = userHeader;
    this.userNickName = userNickName;
  }

  @NonNull
  public static UserHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Gives a detached root that the caller must add to a parent.
    return ViewDataBinding.<UserHeaderLayoutBinding>inflateInternal(inflater, R.layout.user_header_layout, null, false, component);
  }

  @NonNull
  public static UserHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true, the root joins parent immediately. Otherwise parent only shapes
    // its layout parameters.
    return ViewDataBinding.<UserHeaderLayoutBinding>inflateInternal(inflater, R.layout.user_header_layout, parent, attachToParent, component);
  }

  public static UserHeaderLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserHeaderLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from user_header_layout, since that id chooses the binding
    // class cast here.
    return (UserHeaderLayoutBinding)bind(component, view, R.layout.user_header_layout);
  }
}
