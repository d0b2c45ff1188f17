/*
 * Typed binding for login_ver_code_fragment with no bindable variables, exposing its next button,
 * the SeparateEditText named codeEdit and the sendTips text view. The constructor stores the three
 * views once. The static inflate and bind factories forward to ViewDataBinding with this layout's
 * id, using DataBindingUtil's default component when the caller gives none.
 */
package com.lanmenex.smartlife.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.login.R;

public abstract class LoginVerCodeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnNext;

  /**
   * Widget from the common module; the view mapped to code_edit must be of this class for the
   * subclass cast to succeed.
   */
  @NonNull
  public final com.lanmenex.smartlife.common.widget.SeparateEditText codeEdit;

  @NonNull
  public final android.widget.TextView sendTips;

  protected LoginVerCodeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnNext,
      com.lanmenex.smartlife.common.widget.SeparateEditText codeEdit,
      android.widget.TextView sendTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.codeEdit = codeEdit;
    this.sendTips = sendTips;
  }

  @NonNull
  public static LoginVerCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginVerCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing root with attachToRoot false lets root supply layout params without adding the view
    // to it.
    return ViewDataBinding.<LoginVerCodeFragmentBinding>inflateInternal(inflater, R.layout.login_ver_code_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LoginVerCodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginVerCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no parent layout params.
    return ViewDataBinding.<LoginVerCodeFragmentBinding>inflateInternal(inflater, R.layout.login_ver_code_fragment, null, false, component);
  }

  @NonNull
  public static LoginVerCodeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginVerCodeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from login_ver_code_fragment; the layout id selects
    // which binding is built.
    return (LoginVerCodeFragmentBinding)bind(component, view, R.layout.login_ver_code_fragment);
  }
}
