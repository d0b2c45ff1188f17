/*
 * Declares typed handles for the new family screen (a LinearLayout named btnCreate, a RecyclerView
 * list and a title text) plus static factories that inflate or attach that layout. Overloads
 * without a component use DataBindingUtil's default one and end in inflateInternal with
 * R.layout.family_new_activity.
 */
package com.lanmenex.smartlife.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.family.R;

public abstract class FamilyNewActivityBinding extends ViewDataBinding {
  /**
   * Here btnCreate is a LinearLayout, unlike the TextView of the same name in
   * FamilyManagerActivityBinding.
   */
  @NonNull
  public final LinearLayout btnCreate;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  protected FamilyNewActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnCreate,
      RecyclerView list,
      TextView title) {
    // Views are stored only after the base constructor has run.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCreate = btnCreate;
    this.list = list;
    this.title = title;
  }

  @NonNull
  public static FamilyNewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyNewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FamilyNewActivityBinding>inflateInternal(inflater, R.layout.family_new_activity, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyNewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyNewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Built without a parent; the caller attaches the returned root.
    return ViewDataBinding.<FamilyNewActivityBinding>inflateInternal(inflater, R.layout.family_new_activity, null, false, component);
  }

  public static FamilyNewActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FamilyNewActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for the view to this type, for views inflated from this layout.
    return (FamilyNewActivityBinding)bind(component, view, R.layout.family_new_activity);
  }
}
