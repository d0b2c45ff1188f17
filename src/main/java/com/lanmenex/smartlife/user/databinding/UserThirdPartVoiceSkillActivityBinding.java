/*
 * Gives typed access to the RecyclerView list, the empty-data LinearLayout and the
 * NestedScrollView of user_third_part_voice_skill_activity. All three are final once the
 * constructor runs, and there is no bindable variable. Callers obtain an instance through inflate,
 * which creates the tree from R.layout.user_third_part_voice_skill_activity, or through bind on a
 * view already inflated from that layout. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to the deprecated overload that takes one, so every path
 * ends in inflateInternal or ViewDataBinding.bind.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.user.R;

/**
 * Typed handles to the skill list and the empty view of user_third_part_voice_skill_activity.
 */
public abstract class UserThirdPartVoiceSkillActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llDataEmpty;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Parameters run list, empty view, scroll view. A subclass must pass its slots in this order
   * even though the id table numbers them differently.
   */
  protected UserThirdPartVoiceSkillActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list,
      LinearLayout llDataEmpty,
      NestedScrollView nestedScrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.llDataEmpty = llDataEmpty;
    this.nestedScrollView = nestedScrollView;
  }

  @NonNull
  public static UserThirdPartVoiceSkillActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserThirdPartVoiceSkillActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserThirdPartVoiceSkillActivityBinding>inflateInternal(inflater, R.layout.user_third_part_voice_skill_activity, null, false, component);
  }

  @NonNull
  public static UserThirdPartVoiceSkillActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserThirdPartVoiceSkillActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent true adds the new tree to parent at once; false only borrows the parent's
    // layout params.
    return ViewDataBinding.<UserThirdPartVoiceSkillActivityBinding>inflateInternal(inflater, R.layout.user_third_part_voice_skill_activity, parent, attachToParent, component);
  }

  public static UserThirdPartVoiceSkillActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserThirdPartVoiceSkillActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (UserThirdPartVoiceSkillActivityBinding)bind(component, view, R.layout.user_third_part_voice_skill_activity);
  }
}
