/*
 * Resolves the data-binding class for each of this login module's eight layouts and hands unknown
 * layouts to the mappers of the modules it depends on. A layout resource ID is first translated to
 * a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then checked
 * against the expected "layout/<name>_0" string before the matching BindingImpl is created. The
 * reverse lookups, from tag to layout ID and from binding-variable ID to name, use the two inner
 * tables.
 */
package com.lanmenex.smartlife.login;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.login.databinding.LoginAccountInputLayoutBindingImpl;
import com.lanmenex.smartlife.login.databinding.LoginActivityBindingImpl;
import com.lanmenex.smartlife.login.databinding.LoginChooseServerActivityBindingImpl;
import com.lanmenex.smartlife.login.databinding.LoginListActivityBindingImpl;
import com.lanmenex.smartlife.login.databinding.LoginPasswordFragmentBindingImpl;
import com.lanmenex.smartlife.login.databinding.LoginRegisterActivityBindingImpl;
import com.lanmenex.smartlife.login.databinding.LoginRegisterFragmentBindingImpl;
import com.lanmenex.smartlife.login.databinding.LoginVerCodeFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, which the
   * lookups below treat as a layout outside this module.
   */
  private static final int LAYOUT_LOGINACCOUNTINPUTLAYOUT = 1;

  private static final int LAYOUT_LOGINACTIVITY = 2;

  private static final int LAYOUT_LOGINCHOOSESERVERACTIVITY = 3;

  private static final int LAYOUT_LOGINLISTACTIVITY = 4;

  private static final int LAYOUT_LOGINPASSWORDFRAGMENT = 5;

  private static final int LAYOUT_LOGINREGISTERACTIVITY = 6;

  private static final int LAYOUT_LOGINREGISTERFRAGMENT = 7;

  private static final int LAYOUT_LOGINVERCODEFRAGMENT = 8;

  /**
   * Maps each R.layout ID of this module to one of the local constants above; its capacity matches
   * the eight entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_account_input_layout, LAYOUT_LOGINACCOUNTINPUTLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_activity, LAYOUT_LOGINACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_choose_server_activity, LAYOUT_LOGINCHOOSESERVERACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_list_activity, LAYOUT_LOGINLISTACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_password_fragment, LAYOUT_LOGINPASSWORDFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_register_activity, LAYOUT_LOGINREGISTERACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_register_fragment, LAYOUT_LOGINREGISTERFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_ver_code_fragment, LAYOUT_LOGINVERCODEFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An ID not in the table yields 0, skips the switch and returns null, leaving the layout to
    // another mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is treated as an error rather than as an unknown
      // layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LOGINACCOUNTINPUTLAYOUT: {
          // The tag must equal the single expected string for this layout. Any other value, such
          // as one ending in _1, throws with the received tag in the message.
          if ("layout/login_account_input_layout_0".equals(tag)) {
            return new LoginAccountInputLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_account_input_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINACTIVITY: {
          if ("layout/login_activity_0".equals(tag)) {
            return new LoginActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINCHOOSESERVERACTIVITY: {
          if ("layout/login_choose_server_activity_0".equals(tag)) {
            return new LoginChooseServerActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_choose_server_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINLISTACTIVITY: {
          if ("layout/login_list_activity_0".equals(tag)) {
            return new LoginListActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_list_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINPASSWORDFRAGMENT: {
          if ("layout/login_password_fragment_0".equals(tag)) {
            return new LoginPasswordFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_password_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINREGISTERACTIVITY: {
          if ("layout/login_register_activity_0".equals(tag)) {
            return new LoginRegisterActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_register_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINREGISTERFRAGMENT: {
          if ("layout/login_register_fragment_0".equals(tag)) {
            return new LoginRegisterFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_register_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINVERCODEFRAGMENT: {
          if ("layout/login_ver_code_fragment_0".equals(tag)) {
            return new LoginVerCodeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_ver_code_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload covers layouts with several root views; a null or empty array returns null
    // before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is checked. None of this module's layouts has a case here,
      // so after the tag check even a known layout returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag, or a tag not found in InnerLayoutIdLookup, gives 0 as the no-layout value.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any ID other than 0 and 1.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns one new instance of each dependency's mapper, six in all, so layouts and IDs from
    // those libraries and modules resolve through them.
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
   * Binding-variable IDs to names; ID 1 is the userName variable that LoginActivity sets through
   * setUserName.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "userName");
    }
  }

  /**
   * Inverse of the tag check in getDataBinder: each expected root tag maps back to its layout
   * resource ID, with the same eight layouts as INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/login_account_input_layout_0", com.lanmenex.smartlife.login.R.layout.login_account_input_layout);
      sKeys.put("layout/login_activity_0", com.lanmenex.smartlife.login.R.layout.login_activity);
      sKeys.put("layout/login_choose_server_activity_0", com.lanmenex.smartlife.login.R.layout.login_choose_server_activity);
      sKeys.put("layout/login_list_activity_0", com.lanmenex.smartlife.login.R.layout.login_list_activity);
      sKeys.put("layout/login_password_fragment_0", com.lanmenex.smartlife.login.R.layout.login_password_fragment);
      sKeys.put("layout/login_register_activity_0", com.lanmenex.smartlife.login.R.layout.login_register_activity);
      sKeys.put("layout/login_register_fragment_0", com.lanmenex.smartlife.login.R.layout.login_register_fragment);
      sKeys.put("layout/login_ver_code_fragment_0", com.lanmenex.smartlife.login.R.layout.login_ver_code_fragment);
    }
  }
}
