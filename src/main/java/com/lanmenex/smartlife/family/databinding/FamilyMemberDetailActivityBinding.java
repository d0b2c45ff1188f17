/*
 * Declares typed handles for the member detail screen, a remove button and four CommonListItemView
 * rows, together with static factories that inflate or attach that layout. Overloads without a
 * component pass DataBindingUtil's default one. All inflation goes through inflateInternal with
 * R.layout.family_member_detail_activity.
 */
package com.lanmenex.smartlife.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.widget.CommonListItemView;
import com.lanmenex.smartlife.family.R;

public abstract class FamilyMemberDetailActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnRemove;

  /**
   * The four rows share the CommonListItemView type; only their layout ids tell them apart.
   */
  @NonNull
  public final CommonListItemView userAccount;

  @NonNull
  public final CommonListItemView userHeader;

  @NonNull
  public final CommonListItemView userNick;

  @NonNull
  public final CommonListItemView userRoles;

  protected FamilyMemberDetailActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnRemove,
      CommonListItemView userAccount,
      CommonListItemView userHeader,
      CommonListItemView userNick,
      CommonListItemView userRoles) {
    // The base class receives the component, the root and the count of observed fields before the
    // views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRemove = btnRemove;
    this.userAccount = userAccount;
    this.userHeader = userHeader;
    this.userNick = userNick;
    this.userRoles = userRoles;
  }

  @NonNull
  public static FamilyMemberDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to root or only takes its layout
    // parameters from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyMemberDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FamilyMemberDetailActivityBinding>inflateInternal(inflater, R.layout.family_member_detail_activity, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyMemberDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyMemberDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent is null and attach is false, so the caller must add the returned root to a view tree
    // itself.
    return ViewDataBinding.<FamilyMemberDetailActivityBinding>inflateInternal(inflater, R.layout.family_member_detail_activity, null, false, component);
  }

  public static FamilyMemberDetailActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FamilyMemberDetailActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view should be the root of this layout.
    return (FamilyMemberDetailActivityBinding)bind(component, view, R.layout.family_member_detail_activity);
  }
}
