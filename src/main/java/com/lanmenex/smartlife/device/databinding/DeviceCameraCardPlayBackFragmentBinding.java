/*
 * Holds public final references to the eight identified views of
 * device_camera_card_play_back_fragment, each set once in the constructor. The inflate overloads
 * fill in DataBindingUtil's default component and forward to deprecated variants. Those variants
 * call ViewDataBinding.inflateInternal with this layout id, while bind wraps a tree that was
 * inflated elsewhere. In a fragment's view creation, the three-argument inflate fits: pass the
 * container with attachToRoot false and let the fragment manager attach the root.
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

public abstract class DeviceCameraCardPlayBackFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final RelativeLayout rlSelect;

  /**
   * Typed LinearLayout to match the subclass's cast, so the view in the layout must be a
   * LinearLayout or a subclass of one.
   */
  @NonNull
  public final LinearLayout rlWithoutCardContainer;

  @NonNull
  public final TimeRuleView timeRule;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final VideoView videoView;

  /**
   * Parameter order must match the subclass's call. llDate and rlWithoutCardContainer are both
   * LinearLayout, and tvText, tvTime and tvTitle are all TextView, so a swap would compile but
   * bind the wrong views.
   */
  protected DeviceCameraCardPlayBackFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llDate, RelativeLayout rlSelect,
      LinearLayout rlWithoutCardContainer, TimeRuleView timeRule, TextView tvText, TextView tvTime,
      TextView tvTitle, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llDate = llDate;
    this.rlSelect = rlSelect;
    this.rlWithoutCardContainer = rlWithoutCardContainer;
    this.timeRule = timeRule;
    this.tvText = tvText;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.videoView = videoView;
  }

  @NonNull
  public static DeviceCameraCardPlayBackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component fills the deprecated argument, so callers need no component of their
    // own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceCameraCardPlayBackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding attached to the freshly inflated tree; getRoot gives the view to return
    // from the fragment.
    return ViewDataBinding.<DeviceCameraCardPlayBackFragmentBinding>inflateInternal(inflater, R.layout.device_camera_card_play_back_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceCameraCardPlayBackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters from a container are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceCameraCardPlayBackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceCameraCardPlayBackFragmentBinding>inflateInternal(inflater, R.layout.device_camera_card_play_back_fragment, null, false, component);
  }

  /**
   * The view should be the root of an already inflated tree of this layout.
   */
  public static DeviceCameraCardPlayBackFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceCameraCardPlayBackFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, hence the cast.
    return (DeviceCameraCardPlayBackFragmentBinding)bind(component, view, R.layout.device_camera_card_play_back_fragment);
  }
}
