/*
 * Holds the views of the device_connect_modify_name_fragment layout: a Button, a SmartEditText and
 * topPanel. topPanel is a nested DeviceCommonTopIconLayoutBinding for an included top icon layout,
 * not a plain view. The constructor registers topPanel as a contained binding after storing it.
 * The static inflate and bind methods create or wrap the layout, and the non-deprecated overloads
 * forward the default component to the deprecated ones.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.widget.SmartEditText;
import com.lanmenex.smartlife.device.R;

public abstract class DeviceConnectModifyNameFragmentBinding extends ViewDataBinding {
  public final Button btnNext;

  public final SmartEditText deviceNameEdit;

  /**
   * Binding of the included top icon layout. Its icon is reached as topPanel.icon.
   */
  public final DeviceCommonTopIconLayoutBinding topPanel;

  protected DeviceConnectModifyNameFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNext, SmartEditText deviceNameEdit,
      DeviceCommonTopIconLayoutBinding topPanel) {
    // Views are assigned after the superclass constructor, so topPanel can be registered only once
    // the field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.deviceNameEdit = deviceNameEdit;
    this.topPanel = topPanel;
    // Registers topPanel as a child of this binding.
    setContainedBinding(this.topPanel);
  }

  @NonNull
  public static DeviceConnectModifyNameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // root must be non-null here. The call forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceConnectModifyNameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates device_connect_modify_name_fragment, including the nested top icon layout, and
    // returns the outer binding.
    return ViewDataBinding.<DeviceConnectModifyNameFragmentBinding>inflateInternal(inflater, R.layout.device_connect_modify_name_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceConnectModifyNameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceConnectModifyNameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned view is detached.
    return ViewDataBinding.<DeviceConnectModifyNameFragmentBinding>inflateInternal(inflater, R.layout.device_connect_modify_name_fragment, null, false, component);
  }

  public static DeviceConnectModifyNameFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceConnectModifyNameFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an already inflated view of this layout and casts the binding that is found to this
    // type.
    return (DeviceConnectModifyNameFragmentBinding)bind(component, view, R.layout.device_connect_modify_name_fragment);
  }
}
