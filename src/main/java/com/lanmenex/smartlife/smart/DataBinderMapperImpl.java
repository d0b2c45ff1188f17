/*
 * Tells the Android data binding runtime which generated binding class to create for each of this
 * module's ten layouts. Layout resource IDs are first translated to module-local constants 1 to 10
 * through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then checks the root view's tag against the
 * expected layout tag before constructing the matching binding. getLayoutId and
 * convertBrIdToString answer reverse lookups from the two nested tables, and collectDependencies
 * returns six further mappers. The constants, the lookup table, the switch and InnerLayoutIdLookup
 * must all list the same layouts to stay consistent.
 */
package com.lanmenex.smartlife.smart;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.smart.databinding.SmartAutoDetailActivityBindingImpl;
import com.lanmenex.smartlife.smart.databinding.SmartConditionSettingActivityBindingImpl;
import com.lanmenex.smartlife.smart.databinding.SmartDeviceFeaturesActivityBindingImpl;
import com.lanmenex.smartlife.smart.databinding.SmartIntelligentAutoBindingImpl;
import com.lanmenex.smartlife.smart.databinding.SmartIntelligentFragmentBindingImpl;
import com.lanmenex.smartlife.smart.databinding.SmartIntelligentManualBindingImpl;
import com.lanmenex.smartlife.smart.databinding.SmartManualDetailActivityBindingImpl;
import com.lanmenex.smartlife.smart.databinding.SmartSleepModeRecommendActivityBindingImpl;
import com.lanmenex.smartlife.smart.databinding.SmartTaskSettingActivityBindingImpl;
import com.lanmenex.smartlife.smart.databinding.SmartTimerActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local constants start at 1 because SparseIntArray.get returns 0 for an absent key, and
     * getDataBinder treats 0 as a layout that is not one of this module's.
     */
    private static final int LAYOUT_SMARTAUTODETAILACTIVITY = 1;

    private static final int LAYOUT_SMARTCONDITIONSETTINGACTIVITY = 2;

    private static final int LAYOUT_SMARTDEVICEFEATURESACTIVITY = 3;

    private static final int LAYOUT_SMARTINTELLIGENTAUTO = 4;

    private static final int LAYOUT_SMARTINTELLIGENTFRAGMENT = 5;

    private static final int LAYOUT_SMARTINTELLIGENTMANUAL = 6;

    private static final int LAYOUT_SMARTMANUALDETAILACTIVITY = 7;

    private static final int LAYOUT_SMARTSLEEPMODERECOMMENDACTIVITY = 8;

    private static final int LAYOUT_SMARTTASKSETTINGACTIVITY = 9;

    private static final int LAYOUT_SMARTTIMERACTIVITY = 10;

    /**
     * Maps a layout resource ID to one of the local constants above; the initial capacity of 10
     * matches the ten entries put in the static block.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_auto_detail_activity, LAYOUT_SMARTAUTODETAILACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_condition_setting_activity, LAYOUT_SMARTCONDITIONSETTINGACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_device_features_activity, LAYOUT_SMARTDEVICEFEATURESACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_intelligent_auto, LAYOUT_SMARTINTELLIGENTAUTO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_intelligent_fragment, LAYOUT_SMARTINTELLIGENTFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_intelligent_manual, LAYOUT_SMARTINTELLIGENTMANUAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_manual_detail_activity, LAYOUT_SMARTMANUALDETAILACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_sleep_mode_recommend_activity, LAYOUT_SMARTSLEEPMODERECOMMENDACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_task_setting_activity, LAYOUT_SMARTTASKSETTINGACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_timer_activity, LAYOUT_SMARTTIMERACTIVITY);
    }

    /**
     * Returns null when layoutId is not one of the ten layouts. For a known layout, the root view
     * must carry a tag: a missing tag raises RuntimeException, and a tag other than the expected
     * string raises IllegalArgumentException naming the layout. For example,
     * R.layout.smart_timer_activity looks up to 10, and a view tagged
     * "layout/smart_timer_activity_0" produces a SmartTimerActivityBindingImpl.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_SMARTAUTODETAILACTIVITY: {
                    // equals is called on the string constant, so a tag that is not a String
                    // simply fails the match and reaches the throw instead of raising
                    // ClassCastException.
                    if ("layout/smart_auto_detail_activity_0".equals(tag)) {
                        return new SmartAutoDetailActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smart_auto_detail_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_SMARTCONDITIONSETTINGACTIVITY: {
                    if ("layout/smart_condition_setting_activity_0".equals(tag)) {
                        return new SmartConditionSettingActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smart_condition_setting_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_SMARTDEVICEFEATURESACTIVITY: {
                    if ("layout/smart_device_features_activity_0".equals(tag)) {
                        return new SmartDeviceFeaturesActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smart_device_features_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_SMARTINTELLIGENTAUTO: {
                    if ("layout/smart_intelligent_auto_0".equals(tag)) {
                        return new SmartIntelligentAutoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smart_intelligent_auto is invalid. Received: " + tag);
                }
                case  LAYOUT_SMARTINTELLIGENTFRAGMENT: {
                    if ("layout/smart_intelligent_fragment_0".equals(tag)) {
                        return new SmartIntelligentFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smart_intelligent_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_SMARTINTELLIGENTMANUAL: {
                    if ("layout/smart_intelligent_manual_0".equals(tag)) {
                        return new SmartIntelligentManualBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smart_intelligent_manual is invalid. Received: " + tag);
                }
                case  LAYOUT_SMARTMANUALDETAILACTIVITY: {
                    if ("layout/smart_manual_detail_activity_0".equals(tag)) {
                        return new SmartManualDetailActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smart_manual_detail_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_SMARTSLEEPMODERECOMMENDACTIVITY: {
                    if ("layout/smart_sleep_mode_recommend_activity_0".equals(tag)) {
                        return new SmartSleepModeRecommendActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smart_sleep_mode_recommend_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_SMARTTASKSETTINGACTIVITY: {
                    if ("layout/smart_task_setting_activity_0".equals(tag)) {
                        return new SmartTaskSettingActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smart_task_setting_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_SMARTTIMERACTIVITY: {
                    if ("layout/smart_timer_activity_0".equals(tag)) {
                        return new SmartTimerActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smart_timer_activity is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutId is unknown, since every case in the switch either returns or
        // throws and the lookup table holds only the values 1 to 10.
        return null;
    }

    /**
     * Variant for layouts whose root is several views; a null or empty array returns null at once.
     * For a known layout it still requires the first view to have a tag, but the switch has no
     * cases, so every call that passes the tag check also returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    /**
     * Reverse of the tag check in getDataBinder: maps a tag string to its layout resource ID, e.g.
     * "layout/smart_timer_activity_0" gives R.layout.smart_timer_activity. A null or unrecognized
     * tag yields 0.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Unboxing a null Integer would throw NullPointerException, hence the explicit check
        // before returning.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Only BR id 0, mapped to "_all", is known; SparseArray.get returns null for any other id, and
     * that null is passed back unchanged.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Builds a new list holding six new mapper instances on every call; the initial capacity of 6
     * equals the number added, and the base adapters mapper comes first.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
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
     * The JVM initializes a nested holder class only on first access, so this table is built the
     * first time convertBrIdToString runs, not when the mapper class loads.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    /**
     * Keys are the exact tag strings that getDataBinder compares against, and values are the
     * layout resource IDs, so this table must change together with those tag checks and with
     * INTERNAL_LAYOUT_ID_LOOKUP.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

        static {
            sKeys.put("layout/smart_auto_detail_activity_0", R.layout.smart_auto_detail_activity);
            sKeys.put("layout/smart_condition_setting_activity_0", R.layout.smart_condition_setting_activity);
            sKeys.put("layout/smart_device_features_activity_0", R.layout.smart_device_features_activity);
            sKeys.put("layout/smart_intelligent_auto_0", R.layout.smart_intelligent_auto);
            sKeys.put("layout/smart_intelligent_fragment_0", R.layout.smart_intelligent_fragment);
            sKeys.put("layout/smart_intelligent_manual_0", R.layout.smart_intelligent_manual);
            sKeys.put("layout/smart_manual_detail_activity_0", R.layout.smart_manual_detail_activity);
            sKeys.put("layout/smart_sleep_mode_recommend_activity_0", R.layout.smart_sleep_mode_recommend_activity);
            sKeys.put("layout/smart_task_setting_activity_0", R.layout.smart_task_setting_activity);
            sKeys.put("layout/smart_timer_activity_0", R.layout.smart_timer_activity);
        }
    }
}
