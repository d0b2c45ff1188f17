/*
 * Describes the weather panel layout: city, humidity, wind and weather texts plus a weather icon.
 * Static inflate and bind methods create the binding from R.layout.family_main_weather, using
 * DataBindingUtil's default component unless one is passed. The binding declares no variable, so
 * values reach these views only by writing to the fields.
 */
package com.lanmenex.smartlife.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.family.R;

/**
 * Used both on its own through inflate and bind, and as the included weatherContent of the main
 * fragment binding, where its passes run inside the parent's pass.
 */
public abstract class FamilyMainWeatherBinding extends ViewDataBinding {
  @NonNull
  public final TextView cityInfo;

  @NonNull
  public final TextView humValue;

  @NonNull
  public final ImageView weatherIcon;

  @NonNull
  public final TextView weatherInfo;

  @NonNull
  public final TextView windValue;

  /**
   * The views are received from the concrete subclass in field order and never change after
   * construction.
   */
  protected FamilyMainWeatherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cityInfo,
      TextView humValue,
      ImageView weatherIcon,
      TextView weatherInfo,
      TextView windValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cityInfo = cityInfo;
    this.humValue = humValue;
    this.weatherIcon = weatherIcon;
    this.weatherInfo = weatherInfo;
    this.windValue = windValue;
  }

  /**
   * Adds the new views to root only when attachToRoot is true; otherwise root provides layout
   * parameters.
   */
  @NonNull
  public static FamilyMainWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyMainWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FamilyMainWeatherBinding>inflateInternal(inflater, R.layout.family_main_weather, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyMainWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and false, so the root view comes back detached.
   */
  @NonNull
  @Deprecated
  public static FamilyMainWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FamilyMainWeatherBinding>inflateInternal(inflater, R.layout.family_main_weather, null, false, component);
  }

  /**
   * The view must be the root of a family_main_weather inflation for the lookup by layout id to
   * yield this type.
   */
  public static FamilyMainWeatherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FamilyMainWeatherBinding bind(@NonNull View view, @Nullable Object component) {
    return (FamilyMainWeatherBinding)bind(component, view, R.layout.family_main_weather);
  }
}
