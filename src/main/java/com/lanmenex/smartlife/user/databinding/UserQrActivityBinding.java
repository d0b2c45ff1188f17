/*
 * Declares the views of the user_qr_activity layout as public final fields that a subclass
 * constructor fills once from already-located views. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id; the overloads without a component argument
 * supply DataBindingUtil.getDefaultComponent(). The bind methods wrap a view tree already inflated
 * from the same layout instead of inflating a new one. The layout declares no variables, so the
 * binding serves only as typed access to its views.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.user.R;

public abstract class UserQrActivityBinding extends ViewDataBinding {
  /**
   * Typed as TextView, so the view with id guide_top must be a TextView or the subclass's cast
   * fails.
   */
  @NonNull
  public final TextView guideTop;

  /**
   * A ConstraintLayout Guideline is held here like any other view, though it only positions its
   * siblings.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView qtCodeImg;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvQr;

  @NonNull
  public final TextView tvTitleTwo;

  @NonNull
  public final TextView userGuideTitle0;

  @NonNull
  public final TextView userGuideTitle1;

  /**
   * The View-typed fields hold plain views whose concrete class is not needed by callers.
   */
  @NonNull
  public final View viewGuideOneBg;

  @NonNull
  public final View viewGuideOneInsideBg;

  @NonNull
  public final View viewGuideTwoBg;

  @NonNull
  public final View viewLineOne;

  @NonNull
  public final View viewLineThree;

  /**
   * _localFieldCount tells the ViewDataBinding base how many observable fields to track; the
   * implementing subclass passes 0.
   */
  protected UserQrActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView guideTop, Guideline guideline, AppCompatImageView qtCodeImg, TextView tvAccount,
      TextView tvQr, TextView tvTitleTwo, TextView userGuideTitle0, TextView userGuideTitle1,
      View viewGuideOneBg, View viewGuideOneInsideBg, View viewGuideTwoBg, View viewLineOne,
      View viewLineThree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideTop = guideTop;
    this.guideline = guideline;
    this.qtCodeImg = qtCodeImg;
    this.tvAccount = tvAccount;
    this.tvQr = tvQr;
    this.tvTitleTwo = tvTitleTwo;
    this.userGuideTitle0 = userGuideTitle0;
    this.userGuideTitle1 = userGuideTitle1;
    this.viewGuideOneBg = viewGuideOneBg;
    this.viewGuideOneInsideBg = viewGuideOneInsideBg;
    this.viewGuideTwoBg = viewGuideTwoBg;
    this.viewLineOne = viewLineOne;
    this.viewLineThree = viewLineThree;
  }

  @NonNull
  public static UserQrActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must place getRoot() in a
    // hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserQrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent means LayoutInflater ignores layout params declared on the layout's
    // root element.
    return ViewDataBinding.<UserQrActivityBinding>inflateInternal(inflater, R.layout.user_qr_activity, null, false, component);
  }

  @NonNull
  public static UserQrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the parent only provides layout params and the inflated root is
    // not added to it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserQrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<UserQrActivityBinding>inflateInternal(inflater, R.layout.user_qr_activity, parent, attachToParent, component);
  }

  public static UserQrActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserQrActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind call looks up or creates the binding for view under this layout id, and the
    // cast assumes view belongs to user_qr_activity.
    return (UserQrActivityBinding)bind(component, view, R.layout.user_qr_activity);
  }
}
