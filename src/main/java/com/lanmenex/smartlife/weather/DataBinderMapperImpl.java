/*
 * Tells the data binding runtime how to build bindings for this module's single bound layout,
 * weather_detial_activity, and which other modules' mappers exist. A layout resource id is first
 * turned into a local code. The root view's tag must then equal one exact string before the
 * binding is created. Tags and BR ids are looked up the other way through two small static tables.
 */
package com.lanmenex.smartlife.weather;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.weather.databinding.WeatherDetialActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local code for weather_detial_activity. It is positive, so it passes the > 0 checks, where
   * 0 means the layout is not one of this module's.
   */
  private static final int LAYOUT_WEATHERDETIALACTIVITY = 1;

  /**
   * Maps the resource id of weather_detial_activity to the local constant; any other id reads back 0
   * and falls through to null.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmenex.smartlife.weather.R.layout.weather_detial_activity, LAYOUT_WEATHERDETIALACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The weather layout id gives 1 and enters the switch. Any other layout id gives 0, and the
    // method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout with an untagged root throws here; it does not return null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_WEATHERDETIALACTIVITY: {
          // Only this exact tag is accepted. Any other tag on this layout throws instead of
          // returning null.
          if ("layout/weather_detial_activity_0".equals(tag)) {
            return new WeatherDetialActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for weather_detial_activity is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // In the multi-root form, a null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There are no cases here, so even the known layout returns null in the multi-root form,
      // after the tag check.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The reverse of the tag check: the exact tag string gives the layout resource id, and
    // anything else gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR id 0 has a name (_all); every other id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 6 matches the six mappers added, which are returned so the runtime can
    // consult them as well.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.lanmenex.smartlife.blemesh.DataBinderMapperImpl());
    result.add(new com.lanmenex.smartlife.common.DataBinderMapperImpl());
    result.add(new com.lanmenex.smartlife.data.DataBinderMapperImpl());
    result.add(new com.lanmenex.smartlife.recource.DataBinderMapperImpl());
    return result;
  }

  /**
   * These nested holder classes build their tables on first use, not when this class loads.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/weather_detial_activity_0", com.lanmenex.smartlife.weather.R.layout.weather_detial_activity);
    }
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }
}
