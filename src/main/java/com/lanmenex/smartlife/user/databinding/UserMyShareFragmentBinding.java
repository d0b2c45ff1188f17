/*
 * Exposes the empty-state LinearLayout and the content view of user_my_share_fragment as typed
 * fields, together with a bindable UserMyShareViewModel slot whose setter a subclass supplies.
 * Callers get an instance through one of the inflate overloads, which inflate
 * R.layout.user_my_share_fragment, or through bind on a view already inflated from that layout.
 * The overloads without a component argument pass DataBindingUtil.getDefaultComponent() to the
 * deprecated ones that take it, so the inflate paths end in inflateInternal and the bind paths in
 * ViewDataBinding.bind.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.share.fragment.UserMyShareViewModel;

/**
 * Typed handles to the content and empty views of user_my_share_fragment, plus the bindable view model.
 */
public abstract class UserMyShareFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llEmptyView;

  @NonNull
  public final View userMyShareContent;

  /**
   * Holds the model given to a subclass's setViewModel. As an unassigned object field it is null
   * until something assigns it, and getViewModel returns it as held.
   */
  @Bindable
  protected UserMyShareViewModel mViewModel;

  protected UserMyShareFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llEmptyView,
      View userMyShareContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llEmptyView = llEmptyView;
    this.userMyShareContent = userMyShareContent;
  }

  public abstract void setViewModel(@Nullable UserMyShareViewModel viewModel);

  @Nullable
  public UserMyShareViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static UserMyShareFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserMyShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the view is created without layout params from a
    // container and is not attached anywhere.
    return ViewDataBinding.<UserMyShareFragmentBinding>inflateInternal(inflater, R.layout.user_my_share_fragment, null, false, component);
  }

  @NonNull
  public static UserMyShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserMyShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<UserMyShareFragmentBinding>inflateInternal(inflater, R.layout.user_my_share_fragment, parent, attachToParent, component);
  }

  public static UserMyShareFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserMyShareFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from user_my_share_fragment; a binding of another
    // type would fail here with a ClassCastException.
    return (UserMyShareFragmentBinding)bind(component, view, R.layout.user_my_share_fragment);
  }
}
