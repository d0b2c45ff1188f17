/*
 * Exposes the included header binding, the clickable header container and the menu rows of
 * user_mine_fragment as final fields, holds the bindable UserMineViewModel, and offers factories
 * that inflate or bind the layout. The concrete subclass supplies the views through the protected
 * constructor and implements setViewModel, the only method here that changes mViewModel;
 * getViewModel just reads it. Inflate overloads without a component fall back to DataBindingUtil's
 * default component, and every inflate path ends in ViewDataBinding.inflateInternal with the same
 * layout id.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.widget.CommonListItemView;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.mine.UserMineViewModel;

/**
 * Typed handles to the header and the menu rows of user_mine_fragment, plus the bindable view model.
 */
public abstract class UserMineFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CommonListItemView userAppVersion;

  @NonNull
  public final CommonListItemView userFamilyManager;

  @NonNull
  public final CommonListItemView userFeedback;

  /**
   * A nested binding for an included layout rather than a plain view; the subclass keeps it in
   * step with this binding's rebind passes and lifecycle owner.
   */
  @NonNull
  public final UserHeaderLayoutBinding userHeaderContent;

  @NonNull
  public final FrameLayout userInfo;

  @NonNull
  public final CommonListItemView userMessageCenter;

  @NonNull
  public final CommonListItemView userQrCode;

  @NonNull
  public final CommonListItemView userScan;

  @NonNull
  public final CommonListItemView userSettings;

  @NonNull
  public final CommonListItemView userShare;

  @NonNull
  public final CommonListItemView userSkill;

  @Bindable
  protected UserMineViewModel mViewModel;

  /**
   * Parameters come in alphabetical order of field name, not layout order, so a subclass must
   * match each argument to the right slot of its bindings array.
   */
  protected UserMineFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonListItemView userAppVersion,
      CommonListItemView userFamilyManager,
      CommonListItemView userFeedback,
      UserHeaderLayoutBinding userHeaderContent,
      FrameLayout userInfo,
      CommonListItemView userMessageCenter,
      CommonListItemView userQrCode,
      CommonListItemView userScan,
      CommonListItemView userSettings,
      CommonListItemView userShare,
      CommonListItemView userSkill) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userAppVersion = userAppVersion;
    this.userFamilyManager = userFamilyManager;
    this.userFeedback = userFeedback;
    this.userHeaderContent = userHeaderContent;
    this.userInfo = userInfo;
    this.userMessageCenter = userMessageCenter;
    this.userQrCode = userQrCode;
    this.userScan = userScan;
    this.userSettings = userSettings;
    this.userShare = userShare;
    this.userSkill = userSkill;
  }

  /**
   * The concrete binding stores the model, sets a dirty flag, notifies BR.viewModel observers and
   * requests a rebind.
   */
  public abstract void setViewModel(@Nullable UserMineViewModel viewModel);

  @Nullable
  public UserMineViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static UserMineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserMineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached, so the caller must add the root to a container
    // itself.
    return ViewDataBinding.<UserMineFragmentBinding>inflateInternal(inflater, R.layout.user_mine_fragment, null, false, component);
  }

  @NonNull
  public static UserMineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserMineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<UserMineFragmentBinding>inflateInternal(inflater, R.layout.user_mine_fragment, parent, attachToParent, component);
  }

  public static UserMineFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserMineFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (UserMineFragmentBinding)bind(component, view, R.layout.user_mine_fragment);
  }
}
