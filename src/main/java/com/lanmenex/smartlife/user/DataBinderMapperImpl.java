/*
 * Resolves data binding objects for this module's layouts and translates between layout tag
 * strings, layout resource ids and bindable property ids. getDataBinder first maps a resource id
 * to a small local number through INTERNAL_LAYOUT_ID_LOOKUP. A switch on that number then checks
 * the root view's tag string and constructs the matching binding class. getLayoutId works the
 * other way, from a tag string to a resource id, through InnerLayoutIdLookup, and
 * convertBrIdToString reads InnerBrLookup. The lookup table, the switch and the tag table must
 * list the same 27 layouts with identical tag strings.
 */
package com.lanmenex.smartlife.user;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.user.databinding.UserAccountDeleteActivityBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserAccountSecurityActivityBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserAlexaAccountLinkActivityBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserAlexaAuthActivityBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserAuthFailedActivityBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserCameraMessageFragmentBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserCameraWarnPlayActivityBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserCenterActivityBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserGoogleFlipAuthActivityBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserHeaderLayoutBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserMessageCenterActivityBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserMessageCenterHeaderLayoutBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserMessageCenterSettingsActivityBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserMineFragmentBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserModifyPasswordActivityBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserMyAcceptFragmentBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserMyAcceptListLayoutBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserMyShareFragmentBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserOtherMessageFragmentBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserQrActivityBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserSettingsActivityBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserShareActivityBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserShareDeviceDetailActivityBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserShareFragmentBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserShareHeaderLayoutBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserTextBindingImpl;
import com.lanmenex.smartlife.user.databinding.UserThirdPartVoiceSkillActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run densely from 1 to 27 and none may be 0. SparseIntArray.get returns 0 for a key
   * it does not hold, and getDataBinder treats 0 as a layout that is not handled here.
   */
  private static final int LAYOUT_USERACCOUNTDELETEACTIVITY = 1;

  private static final int LAYOUT_USERACCOUNTSECURITYACTIVITY = 2;

  private static final int LAYOUT_USERALEXAACCOUNTLINKACTIVITY = 3;

  private static final int LAYOUT_USERALEXAAUTHACTIVITY = 4;

  private static final int LAYOUT_USERAUTHFAILEDACTIVITY = 5;

  private static final int LAYOUT_USERCAMERAMESSAGEFRAGMENT = 6;

  private static final int LAYOUT_USERCAMERAWARNPLAYACTIVITY = 7;

  private static final int LAYOUT_USERCENTERACTIVITY = 8;

  private static final int LAYOUT_USERGOOGLEFLIPAUTHACTIVITY = 9;

  private static final int LAYOUT_USERHEADERLAYOUT = 10;

  private static final int LAYOUT_USERMESSAGECENTERACTIVITY = 11;

  private static final int LAYOUT_USERMESSAGECENTERHEADERLAYOUT = 12;

  private static final int LAYOUT_USERMESSAGECENTERSETTINGSACTIVITY = 13;

  private static final int LAYOUT_USERMINEFRAGMENT = 14;

  private static final int LAYOUT_USERMODIFYPASSWORDACTIVITY = 15;

  private static final int LAYOUT_USERMYACCEPTFRAGMENT = 16;

  private static final int LAYOUT_USERMYACCEPTLISTLAYOUT = 17;

  private static final int LAYOUT_USERMYSHAREFRAGMENT = 18;

  private static final int LAYOUT_USEROTHERMESSAGEFRAGMENT = 19;

  private static final int LAYOUT_USERQRACTIVITY = 20;

  private static final int LAYOUT_USERSETTINGSACTIVITY = 21;

  private static final int LAYOUT_USERSHAREACTIVITY = 22;

  private static final int LAYOUT_USERSHAREDEVICEDETAILACTIVITY = 23;

  private static final int LAYOUT_USERSHAREFRAGMENT = 24;

  private static final int LAYOUT_USERSHAREHEADERLAYOUT = 25;

  private static final int LAYOUT_USERTEXT = 26;

  private static final int LAYOUT_USERTHIRDPARTVOICESKILLACTIVITY = 27;

  /**
   * Keyed by layout resource id and valued by the local constants above. It is sized for the 27
   * entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(27);

  static {
    // Each line pairs one layout with its local id. A new layout needs an entry here, a case in
    // the switch and a tag in InnerLayoutIdLookup. Without the entry here, getDataBinder returns
    // null for it. Without the case, the switch matches nothing and also returns null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_account_delete_activity, LAYOUT_USERACCOUNTDELETEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_account_security_activity, LAYOUT_USERACCOUNTSECURITYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_alexa_account_link_activity, LAYOUT_USERALEXAACCOUNTLINKACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_alexa_auth_activity, LAYOUT_USERALEXAAUTHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_auth_failed_activity, LAYOUT_USERAUTHFAILEDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_camera_message_fragment, LAYOUT_USERCAMERAMESSAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_camera_warn_play_activity, LAYOUT_USERCAMERAWARNPLAYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_center_activity, LAYOUT_USERCENTERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_google_flip_auth_activity, LAYOUT_USERGOOGLEFLIPAUTHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_header_layout, LAYOUT_USERHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_message_center_activity, LAYOUT_USERMESSAGECENTERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_message_center_header_layout, LAYOUT_USERMESSAGECENTERHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_message_center_settings_activity, LAYOUT_USERMESSAGECENTERSETTINGSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_mine_fragment, LAYOUT_USERMINEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_modify_password_activity, LAYOUT_USERMODIFYPASSWORDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_my_accept_fragment, LAYOUT_USERMYACCEPTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_my_accept_list_layout, LAYOUT_USERMYACCEPTLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_my_share_fragment, LAYOUT_USERMYSHAREFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_other_message_fragment, LAYOUT_USEROTHERMESSAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_qr_activity, LAYOUT_USERQRACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_settings_activity, LAYOUT_USERSETTINGSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_share_activity, LAYOUT_USERSHAREACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_share_device_detail_activity, LAYOUT_USERSHAREDEVICEDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_share_fragment, LAYOUT_USERSHAREFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_share_header_layout, LAYOUT_USERSHAREHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_text, LAYOUT_USERTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_third_part_voice_skill_activity, LAYOUT_USERTHIRDPARTVOICESKILLACTIVITY);
  }

  /**
   * Returns the binding for a layout with a single root view. It returns null when layoutId is not
   * in INTERNAL_LAYOUT_ID_LOOKUP.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layoutId not in the table this is 0, which skips the whole block and reaches the final
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of these 27. A view from any
      // other layout therefore returns null before reaching the null-tag exception.
      final Object tag = view.getTag();
      if(tag == null) {
        // A recognized layout whose root view has no tag cannot be matched to a binding class.
        // Instead of returning null, this fails with an exception.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string. equals is called on the literal, so any
      // non-String tag, or a String with another name or suffix, falls through to that case's
      // IllegalArgumentException.
      switch(localizedLayoutId) {
        // Example: layoutId R.layout.user_account_delete_activity maps to local id 1. A tag of
        // "layout/user_account_delete_activity_0" yields a new
        // UserAccountDeleteActivityBindingImpl. A tag of "layout/user_account_delete_activity_1"
        // throws, and the message includes the received tag.
        case  LAYOUT_USERACCOUNTDELETEACTIVITY: {
          if ("layout/user_account_delete_activity_0".equals(tag)) {
            return new UserAccountDeleteActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_account_delete_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERACCOUNTSECURITYACTIVITY: {
          if ("layout/user_account_security_activity_0".equals(tag)) {
            return new UserAccountSecurityActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_account_security_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERALEXAACCOUNTLINKACTIVITY: {
          if ("layout/user_alexa_account_link_activity_0".equals(tag)) {
            return new UserAlexaAccountLinkActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_alexa_account_link_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERALEXAAUTHACTIVITY: {
          if ("layout/user_alexa_auth_activity_0".equals(tag)) {
            return new UserAlexaAuthActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_alexa_auth_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERAUTHFAILEDACTIVITY: {
          if ("layout/user_auth_failed_activity_0".equals(tag)) {
            return new UserAuthFailedActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_auth_failed_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERCAMERAMESSAGEFRAGMENT: {
          if ("layout/user_camera_message_fragment_0".equals(tag)) {
            return new UserCameraMessageFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_camera_message_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_USERCAMERAWARNPLAYACTIVITY: {
          if ("layout/user_camera_warn_play_activity_0".equals(tag)) {
            return new UserCameraWarnPlayActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_camera_warn_play_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERCENTERACTIVITY: {
          if ("layout/user_center_activity_0".equals(tag)) {
            return new UserCenterActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_center_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERGOOGLEFLIPAUTHACTIVITY: {
          if ("layout/user_google_flip_auth_activity_0".equals(tag)) {
            return new UserGoogleFlipAuthActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_google_flip_auth_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERHEADERLAYOUT: {
          if ("layout/user_header_layout_0".equals(tag)) {
            return new UserHeaderLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_header_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_USERMESSAGECENTERACTIVITY: {
          if ("layout/user_message_center_activity_0".equals(tag)) {
            return new UserMessageCenterActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_message_center_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERMESSAGECENTERHEADERLAYOUT: {
          if ("layout/user_message_center_header_layout_0".equals(tag)) {
            return new UserMessageCenterHeaderLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_message_center_header_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_USERMESSAGECENTERSETTINGSACTIVITY: {
          if ("layout/user_message_center_settings_activity_0".equals(tag)) {
            return new UserMessageCenterSettingsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_message_center_settings_activity is invalid. Received: " + tag);
        }
        // Like every case, this one either returns a new binding or throws, so control never
        // leaves the switch from inside a matched case.
        case  LAYOUT_USERMINEFRAGMENT: {
          if ("layout/user_mine_fragment_0".equals(tag)) {
            return new UserMineFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_mine_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_USERMODIFYPASSWORDACTIVITY: {
          if ("layout/user_modify_password_activity_0".equals(tag)) {
            return new UserModifyPasswordActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_modify_password_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERMYACCEPTFRAGMENT: {
          if ("layout/user_my_accept_fragment_0".equals(tag)) {
            return new UserMyAcceptFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_my_accept_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_USERMYACCEPTLISTLAYOUT: {
          if ("layout/user_my_accept_list_layout_0".equals(tag)) {
            return new UserMyAcceptListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_my_accept_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_USERMYSHAREFRAGMENT: {
          if ("layout/user_my_share_fragment_0".equals(tag)) {
            return new UserMyShareFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_my_share_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_USEROTHERMESSAGEFRAGMENT: {
          if ("layout/user_other_message_fragment_0".equals(tag)) {
            return new UserOtherMessageFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_other_message_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_USERQRACTIVITY: {
          if ("layout/user_qr_activity_0".equals(tag)) {
            return new UserQrActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_qr_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERSETTINGSACTIVITY: {
          if ("layout/user_settings_activity_0".equals(tag)) {
            return new UserSettingsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_settings_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERSHAREACTIVITY: {
          if ("layout/user_share_activity_0".equals(tag)) {
            return new UserShareActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_share_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERSHAREDEVICEDETAILACTIVITY: {
          if ("layout/user_share_device_detail_activity_0".equals(tag)) {
            return new UserShareDeviceDetailActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_share_device_detail_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERSHAREFRAGMENT: {
          if ("layout/user_share_fragment_0".equals(tag)) {
            return new UserShareFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_share_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_USERSHAREHEADERLAYOUT: {
          if ("layout/user_share_header_layout_0".equals(tag)) {
            return new UserShareHeaderLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_share_header_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_USERTEXT: {
          if ("layout/user_text_0".equals(tag)) {
            return new UserTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_text is invalid. Received: " + tag);
        }
        // Last case, local id 27. A local id that is in the lookup table but has no case here
        // would skip the switch and end at the null below.
        case  LAYOUT_USERTHIRDPARTVOICESKILLACTIVITY: {
          if ("layout/user_third_part_voice_skill_activity_0".equals(tag)) {
            return new UserThirdPartVoiceSkillActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_third_part_voice_skill_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, or when its local id has no case
    // in the switch. Every matched case returns or throws first.
    return null;
  }

  /**
   * Overload for layouts inflated as several root views. A null or empty array gives null at once.
   * No layout in this table has a case here, so any call that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A recognized layout whose first view has no tag
      // throws, just as in the single-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: it takes a tag string and returns that layout's
   * resource id. For example, "layout/user_text_0" gives R.layout.user_text.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both come back as 0, so callers see one value meaning not
    // found.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test is needed because unboxing the null that HashMap.get returns for a missing key
    // would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name of a bindable property id. SparseArray.get returns null for absent keys, so
   * every id other than 0 and 1 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list of new mapper instances on each call. The initial capacity of 7 matches the
   * seven adds below, and the list keeps them in the order added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.lanmenex.smartlife.blemesh.DataBinderMapperImpl());
    result.add(new com.lanmenex.smartlife.common.DataBinderMapperImpl());
    result.add(new com.lanmenex.smartlife.data.DataBinderMapperImpl());
    result.add(new com.lanmenex.smartlife.recource.DataBinderMapperImpl());
    result.add(new com.lanmenex.smartlife.triple.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: sKeys is built on the first convertBrIdToString call, which is its first use,
   * not when the outer class is loaded.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Only two ids are known, 0 for "_all" and 1 for "viewModel". Any other id passed to
      // convertBrIdToString is answered with null.
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Holder class for the tag-to-layout table used by getLayoutId. Like InnerBrLookup, it is built
   * on first access, and it is sized for its 27 entries.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(27);

    static {
      // Keys must match the tag literals tested in getDataBinder character for character. A key
      // that differed would let getLayoutId return a layout id whose view then fails the tag check
      // in the switch.
      sKeys.put("layout/user_account_delete_activity_0", com.lanmenex.smartlife.user.R.layout.user_account_delete_activity);
      sKeys.put("layout/user_account_security_activity_0", com.lanmenex.smartlife.user.R.layout.user_account_security_activity);
      sKeys.put("layout/user_alexa_account_link_activity_0", com.lanmenex.smartlife.user.R.layout.user_alexa_account_link_activity);
      sKeys.put("layout/user_alexa_auth_activity_0", com.lanmenex.smartlife.user.R.layout.user_alexa_auth_activity);
      sKeys.put("layout/user_auth_failed_activity_0", com.lanmenex.smartlife.user.R.layout.user_auth_failed_activity);
      sKeys.put("layout/user_camera_message_fragment_0", com.lanmenex.smartlife.user.R.layout.user_camera_message_fragment);
      sKeys.put("layout/user_camera_warn_play_activity_0", com.lanmenex.smartlife.user.R.layout.user_camera_warn_play_activity);
      sKeys.put("layout/user_center_activity_0", com.lanmenex.smartlife.user.R.layout.user_center_activity);
      sKeys.put("layout/user_google_flip_auth_activity_0", com.lanmenex.smartlife.user.R.layout.user_google_flip_auth_activity);
      sKeys.put("layout/user_header_layout_0", com.lanmenex.smartlife.user.R.layout.user_header_layout);
      sKeys.put("layout/user_message_center_activity_0", com.lanmenex.smartlife.user.R.layout.user_message_center_activity);
      sKeys.put("layout/user_message_center_header_layout_0", com.lanmenex.smartlife.user.R.layout.user_message_center_header_layout);
      sKeys.put("layout/user_message_center_settings_activity_0", com.lanmenex.smartlife.user.R.layout.user_message_center_settings_activity);
      sKeys.put("layout/user_mine_fragment_0", com.lanmenex.smartlife.user.R.layout.user_mine_fragment);
      sKeys.put("layout/user_modify_password_activity_0", com.lanmenex.smartlife.user.R.layout.user_modify_password_activity);
      sKeys.put("layout/user_my_accept_fragment_0", com.lanmenex.smartlife.user.R.layout.user_my_accept_fragment);
      sKeys.put("layout/user_my_accept_list_layout_0", com.lanmenex.smartlife.user.R.layout.user_my_accept_list_layout);
      sKeys.put("layout/user_my_share_fragment_0", com.lanmenex.smartlife.user.R.layout.user_my_share_fragment);
      sKeys.put("layout/user_other_message_fragment_0", com.lanmenex.smartlife.user.R.layout.user_other_message_fragment);
      sKeys.put("layout/user_qr_activity_0", com.lanmenex.smartlife.user.R.layout.user_qr_activity);
      sKeys.put("layout/user_settings_activity_0", com.lanmenex.smartlife.user.R.layout.user_settings_activity);
      sKeys.put("layout/user_share_activity_0", com.lanmenex.smartlife.user.R.layout.user_share_activity);
      sKeys.put("layout/user_share_device_detail_activity_0", com.lanmenex.smartlife.user.R.layout.user_share_device_detail_activity);
      sKeys.put("layout/user_share_fragment_0", com.lanmenex.smartlife.user.R.layout.user_share_fragment);
      sKeys.put("layout/user_share_header_layout_0", com.lanmenex.smartlife.user.R.layout.user_share_header_layout);
      sKeys.put("layout/user_text_0", com.lanmenex.smartlife.user.R.layout.user_text);
      // The last of 27 entries, one for each local constant and each switch case. A layout missing
      // here makes getLayoutId return 0 for its tag.
      sKeys.put("layout/user_third_part_voice_skill_activity_0", com.lanmenex.smartlife.user.R.layout.user_third_part_voice_skill_activity);
    }
  }
}
