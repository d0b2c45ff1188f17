/*
 * Holds the record board views of device_camera_record_board_fragment: two AppCompatImageViews,
 * ivRecord and ivScreenshot, and the TextView tvRecordTime. It also provides static factories to
 * inflate that layout or bind an existing root. Every factory ends in ViewDataBinding's
 * inflateInternal or bind with the same layout id. The overloads without a component use
 * DataBindingUtil's default, and those that take one are deprecated.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lanmenex.smartlife.device.R;

public abstract class DeviceCameraRecordBoardFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivRecord;

  @NonNull
  public final AppCompatImageView ivScreenshot;

  @NonNull
  public final TextView tvRecordTime;

  /**
   * The subclass supplies the three views in this order; the two image views share a type, so
   * swapping them would compile but assign the wrong views.
   */
  protected DeviceCameraRecordBoardFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivRecord,
      AppCompatImageView ivScreenshot,
      TextView tvRecordTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRecord = ivRecord;
    this.ivScreenshot = ivScreenshot;
    this.tvRecordTime = tvRecordTime;
  }

  @NonNull
  public static DeviceCameraRecordBoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceCameraRecordBoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The attach flag decides whether the tree joins root or only takes root's layout params.
    return ViewDataBinding.<DeviceCameraRecordBoardFragmentBinding>inflateInternal(inflater, R.layout.device_camera_record_board_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceCameraRecordBoardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceCameraRecordBoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceCameraRecordBoardFragmentBinding>inflateInternal(inflater, R.layout.device_camera_record_board_fragment, null, false, component);
  }

  public static DeviceCameraRecordBoardFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceCameraRecordBoardFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by this layout id and casts it, so the view should be this layout's
    // root.
    return (DeviceCameraRecordBoardFragmentBinding)bind(component, view, R.layout.device_camera_record_board_fragment);
  }
}
