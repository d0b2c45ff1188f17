/*
 * Gives the message center settings screen a typed reference to its switch container, plus static
 * factories that produce a concrete binding for user_message_center_settings_activity. The inflate
 * overloads without a component supply DataBindingUtil's default component and pass on to the
 * overloads that call ViewDataBinding.inflateInternal. The bind overloads wrap a view that is
 * already inflated. The object returned is a concrete subclass, which fills switchContainer
 * through the protected constructor.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.user.R;

/**
 * Handle to the container of the push switches in user_message_center_settings_activity.
 */
public abstract class UserMessageCenterSettingsActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout switchContainer;

  protected UserMessageCenterSettingsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout switchContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once here and final, so the reference stays the same for the binding's whole life; the
    // subclass passes in the view that mapBindings found by id.
    this.switchContainer = switchContainer;
  }

  @NonNull
  public static UserMessageCenterSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the root is inflated without a container's
    // layout params and is not attached to anything.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserMessageCenterSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserMessageCenterSettingsActivityBinding>inflateInternal(inflater, R.layout.user_message_center_settings_activity, null, false, component);
  }

  @NonNull
  public static UserMessageCenterSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserMessageCenterSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<UserMessageCenterSettingsActivityBinding>inflateInternal(inflater, R.layout.user_message_center_settings_activity, parent, attachToParent, component);
  }

  public static UserMessageCenterSettingsActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserMessageCenterSettingsActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to be the root of a user_message_center_settings_activity
    // inflation, since bind resolves the binding by that layout id.
    return (UserMessageCenterSettingsActivityBinding)bind(component, view, R.layout.user_message_center_settings_activity);
  }
}
