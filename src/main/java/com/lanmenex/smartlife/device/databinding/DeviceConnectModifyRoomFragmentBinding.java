/*
 * Holds the views of the device_connect_modify_room_fragment layout: a TextView btnAddRoom, a
 * Button btnNext, a RecyclerView list, and topPanel, the nested binding of the included top icon
 * layout. The constructor stores the views and registers topPanel as a contained binding. The
 * static inflate and bind methods create or wrap the layout, and the non-deprecated overloads
 * forward the default component to the deprecated ones.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.device.R;

public abstract class DeviceConnectModifyRoomFragmentBinding extends ViewDataBinding {
  /**
   * Declared as a TextView even though the name starts with btn. Callers handle it as a TextView.
   */
  public final TextView btnAddRoom;

  public final Button btnNext;

  /**
   * The RecyclerView gets its adapter and layout manager from the caller.
   */
  public final RecyclerView list;

  /**
   * Nested binding for the included top icon layout, reached through topPanel.icon.
   */
  public final DeviceCommonTopIconLayoutBinding topPanel;

  protected DeviceConnectModifyRoomFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnAddRoom, Button btnNext, RecyclerView list,
      DeviceCommonTopIconLayoutBinding topPanel) {
    // View fields are set only after the superclass constructor returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddRoom = btnAddRoom;
    this.btnNext = btnNext;
    this.list = list;
    this.topPanel = topPanel;
    // Registers topPanel as a child so it is linked to this binding.
    setContainedBinding(this.topPanel);
  }

  @NonNull
  public static DeviceConnectModifyRoomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // root must be non-null here. The call forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceConnectModifyRoomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates device_connect_modify_room_fragment together with its included top icon layout.
    return ViewDataBinding.<DeviceConnectModifyRoomFragmentBinding>inflateInternal(inflater, R.layout.device_connect_modify_room_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceConnectModifyRoomFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceConnectModifyRoomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view is detached.
    return ViewDataBinding.<DeviceConnectModifyRoomFragmentBinding>inflateInternal(inflater, R.layout.device_connect_modify_room_fragment, null, false, component);
  }

  public static DeviceConnectModifyRoomFragmentBinding bind(@NonNull View view) {
    // Uses the default component to wrap a view that is already inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceConnectModifyRoomFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for an existing device_connect_modify_room_fragment view and casts it
    // to this type.
    return (DeviceConnectModifyRoomFragmentBinding)bind(component, view, R.layout.device_connect_modify_room_fragment);
  }
}
