/*
 * Holds public final references to the six identified views of
 * device_camera_cloud_play_back_fragment, assigned once in the constructor. The inflate overloads
 * fill in DataBindingUtil's default component and forward to deprecated variants that call
 * ViewDataBinding.inflateInternal with this layout id. The bind overloads cast the binding made
 * for a tree that already exists. Compared with the card playback binding above, it has no tvText
 * or rlWithoutCardContainer fields.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.widget.TimeRuleView;
import com.lanmenex.smartlife.common.widget.videoview.VideoView;
import com.lanmenex.smartlife.device.R;

public abstract class DeviceCameraCloudPlayBackFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final RelativeLayout rlSelect;

  @NonNull
  public final TimeRuleView timeRule;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final VideoView videoView;

  /**
   * tvTime and tvTitle are both TextView, so a concrete subclass must pass them in this order or
   * the two fields would point at each other's views.
   */
  protected DeviceCameraCloudPlayBackFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llDate, RelativeLayout rlSelect, TimeRuleView timeRule,
      TextView tvTime, TextView tvTitle, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llDate = llDate;
    this.rlSelect = rlSelect;
    this.timeRule = timeRule;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.videoView = videoView;
  }

  @NonNull
  public static DeviceCameraCloudPlayBackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a container and attachToRoot false, the returned root is left for the fragment manager
    // to attach.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceCameraCloudPlayBackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed layout id means every overload yields a binding for this layout only.
    return ViewDataBinding.<DeviceCameraCloudPlayBackFragmentBinding>inflateInternal(inflater, R.layout.device_camera_cloud_play_back_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceCameraCloudPlayBackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout parameters apply.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceCameraCloudPlayBackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceCameraCloudPlayBackFragmentBinding>inflateInternal(inflater, R.layout.device_camera_cloud_play_back_fragment, null, false, component);
  }

  public static DeviceCameraCloudPlayBackFragmentBinding bind(@NonNull View view) {
    // The view should be the root of an inflated tree of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceCameraCloudPlayBackFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the general ViewDataBinding returned by the base bind.
    return (DeviceCameraCloudPlayBackFragmentBinding)bind(component, view, R.layout.device_camera_cloud_play_back_fragment);
  }
}
