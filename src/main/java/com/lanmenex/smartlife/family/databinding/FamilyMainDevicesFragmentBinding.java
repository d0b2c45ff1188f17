/*
 * Exposes the devices fragment layout's scroll container, its RecyclerView and a proxy around its
 * ViewStub, and offers static inflate and bind entry points. Every path resolves to
 * R.layout.family_main_devices_fragment. The overloads without a component pass DataBindingUtil's
 * default component. The concrete subclass supplies the views and wraps the stub.
 */
package com.lanmenex.smartlife.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.family.R;

public abstract class FamilyMainDevicesFragmentBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollView devicesContent;

  @NonNull
  public final RecyclerView list;

  /**
   * Wraps the layout's ViewStub. The stubbed content and its binding exist only after the stub has
   * been inflated through this proxy, so getBinding on it returns null before then.
   */
  @NonNull
  public final ViewStubProxy viewStub;

  protected FamilyMainDevicesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView devicesContent,
      RecyclerView list,
      ViewStubProxy viewStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.devicesContent = devicesContent;
    this.list = list;
    this.viewStub = viewStub;
  }

  /**
   * When attachToRoot is true the inflated views are added to root; otherwise root only lends its
   * layout parameters.
   */
  @NonNull
  public static FamilyMainDevicesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyMainDevicesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FamilyMainDevicesFragmentBinding>inflateInternal(inflater, R.layout.family_main_devices_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyMainDevicesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the root view comes back detached and without
   * parent-derived layout parameters.
   */
  @NonNull
  @Deprecated
  public static FamilyMainDevicesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FamilyMainDevicesFragmentBinding>inflateInternal(inflater, R.layout.family_main_devices_fragment, null, false, component);
  }

  /**
   * The view has to be the root of this layout's inflation for the lookup by layout id to produce
   * this binding type.
   */
  public static FamilyMainDevicesFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FamilyMainDevicesFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (FamilyMainDevicesFragmentBinding)bind(component, view, R.layout.family_main_devices_fragment);
  }
}
