/*
 * Gives typed access to the login_choose_server_activity views, the server list and the save text,
 * with no bindable variables. The inflate and bind overloads all reach the Data Binding library
 * with this layout's id, and those without a component pass DataBindingUtil's default one.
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

public abstract class LoginChooseServerActivityBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvServer;

  @NonNull
  public final android.widget.TextView tvSave;

  protected LoginChooseServerActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView rvServer,
      android.widget.TextView tvSave) {
    // The local field count is forwarded to the library unchanged, and the two views are stored as
    // they are passed in.
    super(_bindingComponent, _root, _localFieldCount);
    this.rvServer = rvServer;
    this.tvSave = tvSave;
  }

  @NonNull
  public static LoginChooseServerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginChooseServerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoginChooseServerActivityBinding>inflateInternal(inflater, R.layout.login_choose_server_activity, root, attachToRoot, component);
  }

  @NonNull
  public static LoginChooseServerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginChooseServerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root is returned unattached and takes no
    // layout params from a parent.
    return ViewDataBinding.<LoginChooseServerActivityBinding>inflateInternal(inflater, R.layout.login_choose_server_activity, null, false, component);
  }

  @NonNull
  public static LoginChooseServerActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginChooseServerActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of login_choose_server_activity, and the result is cast
    // to this type.
    return (LoginChooseServerActivityBinding)bind(component, view, R.layout.login_choose_server_activity);
  }
}
