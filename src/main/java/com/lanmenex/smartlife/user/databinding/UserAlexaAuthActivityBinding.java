/*
 * Declares the binding type for the Alexa authorization layout, holding its logo, title, message,
 * login button and review guide as final fields. Factories that omit a component forward to
 * deprecated overloads with DataBindingUtil's default component. Those overloads inflate or bind
 * user_alexa_auth_activity through ViewDataBinding and cast the result to this type. A concrete
 * subclass supplies the five views through the protected constructor.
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
import com.lanmenex.ui.button.roundbutton.RoundButton;

/**
 * Typed handles to the views of user_alexa_auth_activity (also used by the Google linking screen).
 */
public abstract class UserAlexaAuthActivityBinding extends ViewDataBinding {
  @NonNull
  public final RoundButton btnLwa;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView reviewGuide;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatImageView tripleLogo;

  /**
   * Parameters are in alphabetical field order, which differs from the layout's slot order, so a
   * subclass must match each view to the right parameter.
   */
  protected UserAlexaAuthActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundButton btnLwa,
      TextView message,
      TextView reviewGuide,
      TextView title,
      AppCompatImageView tripleLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLwa = btnLwa;
    this.message = message;
    this.reviewGuide = reviewGuide;
    this.title = title;
    this.tripleLogo = tripleLogo;
  }

  @NonNull
  public static UserAlexaAuthActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserAlexaAuthActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment: the root is returned unattached.
    return ViewDataBinding.<UserAlexaAuthActivityBinding>inflateInternal(inflater, R.layout.user_alexa_auth_activity, null, false, component);
  }

  @NonNull
  public static UserAlexaAuthActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserAlexaAuthActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<UserAlexaAuthActivityBinding>inflateInternal(inflater, R.layout.user_alexa_auth_activity, parent, attachToParent, component);
  }

  public static UserAlexaAuthActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserAlexaAuthActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id with the view, so view should be the root of a
    // user_alexa_auth_activity tree.
    return (UserAlexaAuthActivityBinding)bind(component, view, R.layout.user_alexa_auth_activity);
  }
}
