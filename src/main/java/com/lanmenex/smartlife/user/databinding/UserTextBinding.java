/*
 * Provides a binding type for user_text that holds no view fields and no variables, so it only
 * gives access to the inflated root through ViewDataBinding. inflate creates the tree from
 * R.layout.user_text, and bind wraps an existing view of that layout. Each overload without a
 * component argument forwards DataBindingUtil.getDefaultComponent() to its deprecated counterpart.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.user.R;

/**
 * user_text has no views with ids.
 */
public abstract class UserTextBinding extends ViewDataBinding {
  /**
   * Takes no view arguments, because no view in the layout is bound by id.
   */
  protected UserTextBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static UserTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached view tree, because the parent is null and attachToParent is false.
    return ViewDataBinding.<UserTextBinding>inflateInternal(inflater, R.layout.user_text, null, false, component);
  }

  @NonNull
  public static UserTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<UserTextBinding>inflateInternal(inflater, R.layout.user_text, parent, attachToParent, component);
  }

  public static UserTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails if the view's binding is of another type.
    return (UserTextBinding)bind(component, view, R.layout.user_text);
  }
}
