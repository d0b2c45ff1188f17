/*
 * Declares the binding type for the camera message list fragment, holding its refresh container,
 * empty-state layout, message RecyclerView and the device and time TextViews as final fields.
 * Static factories without a component forward to deprecated overloads with DataBindingUtil's
 * default component. Those overloads inflate or bind user_camera_message_fragment through
 * ViewDataBinding and cast the result. A concrete subclass passes the five views through the
 * protected constructor.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Typed handles to the filters, list and empty view of user_camera_message_fragment.
 */
public abstract class UserCameraMessageFragmentBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final RecyclerView rvCameraMessageList;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvTime;

  /**
   * Parameters are in alphabetical field order; a subclass must pass each located view to its
   * matching name.
   */
  protected UserCameraMessageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout refreshLayout,
      RelativeLayout rlEmpty,
      RecyclerView rvCameraMessageList,
      TextView tvDevice,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.rlEmpty = rlEmpty;
    this.rvCameraMessageList = rvCameraMessageList;
    this.tvDevice = tvDevice;
    this.tvTime = tvTime;
  }

  @NonNull
  public static UserCameraMessageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserCameraMessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attachment return a root not added to any ViewGroup.
    return ViewDataBinding.<UserCameraMessageFragmentBinding>inflateInternal(inflater, R.layout.user_camera_message_fragment, null, false, component);
  }

  @NonNull
  public static UserCameraMessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserCameraMessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true the root is added to parent; otherwise parent only supplies
    // layout parameters.
    return ViewDataBinding.<UserCameraMessageFragmentBinding>inflateInternal(inflater, R.layout.user_camera_message_fragment, parent, attachToParent, component);
  }

  public static UserCameraMessageFragmentBinding bind(@NonNull View view) {
    // Supplies the default component, which is null unless one was set through DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserCameraMessageFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id with the view, so view should be the root of a
    // user_camera_message_fragment tree.
    return (UserCameraMessageFragmentBinding)bind(component, view, R.layout.user_camera_message_fragment);
  }
}
