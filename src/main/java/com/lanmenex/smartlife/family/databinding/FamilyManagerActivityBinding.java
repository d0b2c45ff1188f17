/*
 * Declares the typed view handles for the family manager screen (a create button, an included list
 * layout's binding and a title bar) and the static entry points that build or attach a binding for
 * that layout. Each overload without a component delegates to one that passes DataBindingUtil's
 * default component. Each inflate ends in inflateInternal with R.layout.family_manager_activity,
 * and bind works the same way on a view that is already inflated.
 */
package com.lanmenex.smartlife.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;
import com.lanmenex.smartlife.family.R;

public abstract class FamilyManagerActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCreate;

  /**
   * Binding of the included list layout rather than a bare view, so that layout's own views are
   * reached through it.
   */
  @NonNull
  public final FamilyListLayoutBinding listContent;

  @NonNull
  public final TitleBar toolBar;

  protected FamilyManagerActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCreate,
      FamilyListLayoutBinding listContent,
      TitleBar toolBar) {
    // Fields are assigned after the base constructor returns; a subclass supplies the views it
    // found.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCreate = btnCreate;
    this.listContent = listContent;
    this.toolBar = toolBar;
  }

  @NonNull
  public static FamilyManagerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyManagerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FamilyManagerActivityBinding>inflateInternal(inflater, R.layout.family_manager_activity, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyManagerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyManagerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is not attached anywhere.
    return ViewDataBinding.<FamilyManagerActivityBinding>inflateInternal(inflater, R.layout.family_manager_activity, null, false, component);
  }

  public static FamilyManagerActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FamilyManagerActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view should come from this layout.
    return (FamilyManagerActivityBinding)bind(component, view, R.layout.family_manager_activity);
  }
}
