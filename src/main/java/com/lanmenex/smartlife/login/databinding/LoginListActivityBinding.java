/*
 * Gives typed access to the login_list_activity views: a country list with a side SlideBar, and a
 * search box with its own result list and empty-result text, each group held in a frame layout.
 * There are no bindable variables. All inflate and bind overloads reach the Data Binding library
 * with this layout's id, and those without a component use DataBindingUtil's default one.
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

public abstract class LoginListActivityBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout groupSearch;

  @NonNull
  public final android.widget.FrameLayout groupSlide;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rlvCountry;

  @NonNull
  public final android.widget.TextView searchEmpty;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView searchRlv;

  @NonNull
  public final android.widget.EditText searchTitle;

  /**
   * The Impl casts slot 7 to this type, so the layout's view in that slot must be a SlideBar.
   */
  @NonNull
  public final com.lanmenex.smartlife.login.country.SlideBar slideBar;

  /**
   * Views arrive in the slot order the Impl uses and are stored as given.
   */
  protected LoginListActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout groupSearch,
      android.widget.FrameLayout groupSlide,
      androidx.recyclerview.widget.RecyclerView rlvCountry,
      android.widget.TextView searchEmpty,
      androidx.recyclerview.widget.RecyclerView searchRlv,
      android.widget.EditText searchTitle,
      com.lanmenex.smartlife.login.country.SlideBar slideBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupSearch = groupSearch;
    this.groupSlide = groupSlide;
    this.rlvCountry = rlvCountry;
    this.searchEmpty = searchEmpty;
    this.searchRlv = searchRlv;
    this.searchTitle = searchTitle;
    this.slideBar = slideBar;
  }

  @NonNull
  public static LoginListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoginListActivityBinding>inflateInternal(inflater, R.layout.login_list_activity, root, attachToRoot, component);
  }

  @NonNull
  public static LoginListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root comes back unattached and takes no
    // layout params from a parent.
    return ViewDataBinding.<LoginListActivityBinding>inflateInternal(inflater, R.layout.login_list_activity, null, false, component);
  }

  @NonNull
  public static LoginListActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginListActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of login_list_activity, and the result is cast to this
    // type.
    return (LoginListActivityBinding)bind(component, view, R.layout.login_list_activity);
  }
}
