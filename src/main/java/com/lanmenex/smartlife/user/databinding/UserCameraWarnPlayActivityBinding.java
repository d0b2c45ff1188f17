/*
 * Gives callers a typed handle to the VideoView of user_camera_warn_play_activity, plus static
 * ways to get an instance. An instance comes either from inflating that layout or from binding a
 * view already inflated from it. Every inflate overload ends in inflateInternal with the layout
 * id, and every bind overload ends in the parent's bind with the same id. The short forms fill in
 * DataBindingUtil's default component.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.widget.videoview.VideoView;
import com.lanmenex.smartlife.user.R;

public abstract class UserCameraWarnPlayActivityBinding extends ViewDataBinding {
  @NonNull
  public final VideoView videoView;

  /**
   * Holds the one view that the implementing constructor found. _localFieldCount is passed up
   * unchanged to the parent.
   */
  protected UserCameraWarnPlayActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoView = videoView;
  }

  @NonNull
  public static UserCameraWarnPlayActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must put binding.getRoot() into the
    // view hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserCameraWarnPlayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserCameraWarnPlayActivityBinding>inflateInternal(inflater, R.layout.user_camera_warn_play_activity, null, false, component);
  }

  @NonNull
  public static UserCameraWarnPlayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false, parent only supplies layout parameters for the root. When
    // true, the root is added to parent as well.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserCameraWarnPlayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<UserCameraWarnPlayActivityBinding>inflateInternal(inflater, R.layout.user_camera_warn_play_activity, parent, attachToParent, component);
  }

  public static UserCameraWarnPlayActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserCameraWarnPlayActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding is built, so the view must come from
    // user_camera_warn_play_activity for this cast to hold.
    return (UserCameraWarnPlayActivityBinding)bind(component, view, R.layout.user_camera_warn_play_activity);
  }
}
