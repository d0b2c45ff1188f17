/*
 * Gives typed access to the two TextViews userMyAcceptBtn and userMyShareBtn of
 * user_share_header_layout, fixed once the constructor runs. The layout declares no bindable
 * variable, so any behaviour is attached by the caller. Instances come from inflate, which creates
 * the view tree from R.layout.user_share_header_layout, or from bind on an existing view of that
 * layout. Each overload without a component argument fills in
 * DataBindingUtil.getDefaultComponent() and forwards to the deprecated overload that takes one.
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
 * Typed handles to the two page buttons of user_share_header_layout.
 */
public abstract class UserShareHeaderLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView userMyAcceptBtn;

  @NonNull
  public final TextView userMyShareBtn;

  /**
   * The subclass must pass the accept button first and the share button second, whatever their
   * slot numbers in the id table.
   */
  protected UserShareHeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView userMyAcceptBtn,
      TextView userMyShareBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userMyAcceptBtn = userMyAcceptBtn;
    this.userMyShareBtn = userMyShareBtn;
  }

  @NonNull
  public static UserShareHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserShareHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means no layout params are taken from a container and nothing is
    // attached.
    return ViewDataBinding.<UserShareHeaderLayoutBinding>inflateInternal(inflater, R.layout.user_share_header_layout, null, false, component);
  }

  @NonNull
  public static UserShareHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserShareHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<UserShareHeaderLayoutBinding>inflateInternal(inflater, R.layout.user_share_header_layout, parent, attachToParent, component);
  }

  public static UserShareHeaderLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserShareHeaderLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (UserShareHeaderLayoutBinding)bind(component, view, R.layout.user_share_header_layout);
  }
}
