/*
 * Holds the RecyclerView list of user_share_fragment and a ViewStubProxy that wraps the layout's
 * view stub, so the stub can be inflated later and still be reached through the binding. Neither
 * field changes after construction, and there is no bindable variable. inflate creates the tree
 * from R.layout.user_share_fragment, bind wraps a view already inflated from it, and the overloads
 * without a component argument delegate with DataBindingUtil.getDefaultComponent().
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.user.R;

/**
 * Typed handles to the list and the empty-view stub of user_share_fragment.
 */
public abstract class UserShareFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  /**
   * This is a proxy rather than the ViewStub itself, because a stub is replaced in the hierarchy
   * once it is inflated. The proxy keeps a handle that stays usable across that change.
   */
  @NonNull
  public final ViewStubProxy viewStub;

  protected UserShareFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list,
      ViewStubProxy viewStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.viewStub = viewStub;
  }

  @NonNull
  public static UserShareFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserShareFragmentBinding>inflateInternal(inflater, R.layout.user_share_fragment, null, false, component);
  }

  @NonNull
  public static UserShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<UserShareFragmentBinding>inflateInternal(inflater, R.layout.user_share_fragment, parent, attachToParent, component);
  }

  public static UserShareFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserShareFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casting fails if the view belongs to a different layout's binding class.
    return (UserShareFragmentBinding)bind(component, view, R.layout.user_share_fragment);
  }
}
