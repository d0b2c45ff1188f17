/*
 * Exposes the NoScrollViewPager of user_message_center_activity and provides factories that
 * inflate or bind this layout. Every inflate overload ends in inflateInternal with
 * R.layout.user_message_center_activity. Every bind overload ends in the parent's bind with that
 * id. The forms without a component use DataBindingUtil.getDefaultComponent().
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.view.NoScrollViewPager;
import com.lanmenex.smartlife.user.R;

/**
 * Handle to the view pager of user_message_center_activity.
 */
public abstract class UserMessageCenterActivityBinding extends ViewDataBinding {
  @NonNull
  public final NoScrollViewPager fragmentContainerVp;

  /**
   * Holds the one view the subclass found. The field is final, so it stays the same for the life
   * of the binding.
   */
  protected UserMessageCenterActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NoScrollViewPager fragmentContainerVp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainerVp = fragmentContainerVp;
  }

  @NonNull
  public static UserMessageCenterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserMessageCenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the caller places the returned root itself.
    return ViewDataBinding.<UserMessageCenterActivityBinding>inflateInternal(inflater, R.layout.user_message_center_activity, null, false, component);
  }

  @NonNull
  public static UserMessageCenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserMessageCenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true, the root is added to parent. With false, parent only supplies
    // layout parameters.
    return ViewDataBinding.<UserMessageCenterActivityBinding>inflateInternal(inflater, R.layout.user_message_center_activity, parent, attachToParent, component);
  }

  public static UserMessageCenterActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserMessageCenterActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class, so the view must come from
    // user_message_center_activity for this cast to succeed.
    return (UserMessageCenterActivityBinding)bind(component, view, R.layout.user_message_center_activity);
  }
}
