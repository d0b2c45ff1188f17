/*
 * Gives typed access to the views of the weather_detial_activity layout, each held in a final
 * field that is set once in the constructor. Every static inflate and bind overload ends in a
 * library call that carries this layout's id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to their deprecated twins. The constructor receives the
 * view instances from a subclass rather than finding them itself.
 */
package com.lanmenex.smartlife.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.widget.CommonListItemView;
import com.lanmenex.smartlife.weather.R;

/**
 * Abstract with a protected constructor, so instances come from the static factories, which cast
 * the library's result to this type; WeatherDetialActivityBindingImpl is the subclass that
 * supplies the views.
 */
public abstract class WeatherDetialActivityBinding extends ViewDataBinding {
  @NonNull
  public final CommonListItemView bodyTemp;

  @NonNull
  public final FrameLayout bottomBox;

  @NonNull
  public final CommonListItemView hum;

  /**
   * Typed as plain View, so only View methods are available on the toolbar and unit views without
   * a cast.
   */
  @NonNull
  public final View toolBar;

  @NonNull
  public final FrameLayout topBox;

  @NonNull
  public final CommonListItemView uiWindSpeed;

  @NonNull
  public final AppCompatImageView weatherBottomBlurImg;

  @NonNull
  public final TextView weatherLocate;

  @NonNull
  public final TextView weatherTemp;

  @NonNull
  public final TextView weatherTempDesc;

  @NonNull
  public final AppCompatImageView weatherTempImg;

  @NonNull
  public final AppCompatImageView weatherTopBlurImg;

  @NonNull
  public final View weatherUnit;

  @NonNull
  public final CommonListItemView weatherVis;

  @NonNull
  public final CommonListItemView wind;

  /**
   * The view parameters are matched by position, so a subclass must pass them in exactly this
   * order or fields get the wrong views or fail the casts.
   */
  protected WeatherDetialActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonListItemView bodyTemp, FrameLayout bottomBox, CommonListItemView hum, View toolBar,
      FrameLayout topBox, CommonListItemView uiWindSpeed, AppCompatImageView weatherBottomBlurImg,
      TextView weatherLocate, TextView weatherTemp, TextView weatherTempDesc,
      AppCompatImageView weatherTempImg, AppCompatImageView weatherTopBlurImg, View weatherUnit,
      CommonListItemView weatherVis, CommonListItemView wind) {
    // Hands the root view and the count of observed local fields to ViewDataBinding before the
    // view fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.bodyTemp = bodyTemp;
    this.bottomBox = bottomBox;
    this.hum = hum;
    this.toolBar = toolBar;
    this.topBox = topBox;
    this.uiWindSpeed = uiWindSpeed;
    this.weatherBottomBlurImg = weatherBottomBlurImg;
    this.weatherLocate = weatherLocate;
    this.weatherTemp = weatherTemp;
    this.weatherTempDesc = weatherTempDesc;
    this.weatherTempImg = weatherTempImg;
    this.weatherTopBlurImg = weatherTopBlurImg;
    this.weatherUnit = weatherUnit;
    this.weatherVis = weatherVis;
    this.wind = wind;
  }

  @NonNull
  public static WeatherDetialActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument overload, with the default component filled in.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static WeatherDetialActivityBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // Inflates with a null parent and attachToRoot false, so the caller gets a detached root view
    // and must place it, for example through setContentView.
    return ViewDataBinding.<WeatherDetialActivityBinding>inflateInternal(inflater, R.layout.weather_detial_activity, null, false, component);
  }

  @NonNull
  public static WeatherDetialActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, keeping root and attachToRoot as given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static WeatherDetialActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, Object component) {
    // With a non-null root and attachToRoot true, the inflated hierarchy is added to root; with
    // false, root only supplies layout parameters.
    return ViewDataBinding.<WeatherDetialActivityBinding>inflateInternal(inflater, R.layout.weather_detial_activity, root, attachToRoot, component);
  }

  @NonNull
  public static WeatherDetialActivityBinding bind(@NonNull View view) {
    // Binds an already inflated view rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static WeatherDetialActivityBinding bind(@NonNull View view, Object component) {
    // The library looks up the binding by this layout id, and the result is narrowed to this type.
    return (WeatherDetialActivityBinding)bind(component, view, R.layout.weather_detial_activity);
  }
}
