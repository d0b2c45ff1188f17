/*
 * Holds the camera-message and other-message buttons of user_message_center_header_layout and
 * offers static factories for this layout. Each inflate overload reaches inflateInternal with
 * R.layout.user_message_center_header_layout. Each bind overload reaches the parent's bind with
 * that same id. Overloads without a component fill in DataBindingUtil's default component.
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
 * Typed handles to the two page buttons of user_message_center_header_layout.
 */
public abstract class UserMessageCenterHeaderLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView userCameraMessageBtn;

  @NonNull
  public final TextView userOtherMessageBtn;

  /**
   * Takes the camera button before the other-message button. Both are TextView, so swapping them
   * would still compile.
   */
  protected UserMessageCenterHeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView userCameraMessageBtn,
      TextView userOtherMessageBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userCameraMessageBtn = userCameraMessageBtn;
    this.userOtherMessageBtn = userOtherMessageBtn;
  }

  @NonNull
  public static UserMessageCenterHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserMessageCenterHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a root with no parent; the caller has to attach it.
    return ViewDataBinding.<UserMessageCenterHeaderLayoutBinding>inflateInternal(inflater, R.layout.user_message_center_header_layout, null, false, component);
  }

  @NonNull
  public static UserMessageCenterHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserMessageCenterHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true, the root is added to parent at once. With false, parent only lends
    // layout parameters.
    return ViewDataBinding.<UserMessageCenterHeaderLayoutBinding>inflateInternal(inflater, R.layout.user_message_center_header_layout, parent, attachToParent, component);
  }

  public static UserMessageCenterHeaderLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserMessageCenterHeaderLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // That id chooses the binding class, so the view must come from
    // user_message_center_header_layout for the cast to hold.
    return (UserMessageCenterHeaderLayoutBinding)bind(component, view, R.layout.user_message_center_header_layout);
  }
}
