/*
 * Gives typed, non-null access to six views of smart_manual_detail_activity: the scene name row
 * and label, the add-task icon, the add-action area, the task list and the delete label. The
 * inflate methods build a new view tree and return its binding. The bind methods wrap a tree that
 * already exists. Each shorter overload passes DataBindingUtil's default component and forwards to
 * a deprecated overload, which hands this layout id to ViewDataBinding.
 * SmartManualDetailActivityBindingImpl supplies the view instances through the protected
 * constructor.
 */
package com.lanmenex.smartlife.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.smart.R;

/**
 * Typed view references for smart_manual_detail_activity.
 */
public abstract class SmartManualDetailActivityBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clSceneName;

  @NonNull
  public final AppCompatImageView ivAddTask;

  @NonNull
  public final ConstraintLayout layoutAddAction;

  @NonNull
  public final RecyclerView rvSceneTask;

  @NonNull
  public final TextView tvSceneDelete;

  @NonNull
  public final TextView tvSceneName;

  /**
   * Each field is assigned once here, so a binding keeps pointing at the views of the tree it was
   * built from. The subclass passes 0 for _localFieldCount because it observes no fields.
   */
  protected SmartManualDetailActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clSceneName, AppCompatImageView ivAddTask,
      ConstraintLayout layoutAddAction, RecyclerView rvSceneTask, TextView tvSceneDelete,
      TextView tvSceneName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clSceneName = clSceneName;
    this.ivAddTask = ivAddTask;
    this.layoutAddAction = layoutAddAction;
    this.rvSceneTask = rvSceneTask;
    this.tvSceneDelete = tvSceneDelete;
    this.tvSceneName = tvSceneName;
  }

  @NonNull
  public static SmartManualDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmartManualDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is detached, so the caller must
    // place it, for instance with setContentView.
    return ViewDataBinding.<SmartManualDetailActivityBinding>inflateInternal(inflater, R.layout.smart_manual_detail_activity, null, false, component);
  }

  @NonNull
  public static SmartManualDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmartManualDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new tree is added to root; when it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<SmartManualDetailActivityBinding>inflateInternal(inflater, R.layout.smart_manual_detail_activity, root, attachToRoot, component);
  }

  public static SmartManualDetailActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmartManualDetailActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Builds the binding for a tree that is already inflated, looking it up under this layout id
    // instead of inflating again.
    return (SmartManualDetailActivityBinding)bind(component, view, R.layout.smart_manual_detail_activity);
  }
}
