/*
 * Exposes each identified view of the device_camera_activity layout as a public final field, and
 * offers static factories that return a filled-in instance. The inflate overloads that take no
 * component pass DataBindingUtil's default component to their deprecated counterparts. Those
 * counterparts hand this layout id to ViewDataBinding.inflateInternal. The bind overloads do the
 * same for a view tree that is already inflated. Each field is set once in the constructor and
 * never reassigned, so it always points at the view found when the binding was built.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.widget.videoview.VideoView;
import com.lanmenex.smartlife.device.R;

/**
 * Abstract, so instances come only from the inflate and bind factories, which return a concrete
 * subclass built for this layout.
 */
public abstract class DeviceCameraActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final AppCompatImageView ivPan;

  @NonNull
  public final AppCompatImageView ivPlayback;

  @NonNull
  public final AppCompatImageView ivRecord;

  @NonNull
  public final AppCompatImageView ivTalk;

  @NonNull
  public final AppCompatImageView ivWarn;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RelativeLayout rlPan;

  @NonNull
  public final RelativeLayout rlPlayback;

  @NonNull
  public final RelativeLayout rlRecord;

  @NonNull
  public final RelativeLayout rlTalk;

  @NonNull
  public final RelativeLayout rlWarn;

  /**
   * Typed only as View, so a caller that needs a specific toolbar widget must cast it.
   */
  @NonNull
  public final View toolBar;

  @NonNull
  public final TextView tvPan;

  @NonNull
  public final TextView tvPlayback;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvTalk;

  @NonNull
  public final TextView tvWarn;

  @NonNull
  public final VideoView videoView;

  /**
   * Receives views that the subclass has already located and cast. The view parameters must stay
   * in exactly this order: five are AppCompatImageView, five are RelativeLayout and five are
   * TextView, so a swap such as ivPan and ivPlayback would still compile but wire the wrong view.
   */
  protected DeviceCameraActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContainer, AppCompatImageView ivPan, AppCompatImageView ivPlayback,
      AppCompatImageView ivRecord, AppCompatImageView ivTalk, AppCompatImageView ivWarn,
      LinearLayout llBottom, RelativeLayout rlPan, RelativeLayout rlPlayback,
      RelativeLayout rlRecord, RelativeLayout rlTalk, RelativeLayout rlWarn, View toolBar,
      TextView tvPan, TextView tvPlayback, TextView tvRecord, TextView tvTalk, TextView tvWarn,
      VideoView videoView) {
    // _localFieldCount sizes the base class's table of observed fields; the implementation below
    // passes 0 because it observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.ivPan = ivPan;
    this.ivPlayback = ivPlayback;
    this.ivRecord = ivRecord;
    this.ivTalk = ivTalk;
    this.ivWarn = ivWarn;
    this.llBottom = llBottom;
    this.rlPan = rlPan;
    this.rlPlayback = rlPlayback;
    this.rlRecord = rlRecord;
    this.rlTalk = rlTalk;
    this.rlWarn = rlWarn;
    this.toolBar = toolBar;
    this.tvPan = tvPan;
    this.tvPlayback = tvPlayback;
    this.tvRecord = tvRecord;
    this.tvTalk = tvTalk;
    this.tvWarn = tvWarn;
    this.videoView = videoView;
  }

  /**
   * Default entry point when a parent is known; with attachToRoot true the new tree is added to
   * root, and the binding is returned rather than the view.
   */
  @NonNull
  public static DeviceCameraActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceCameraActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so every overload yields a binding for the same layout,
    // whatever inflater or parent is given.
    return ViewDataBinding.<DeviceCameraActivityBinding>inflateInternal(inflater, R.layout.device_camera_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceCameraActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller attaches the tree itself, for example through
    // setContentView(binding.getRoot()).
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceCameraActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceCameraActivityBinding>inflateInternal(inflater, R.layout.device_camera_activity, null, false, component);
  }

  /**
   * For a view tree that already exists; the view should be the root of an inflated
   * device_camera_activity tree.
   */
  public static DeviceCameraActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceCameraActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, hence the cast to this type.
    return (DeviceCameraActivityBinding)bind(component, view, R.layout.device_camera_activity);
  }
}
