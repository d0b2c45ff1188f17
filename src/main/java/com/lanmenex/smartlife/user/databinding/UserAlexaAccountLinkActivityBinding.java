/*
 * Declares the binding type for the Alexa account-link screen, holding its title and message
 * TextViews and static factories for them. Inflate and bind calls without a component forward to
 * deprecated overloads using DataBindingUtil's default component. Those overloads pass
 * user_alexa_account_link_activity to ViewDataBinding and cast the result.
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
 * Fields are final and set only by a concrete subclass through the protected constructor, so the
 * handles never change after construction.
 */
public abstract class UserAlexaAccountLinkActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  protected UserAlexaAccountLinkActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView message,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.message = message;
    this.title = title;
  }

  @NonNull
  public static UserAlexaAccountLinkActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserAlexaAccountLinkActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller decides where the root view goes.
    return ViewDataBinding.<UserAlexaAccountLinkActivityBinding>inflateInternal(inflater, R.layout.user_alexa_account_link_activity, null, false, component);
  }

  @NonNull
  public static UserAlexaAccountLinkActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserAlexaAccountLinkActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<UserAlexaAccountLinkActivityBinding>inflateInternal(inflater, R.layout.user_alexa_account_link_activity, parent, attachToParent, component);
  }

  public static UserAlexaAccountLinkActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserAlexaAccountLinkActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id along with the view, so view should be the root of a tree inflated
    // from it.
    return (UserAlexaAccountLinkActivityBinding)bind(component, view, R.layout.user_alexa_account_link_activity);
  }
}
