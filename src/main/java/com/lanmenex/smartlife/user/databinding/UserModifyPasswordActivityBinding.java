/*
 * Gives the password change screen typed access to its old, new and confirm password fields and
 * its finish button, and supplies the factories that inflate or bind
 * user_modify_password_activity. The layout declares no variables, so there is no view-model
 * setter and the fields are plain view handles. The concrete subclass passes all four views
 * through the protected constructor. Each inflate or bind overload ends in ViewDataBinding's
 * inflateInternal or bind for this layout id.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.widget.SmartEditText;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.ui.button.roundbutton.RoundButton;

/**
 * Typed handles to the three password fields and the finish button of user_modify_password_activity.
 */
public abstract class UserModifyPasswordActivityBinding extends ViewDataBinding {
  @NonNull
  public final RoundButton btnFinish;

  @NonNull
  public final SmartEditText confirmNewPasswordEdit;

  @NonNull
  public final SmartEditText newPasswordEdit;

  @NonNull
  public final SmartEditText oldPasswordEdit;

  /**
   * Parameters follow alphabetical field order, so btnFinish comes first even though it is the
   * last id in the layout's id table.
   */
  protected UserModifyPasswordActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundButton btnFinish,
      SmartEditText confirmNewPasswordEdit,
      SmartEditText newPasswordEdit,
      SmartEditText oldPasswordEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFinish = btnFinish;
    this.confirmNewPasswordEdit = confirmNewPasswordEdit;
    this.newPasswordEdit = newPasswordEdit;
    this.oldPasswordEdit = oldPasswordEdit;
  }

  @NonNull
  public static UserModifyPasswordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserModifyPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment: the caller adds the returned root to its window or container.
    return ViewDataBinding.<UserModifyPasswordActivityBinding>inflateInternal(inflater, R.layout.user_modify_password_activity, null, false, component);
  }

  @NonNull
  public static UserModifyPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserModifyPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<UserModifyPasswordActivityBinding>inflateInternal(inflater, R.layout.user_modify_password_activity, parent, attachToParent, component);
  }

  /**
   * Uses the default component; the view must be the root of a user_modify_password_activity that
   * is already inflated.
   */
  public static UserModifyPasswordActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserModifyPasswordActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (UserModifyPasswordActivityBinding)bind(component, view, R.layout.user_modify_password_activity);
  }
}
