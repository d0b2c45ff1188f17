/*
 * Gives typed access to the title TextView, the sharing RecyclerView and the family-setting
 * TextView of user_share_device_detail_activity, all set once by the constructor and final after
 * that. There is no bindable variable, so the binding serves as a holder of views. Instances come
 * from inflate, which inflates R.layout.user_share_device_detail_activity, or from bind on an
 * existing view of that layout. Each overload without a component argument fills in
 * DataBindingUtil.getDefaultComponent() and hands off to its deprecated twin.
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
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.user.R;

/**
 * Typed handles to the title, user list and family-setting hint of user_share_device_detail_activity.
 */
public abstract class UserShareDeviceDetailActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView userShareList;

  @NonNull
  public final TextView userToFamilySetting;

  /**
   * Subclasses pass the three views in the order title, list, hint, already cast from the mapped
   * binding slots. _localFieldCount is handed straight to ViewDataBinding.
   */
  protected UserShareDeviceDetailActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title,
      RecyclerView userShareList,
      TextView userToFamilySetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.userShareList = userShareList;
    this.userToFamilySetting = userToFamilySetting;
  }

  @NonNull
  public static UserShareDeviceDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserShareDeviceDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserShareDeviceDetailActivityBinding>inflateInternal(inflater, R.layout.user_share_device_detail_activity, null, false, component);
  }

  @NonNull
  public static UserShareDeviceDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserShareDeviceDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With a non-null parent and attachToParent false, the parent only supplies layout params and
    // the caller adds the view itself.
    return ViewDataBinding.<UserShareDeviceDetailActivityBinding>inflateInternal(inflater, R.layout.user_share_device_detail_activity, parent, attachToParent, component);
  }

  public static UserShareDeviceDetailActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserShareDeviceDetailActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (UserShareDeviceDetailActivityBinding)bind(component, view, R.layout.user_share_device_detail_activity);
  }
}
