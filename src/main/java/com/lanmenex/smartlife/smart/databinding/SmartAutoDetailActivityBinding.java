/*
 * Exposes the views of the scene detail layout as typed public fields and creates the binding
 * either by inflating R.layout.smart_auto_detail_activity or by attaching to an already inflated
 * view. Callers get an instance from inflate or bind, while the protected constructor is called by
 * the concrete subclass with views it has already looked up. The plain overloads fill in
 * DataBindingUtil's default component and pass through to the deprecated overloads that take one
 * explicitly, so both routes end in the same ViewDataBinding call.
 */
package com.lanmenex.smartlife.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.smart.R;
import com.lanmenex.ui.button.switchbutton.SwitchButton;

public abstract class SmartAutoDetailActivityBinding extends ViewDataBinding {
  /**
   * Every view field is final and assigned exactly once in the constructor, so after inflate or
   * bind each one is ready without further lookups.
   */
  @NonNull
  public final ConstraintLayout clSceneName;

  @NonNull
  public final AppCompatImageView ivAddCondition;

  @NonNull
  public final AppCompatImageView ivAddTask;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivCondition;

  @NonNull
  public final AppCompatImageView ivTask;

  @NonNull
  public final ConstraintLayout layoutActionDefault;

  @NonNull
  public final ConstraintLayout layoutAddAction;

  @NonNull
  public final ConstraintLayout layoutAddCondition;

  @NonNull
  public final ConstraintLayout layoutConditionDefault;

  @NonNull
  public final LinearLayout llConditionType;

  @NonNull
  public final RecyclerView rvSceneCondition;

  @NonNull
  public final RecyclerView rvSceneTask;

  @NonNull
  public final SwitchButton switchSceneEnable;

  @NonNull
  public final TextView tvAddCondition;

  @NonNull
  public final TextView tvAddTask;

  @NonNull
  public final TextView tvConditionType;

  @NonNull
  public final TextView tvSceneDelete;

  @NonNull
  public final TextView tvSceneName;

  @NonNull
  public final CardView viewAddCondition;

  @NonNull
  public final CardView viewAddTask;

  @NonNull
  public final View viewLines;

  @NonNull
  public final View viewLinesTask;

  /**
   * Views arrive in a fixed order that the subclass must match argument by argument; swapping two
   * views of the same type, such as ivAddCondition and ivAddTask, would still compile but bind the
   * wrong widgets.
   */
  protected SmartAutoDetailActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clSceneName, AppCompatImageView ivAddCondition,
      AppCompatImageView ivAddTask, AppCompatImageView ivBg, AppCompatImageView ivCondition,
      AppCompatImageView ivTask, ConstraintLayout layoutActionDefault,
      ConstraintLayout layoutAddAction, ConstraintLayout layoutAddCondition,
      ConstraintLayout layoutConditionDefault, LinearLayout llConditionType,
      RecyclerView rvSceneCondition, RecyclerView rvSceneTask, SwitchButton switchSceneEnable,
      TextView tvAddCondition, TextView tvAddTask, TextView tvConditionType,
      TextView tvSceneDelete, TextView tvSceneName, CardView viewAddCondition,
      CardView viewAddTask, View viewLines, View viewLinesTask) {
    // The local field count goes to the base class, which sizes its tracking of observable fields
    // by it.
    super(_bindingComponent, _root, _localFieldCount);
    this.clSceneName = clSceneName;
    this.ivAddCondition = ivAddCondition;
    this.ivAddTask = ivAddTask;
    this.ivBg = ivBg;
    this.ivCondition = ivCondition;
    this.ivTask = ivTask;
    this.layoutActionDefault = layoutActionDefault;
    this.layoutAddAction = layoutAddAction;
    this.layoutAddCondition = layoutAddCondition;
    this.layoutConditionDefault = layoutConditionDefault;
    this.llConditionType = llConditionType;
    this.rvSceneCondition = rvSceneCondition;
    this.rvSceneTask = rvSceneTask;
    this.switchSceneEnable = switchSceneEnable;
    this.tvAddCondition = tvAddCondition;
    this.tvAddTask = tvAddTask;
    this.tvConditionType = tvConditionType;
    this.tvSceneDelete = tvSceneDelete;
    this.tvSceneName = tvSceneName;
    this.viewAddCondition = viewAddCondition;
    this.viewAddTask = viewAddTask;
    this.viewLines = viewLines;
    this.viewLinesTask = viewLinesTask;
  }

  @NonNull
  public static SmartAutoDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so no parent's layout parameters are applied to
    // the root; use the three-argument form when a parent is available.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmartAutoDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Both single-inflater routes end here, handing the layout id to inflateInternal, which
    // inflates the layout and returns the binding created for it.
    return ViewDataBinding.<SmartAutoDetailActivityBinding>inflateInternal(inflater, R.layout.smart_auto_detail_activity, null, false, component);
  }

  @NonNull
  public static SmartAutoDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the deprecated overload, so both paths share
    // one inflation call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmartAutoDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SmartAutoDetailActivityBinding>inflateInternal(inflater, R.layout.smart_auto_detail_activity, root, attachToRoot, component);
  }

  public static SmartAutoDetailActivityBinding bind(@NonNull View view) {
    // Attaches to a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmartAutoDetailActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the base bind with this layout id and casts the returned binding to this type.
    return (SmartAutoDetailActivityBinding)bind(component, view, R.layout.smart_auto_detail_activity);
  }
}
