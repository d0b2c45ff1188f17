/*
 * Maps this module's seventeen layout resources to their binding classes, and maps the tag strings
 * found on inflated root views back to those resources. getDataBinder turns an R.layout id into a
 * small local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root view's tag
 * names the same layout and builds the matching binding class. getLayoutId goes the other way,
 * from tag string to R.layout id, through InnerLayoutIdLookup, and convertBrIdToString names
 * variable ids through InnerBrLookup. All tables are static and filled once when their classes
 * load, so the constants, both lookups, the switch cases and the tag strings must be kept in step
 * by hand.
 */
package com.lanmenex.smartlife.family;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.family.databinding.FamilyInvitedMamberActivityBindingImpl;
import com.lanmenex.smartlife.family.databinding.FamilyListLayoutBindingImpl;
import com.lanmenex.smartlife.family.databinding.FamilyMainDevicesFragmentBindingImpl;
import com.lanmenex.smartlife.family.databinding.FamilyMainFragmentBindingImpl;
import com.lanmenex.smartlife.family.databinding.FamilyMainRoomFragmentBindingImpl;
import com.lanmenex.smartlife.family.databinding.FamilyMainToolbarLayoutBindingImpl;
import com.lanmenex.smartlife.family.databinding.FamilyMainWeatherBindingImpl;
import com.lanmenex.smartlife.family.databinding.FamilyManagerActivityBindingImpl;
import com.lanmenex.smartlife.family.databinding.FamilyMemberDetailActivityBindingImpl;
import com.lanmenex.smartlife.family.databinding.FamilyNewActivityBindingImpl;
import com.lanmenex.smartlife.family.databinding.FamilyRoomDetailActivityBindingImpl;
import com.lanmenex.smartlife.family.databinding.FamilyRoomListFragmentBindingImpl;
import com.lanmenex.smartlife.family.databinding.FamilyRoomManagerActivityBindingImpl;
import com.lanmenex.smartlife.family.databinding.FamilyRoomManagerFragmentBindingImpl;
import com.lanmenex.smartlife.family.databinding.FamilyRoomSettingActivityBindingImpl;
import com.lanmenex.smartlife.family.databinding.FamilySettingActivityBindingImpl;
import com.lanmenex.smartlife.family.databinding.FamilySwitchActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances hold no fields of their own, so any number of them behave the same;
 * collectDependencies below also builds fresh mapper instances on every call.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local ids run from 1 to 17 with no gaps. Zero is left unused because SparseIntArray.get
   * returns 0 for a missing key, and getDataBinder reads any result not above zero as "layout not
   * handled here".
   */
  private static final int LAYOUT_FAMILYINVITEDMAMBERACTIVITY = 1;

  private static final int LAYOUT_FAMILYLISTLAYOUT = 2;

  private static final int LAYOUT_FAMILYMAINDEVICESFRAGMENT = 3;

  private static final int LAYOUT_FAMILYMAINFRAGMENT = 4;

  private static final int LAYOUT_FAMILYMAINROOMFRAGMENT = 5;

  private static final int LAYOUT_FAMILYMAINTOOLBARLAYOUT = 6;

  private static final int LAYOUT_FAMILYMAINWEATHER = 7;

  private static final int LAYOUT_FAMILYMANAGERACTIVITY = 8;

  private static final int LAYOUT_FAMILYMEMBERDETAILACTIVITY = 9;

  private static final int LAYOUT_FAMILYNEWACTIVITY = 10;

  private static final int LAYOUT_FAMILYROOMDETAILACTIVITY = 11;

  private static final int LAYOUT_FAMILYROOMLISTFRAGMENT = 12;

  private static final int LAYOUT_FAMILYROOMMANAGERACTIVITY = 13;

  private static final int LAYOUT_FAMILYROOMMANAGERFRAGMENT = 14;

  private static final int LAYOUT_FAMILYROOMSETTINGACTIVITY = 15;

  private static final int LAYOUT_FAMILYSETTINGACTIVITY = 16;

  private static final int LAYOUT_FAMILYSWITCHACTIVITY = 17;

  /**
   * Keys are R.layout ids and values are the local constants above. The capacity of 17 equals the
   * number of entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    // Each put here needs a matching case in both switches where that overload should handle it,
    // and a matching tag in InnerLayoutIdLookup. A layout registered here but missing from the
    // switch would pass the tag check and then fall out to return null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_invited_mamber_activity, LAYOUT_FAMILYINVITEDMAMBERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_list_layout, LAYOUT_FAMILYLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_main_devices_fragment, LAYOUT_FAMILYMAINDEVICESFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_main_fragment, LAYOUT_FAMILYMAINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_main_room_fragment, LAYOUT_FAMILYMAINROOMFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_main_toolbar_layout, LAYOUT_FAMILYMAINTOOLBARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_main_weather, LAYOUT_FAMILYMAINWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_manager_activity, LAYOUT_FAMILYMANAGERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_member_detail_activity, LAYOUT_FAMILYMEMBERDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_new_activity, LAYOUT_FAMILYNEWACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_room_detail_activity, LAYOUT_FAMILYROOMDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_room_list_fragment, LAYOUT_FAMILYROOMLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_room_manager_activity, LAYOUT_FAMILYROOMMANAGERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_room_manager_fragment, LAYOUT_FAMILYROOMMANAGERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_room_setting_activity, LAYOUT_FAMILYROOMSETTINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_setting_activity, LAYOUT_FAMILYSETTINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_switch_activity, LAYOUT_FAMILYSWITCHACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module gets 0 here, skips the whole block and yields null without
    // the view's tag ever being read.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag identifies which layout the view was inflated from. It is compared as a string
      // against the expected "layout/<name>_0" value in each case.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is treated as an error and throws, whereas an
      // unknown layout id quietly returns null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FAMILYINVITEDMAMBERACTIVITY: {
          // The match must be exact. For example, if the id is family_invited_mamber_activity but
          // the view's tag is "layout/family_main_fragment_0", this check fails and the throw
          // below reports the received tag.
          if("layout/family_invited_mamber_activity_0".equals(tag)) {
            return new FamilyInvitedMamberActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_invited_mamber_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYLISTLAYOUT: {
          if("layout/family_list_layout_0".equals(tag)) {
            // family_list_layout is the only layout whose binding is built from a View array. The
            // single view is wrapped in a one-element array, so both overloads reach the same
            // constructor for it.
            return new FamilyListLayoutBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for family_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYMAINDEVICESFRAGMENT: {
          if("layout/family_main_devices_fragment_0".equals(tag)) {
            // The remaining cases follow one pattern: an exact tag match builds the binding from
            // the single root view, and anything else throws IllegalArgumentException naming the
            // layout.
            return new FamilyMainDevicesFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_main_devices_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYMAINFRAGMENT: {
          if("layout/family_main_fragment_0".equals(tag)) {
            return new FamilyMainFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_main_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYMAINROOMFRAGMENT: {
          if("layout/family_main_room_fragment_0".equals(tag)) {
            return new FamilyMainRoomFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_main_room_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYMAINTOOLBARLAYOUT: {
          if("layout/family_main_toolbar_layout_0".equals(tag)) {
            return new FamilyMainToolbarLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_main_toolbar_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYMAINWEATHER: {
          if("layout/family_main_weather_0".equals(tag)) {
            return new FamilyMainWeatherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_main_weather is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYMANAGERACTIVITY: {
          if("layout/family_manager_activity_0".equals(tag)) {
            return new FamilyManagerActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_manager_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYMEMBERDETAILACTIVITY: {
          if("layout/family_member_detail_activity_0".equals(tag)) {
            return new FamilyMemberDetailActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_member_detail_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYNEWACTIVITY: {
          if("layout/family_new_activity_0".equals(tag)) {
            return new FamilyNewActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_new_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYROOMDETAILACTIVITY: {
          if("layout/family_room_detail_activity_0".equals(tag)) {
            return new FamilyRoomDetailActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_room_detail_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYROOMLISTFRAGMENT: {
          if("layout/family_room_list_fragment_0".equals(tag)) {
            return new FamilyRoomListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_room_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYROOMMANAGERACTIVITY: {
          if("layout/family_room_manager_activity_0".equals(tag)) {
            return new FamilyRoomManagerActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_room_manager_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYROOMMANAGERFRAGMENT: {
          if("layout/family_room_manager_fragment_0".equals(tag)) {
            return new FamilyRoomManagerFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_room_manager_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYROOMSETTINGACTIVITY: {
          if("layout/family_room_setting_activity_0".equals(tag)) {
            return new FamilyRoomSettingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_room_setting_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYSETTINGACTIVITY: {
          if("layout/family_setting_activity_0".equals(tag)) {
            return new FamilySettingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_setting_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYSWITCHACTIVITY: {
          if("layout/family_switch_activity_0".equals(tag)) {
            return new FamilySwitchActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_switch_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the id is not in INTERNAL_LAYOUT_ID_LOOKUP. Every local id from 1 to 17
    // has a case above that either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Rejecting a null or empty array first guarantees that views[0] exists below.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; tags on any later views in the array are not
      // examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view overload, a known layout with an untagged first view throws rather
        // than returning null.
        throw new RuntimeException("view must have a tag");
      }
      // family_list_layout is the only case here. Any other known id, such as
      // family_main_fragment, finds no case, falls out of the switch and returns null, so those
      // layouts are served only by the single-view overload.
      switch(localizedLayoutId) {
        case  LAYOUT_FAMILYLISTLAYOUT: {
          if("layout/family_list_layout_0".equals(tag)) {
            return new FamilyListLayoutBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for family_list_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, so callers can treat 0 as "no layout for this
    // tag".
    if (tag == null) {
      return 0;
    }
    // For example, "layout/family_new_activity_0" maps to R.layout.family_new_activity. The same
    // name without the "_0" suffix is not a key, gets null and therefore returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, so a missing key never causes a NullPointerException
    // here.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ids 0 and 1 are registered. SparseArray.get returns null for any other id, and that
    // null is passed straight back to the caller.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity matches the six mappers added below. A new list with new mapper
    // instances is built on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    // The list order is the order the dependencies are added here; each entry is a separate
    // module's mapper covering its own layouts.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.lanmenex.smartlife.blemesh.DataBinderMapperImpl());
    result.add(new com.lanmenex.smartlife.common.DataBinderMapperImpl());
    result.add(new com.lanmenex.smartlife.data.DataBinderMapperImpl());
    result.add(new com.lanmenex.smartlife.recource.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder so that the tag map is built only when getLayoutId first touches sKeys. Java
   * initialises a nested class on its first active use, not when the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 17 entries, the same count and the same layouts as INTERNAL_LAYOUT_ID_LOOKUP. It maps
     * tag strings to R.layout ids and is the reverse of the tag checks in getDataBinder.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      // Each key must be character-for-character identical to the string compared in the matching
      // getDataBinder case. If they differ, getLayoutId and getDataBinder disagree about which tag
      // belongs to a layout.
      sKeys.put("layout/family_invited_mamber_activity_0", R.layout.family_invited_mamber_activity);
      sKeys.put("layout/family_list_layout_0", R.layout.family_list_layout);
      sKeys.put("layout/family_main_devices_fragment_0", R.layout.family_main_devices_fragment);
      sKeys.put("layout/family_main_fragment_0", R.layout.family_main_fragment);
      sKeys.put("layout/family_main_room_fragment_0", R.layout.family_main_room_fragment);
      sKeys.put("layout/family_main_toolbar_layout_0", R.layout.family_main_toolbar_layout);
      sKeys.put("layout/family_main_weather_0", R.layout.family_main_weather);
      sKeys.put("layout/family_manager_activity_0", R.layout.family_manager_activity);
      sKeys.put("layout/family_member_detail_activity_0", R.layout.family_member_detail_activity);
      sKeys.put("layout/family_new_activity_0", R.layout.family_new_activity);
      sKeys.put("layout/family_room_detail_activity_0", R.layout.family_room_detail_activity);
      sKeys.put("layout/family_room_list_fragment_0", R.layout.family_room_list_fragment);
      sKeys.put("layout/family_room_manager_activity_0", R.layout.family_room_manager_activity);
      sKeys.put("layout/family_room_manager_fragment_0", R.layout.family_room_manager_fragment);
      sKeys.put("layout/family_room_setting_activity_0", R.layout.family_room_setting_activity);
      sKeys.put("layout/family_setting_activity_0", R.layout.family_setting_activity);
      sKeys.put("layout/family_switch_activity_0", R.layout.family_switch_activity);
    }
  }

  /**
   * Nested holder for variable names keyed by numeric id, also filled on first use. Id 0 maps to
   * "_all" and id 1 to "viewModel".
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 2 equals the two entries put below; any id outside 0 and 1 has no name.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }
}
