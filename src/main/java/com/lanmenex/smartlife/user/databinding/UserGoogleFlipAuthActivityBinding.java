/*
 * Holds the icon and two buttons of user_google_flip_auth_activity for callers, and offers static
 * factories for this layout. Each inflate overload reaches inflateInternal with
 * R.layout.user_google_flip_auth_activity. Each bind overload reaches the parent's bind with that
 * same id. Overloads without a component use DataBindingUtil.getDefaultComponent().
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
 * Typed handles to the app icon and the two buttons of user_google_flip_auth_activity.
 */
public abstract class UserGoogleFlipAuthActivityBinding extends ViewDataBinding {
  @NonNull
  public final RoundButton btnActive;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * Takes the views in the order btnActive, btnCancel, icon. btnCancel is typed as a plain
   * TextView, not a RoundButton.
   */
  protected UserGoogleFlipAuthActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundButton btnActive,
      TextView btnCancel,
      AppCompatImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnActive = btnActive;
    this.btnCancel = btnCancel;
    this.icon = icon;
  }

  @NonNull
  public static UserGoogleFlipAuthActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserGoogleFlipAuthActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a root with no parent; the caller attaches it, for example with
    // setContentView(binding.getRoot()).
    return ViewDataBinding.<UserGoogleFlipAuthActivityBinding>inflateInternal(inflater, R.layout.user_google_flip_auth_activity, null, false, component);
  }

  @NonNull
  public static UserGoogleFlipAuthActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserGoogleFlipAuthActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent false, parent only lends layout parameters. With true, the root is added
    // to it as part of inflation.
    return ViewDataBinding.<UserGoogleFlipAuthActivityBinding>inflateInternal(inflater, R.layout.user_google_flip_auth_activity, parent, attachToParent, component);
  }

  public static UserGoogleFlipAuthActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserGoogleFlipAuthActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The id decides which binding is built, so the view must come from
    // user_google_flip_auth_activity for the cast to hold.
    return (UserGoogleFlipAuthActivityBinding)bind(component, view, R.layout.user_google_flip_auth_activity);
  }
}
