/*
 * Declares the views of the user_settings_activity layout, four CommonListItemView rows and a
 * RoundButton, as public final fields that a subclass constructor fills once. All inflate
 * overloads end in ViewDataBinding.inflateInternal with this layout id, and those without a
 * component argument pass DataBindingUtil.getDefaultComponent(). The bind methods wrap a view
 * already inflated from this layout. No layout variable is declared, so the binding is used only
 * to reach these views.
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
import com.lanmenex.ui.button.roundbutton.RoundButton;

public abstract class UserSettingsActivityBinding extends ViewDataBinding {
  @NonNull
  public final CommonListItemView btnAccountSecurity;

  @NonNull
  public final CommonListItemView langChoose;

  @NonNull
  public final CommonListItemView privatePrivacy;

  @NonNull
  public final CommonListItemView userAgreement;

  @NonNull
  public final RoundButton userLogout;

  /**
   * _localFieldCount is the number of observable fields the ViewDataBinding base tracks; the
   * implementing subclass passes 0.
   */
  protected UserSettingsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonListItemView btnAccountSecurity, CommonListItemView langChoose,
      CommonListItemView privatePrivacy, CommonListItemView userAgreement,
      RoundButton userLogout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccountSecurity = btnAccountSecurity;
    this.langChoose = langChoose;
    this.privatePrivacy = privatePrivacy;
    this.userAgreement = userAgreement;
    this.userLogout = userLogout;
  }

  @NonNull
  public static UserSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent makes LayoutInflater drop the layout params declared on the layout's root
    // element.
    return ViewDataBinding.<UserSettingsActivityBinding>inflateInternal(inflater, R.layout.user_settings_activity, null, false, component);
  }

  @NonNull
  public static UserSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the parent only lends layout params and the root stays detached.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<UserSettingsActivityBinding>inflateInternal(inflater, R.layout.user_settings_activity, parent, attachToParent, component);
  }

  public static UserSettingsActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserSettingsActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind call finds or creates the binding for view under this layout id, and the cast
    // assumes view came from user_settings_activity.
    return (UserSettingsActivityBinding)bind(component, view, R.layout.user_settings_activity);
  }
}
