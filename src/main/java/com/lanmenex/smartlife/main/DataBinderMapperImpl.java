/*
 * Maps this module's layout resources to their data-binding classes and back.
 * INTERNAL_LAYOUT_ID_LOOKUP turns an R.layout id into a local constant. getDataBinder then checks
 * the root view's tag against the expected tag string before it builds MainActivityBindingImpl or
 * MainSplashActivityBindingImpl. getLayoutId performs the reverse lookup from tag to layout id,
 * and convertBrIdToString names binding variable ids. collectDependencies lists the mappers of the
 * other modules, so layouts that are not handled here can be resolved by them.
 */
package com.lanmenex.smartlife.main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.main.databinding.MainActivityBindingImpl;
import com.lanmenex.smartlife.main.databinding.MainSplashActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, and the
   * lookups test for greater than 0.
   */
  private static final int LAYOUT_MAINACTIVITY = 1;

  private static final int LAYOUT_MAINSPLASHACTIVITY = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmenex.smartlife.main.R.layout.main_activity, LAYOUT_MAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmenex.smartlife.main.R.layout.main_splash_activity, LAYOUT_MAINSPLASHACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any layout id from outside this module yields 0, so the method falls through to null and
    // another mapper can handle it.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The root view's tag identifies which layout variant was inflated, and without it no
      // binding can be chosen.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_MAINACTIVITY: {
          // Only variant 0 exists for each layout, so any other tag value throws instead of
          // binding the wrong class.
          if ("layout/main_activity_0".equals(tag)) {
            return new MainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINSPLASHACTIVITY: {
          if ("layout/main_splash_activity_0".equals(tag)) {
            return new MainSplashActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_splash_activity is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty or null view array has no root to read a tag from, so it returns null before any
    // lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout of this module has several root views, so even a known layout returns null here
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
    // Reverse of the tag check above: for example, "layout/main_activity_0" gives
    // R.layout.main_activity, and an unknown tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id that is not in the table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 10 matches the ten mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.lanmenex.smartlife.blemesh.DataBinderMapperImpl());
    result.add(new com.lanmenex.smartlife.common.DataBinderMapperImpl());
    result.add(new com.lanmenex.smartlife.data.DataBinderMapperImpl());
    result.add(new com.lanmenex.smartlife.family.DataBinderMapperImpl());
    result.add(new com.lanmenex.smartlife.recource.DataBinderMapperImpl());
    result.add(new com.lanmenex.smartlife.rn.DataBinderMapperImpl());
    result.add(new com.lanmenex.smartlife.smart.DataBinderMapperImpl());
    result.add(new com.lanmenex.smartlife.user.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 is the "_all" entry and id 1 is the viewModel variable that the layouts here bind.
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/main_activity_0", com.lanmenex.smartlife.main.R.layout.main_activity);
      sKeys.put("layout/main_splash_activity_0", com.lanmenex.smartlife.main.R.layout.main_splash_activity);
    }
  }
}
