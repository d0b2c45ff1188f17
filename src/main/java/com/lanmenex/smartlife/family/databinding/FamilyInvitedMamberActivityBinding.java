/*
 * Abstract data binding for the family_invited_mamber_activity layout that exposes its
 * SmartEditText as edit. The inflate overloads without a component use DataBindingUtil's default
 * component and delegate to the deprecated overloads, which inflate the layout through
 * ViewDataBinding.inflateInternal. bind works the same way for a view that already exists. The
 * subclass in the Impl file supplies edit from the mapped views.
 */
package com.lanmenex.smartlife.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.widget.SmartEditText;
import com.lanmenex.smartlife.family.R;

public abstract class FamilyInvitedMamberActivityBinding extends ViewDataBinding {
  @NonNull
  public final SmartEditText edit;

  protected FamilyInvitedMamberActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartEditText edit) {
    super(_bindingComponent, _root, _localFieldCount);
    // edit is assigned once at construction and annotated non-null.
    this.edit = edit;
  }

  @NonNull
  public static FamilyInvitedMamberActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root; root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyInvitedMamberActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FamilyInvitedMamberActivityBinding>inflateInternal(inflater, R.layout.family_invited_mamber_activity, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyInvitedMamberActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyInvitedMamberActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is inflated detached.
    return ViewDataBinding.<FamilyInvitedMamberActivityBinding>inflateInternal(inflater, R.layout.family_invited_mamber_activity, null, false, component);
  }

  public static FamilyInvitedMamberActivityBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FamilyInvitedMamberActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (FamilyInvitedMamberActivityBinding)bind(component, view, R.layout.family_invited_mamber_activity);
  }
}
