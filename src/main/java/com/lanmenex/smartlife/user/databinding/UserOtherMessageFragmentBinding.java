/*
 * Declares the views of the user_other_message_fragment layout as public final fields, filled once
 * by a subclass constructor from views it has already looked up. The static inflate overloads all
 * end in ViewDataBinding.inflateInternal with this layout id, and those without a component
 * argument pass DataBindingUtil.getDefaultComponent(). The bind methods instead wrap a view tree
 * that was already inflated from the same layout. No layout variable is declared, so callers use
 * the binding only to reach the views.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanmenex.smartlife.user.R;

public abstract class UserOtherMessageFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivEmpty;

  @NonNull
  public final LinearLayout llType;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlActionContainer;

  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final RelativeLayout rlSelect;

  @NonNull
  public final RecyclerView rvOtherMessageList;

  @NonNull
  public final TextView tvSelectAction;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  /**
   * _localFieldCount is the number of observable fields the ViewDataBinding base tracks for this
   * layout; the implementing subclass passes 0.
   */
  protected UserOtherMessageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivEmpty, LinearLayout llType, SmartRefreshLayout refreshLayout,
      RelativeLayout rlActionContainer, RelativeLayout rlEmpty, RelativeLayout rlSelect,
      RecyclerView rvOtherMessageList, TextView tvSelectAction, TextView tvTime, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEmpty = ivEmpty;
    this.llType = llType;
    this.refreshLayout = refreshLayout;
    this.rlActionContainer = rlActionContainer;
    this.rlEmpty = rlEmpty;
    this.rlSelect = rlSelect;
    this.rvOtherMessageList = rvOtherMessageList;
    this.tvSelectAction = tvSelectAction;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  @NonNull
  public static UserOtherMessageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller has to add getRoot() to a
    // view hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserOtherMessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, LayoutInflater does not apply the layout params declared on the layout's
    // root element.
    return ViewDataBinding.<UserOtherMessageFragmentBinding>inflateInternal(inflater, R.layout.user_other_message_fragment, null, false, component);
  }

  @NonNull
  public static UserOtherMessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent and attachToParent false, the parent only supplies layout params and
    // the root is not added to it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserOtherMessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<UserOtherMessageFragmentBinding>inflateInternal(inflater, R.layout.user_other_message_fragment, parent, attachToParent, component);
  }

  public static UserOtherMessageFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserOtherMessageFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind call looks up or creates the binding for view using this layout id, and the
    // cast assumes the view came from user_other_message_fragment.
    return (UserOtherMessageFragmentBinding)bind(component, view, R.layout.user_other_message_fragment);
  }
}
