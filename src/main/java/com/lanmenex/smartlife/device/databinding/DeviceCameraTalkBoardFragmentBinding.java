/*
 * Binds layout device_camera_talk_board_fragment, whose only field is the AppCompatImageView
 * ivTalk. The inflate and bind overloads all reach ViewDataBinding with that layout id, and the
 * overloads without a component use DataBindingUtil's default component.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lanmenex.smartlife.device.R;

/**
 * The concrete binding supplies ivTalk through the protected constructor.
 */
public abstract class DeviceCameraTalkBoardFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivTalk;

  /**
   * ivTalk is stored as given; the implementation passes it from slot 1.
   */
  protected DeviceCameraTalkBoardFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivTalk) {
    // The implementation passes 0 local fields, since nothing here is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTalk = ivTalk;
  }

  @NonNull
  public static DeviceCameraTalkBoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's global default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceCameraTalkBoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout into root, attaching only when attachToRoot is true.
    return ViewDataBinding.<DeviceCameraTalkBoardFragmentBinding>inflateInternal(inflater, R.layout.device_camera_talk_board_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceCameraTalkBoardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with a null parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceCameraTalkBoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false mean the caller must add the returned root view itself.
    return ViewDataBinding.<DeviceCameraTalkBoardFragmentBinding>inflateInternal(inflater, R.layout.device_camera_talk_board_fragment, null, false, component);
  }

  public static DeviceCameraTalkBoardFragmentBinding bind(@NonNull View view) {
    // For a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceCameraTalkBoardFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view came from device_camera_talk_board_fragment.
    return (DeviceCameraTalkBoardFragmentBinding)bind(component, view, R.layout.device_camera_talk_board_fragment);
  }
}
