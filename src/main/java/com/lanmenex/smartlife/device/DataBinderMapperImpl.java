/*
 * Maps this module's Android layout resource ids and view tags to the binding classes that wrap
 * inflated views. A static SparseIntArray turns each R.layout id into a small local number from 1
 * to 45. The single-view getDataBinder switches on that number, checks the root view's tag against
 * the one string expected for that layout, and constructs the matching binding with the given
 * component and view. getLayoutId runs the other way, from a tag string to an R.layout id, through
 * a HashMap held in a nested class, and convertBrIdToString reads a one-entry table of bindable
 * names. collectDependencies hands back six further mappers, and a null or 0 result from any
 * lookup marks a layout, tag or id this mapper does not know.
 */
package com.lanmenex.smartlife.device;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.device.databinding.DeviceAddBleActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceAutoFoundFragmentBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceAutoFoundListActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceBatchModifyActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceBleComboProvisionActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceBleListFragmentBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceBleMeshProvisionActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceBleScanFragmentBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceCameraActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceCameraCardPlayBackFragmentBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceCameraCardStorageActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceCameraCloudPlayBackFragmentBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceCameraFuncSettingActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceCameraOfflineTipsActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceCameraPanBoardFragmentBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceCameraPlayBackBoardFragmentBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceCameraRecordBoardFragmentBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceCameraSettingActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceCameraTalkBoardFragmentBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceCameraWarnActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceCameraWarnBoardFragmentBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceCameraWarnSettingActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceCommonTopIconLayoutBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceConnectActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceConnectModifyNameFragmentBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceConnectModifyRoomFragmentBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceFirmwareUpgradeActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceFragmentActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceGroupActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceGroupManagerActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceGroupSettingActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceGuideActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceHifenTestBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceInfoActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceListActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceLiveBottomLayoutBindingImpl;
import com.lanmenex.smartlife.device.databinding.DevicePlayBackActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DevicePlayBackHeaderLayoutBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceProductListActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceQrConnectGuideBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceSetWifiActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceSettingActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceShareByAccountActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceShareCodeActivityBindingImpl;
import com.lanmenex.smartlife.device.databinding.DeviceTimerActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every lookup depends on four lists staying aligned: the LAYOUT_ constants, the puts in the
 * static block, the switch cases, and the tag keys in InnerLayoutIdLookup. A layout added to only
 * some of them is either unmapped (null or 0) or throws even for a correct tag. The class holds no
 * instance state: all tables are static and are filled once during class initialization, so
 * creating many instances, as collectDependencies does for other mappers, costs nothing extra
 * here.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 rather than 0 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as "not one of this module's layouts". A layout given local id 0 could
   * therefore never reach its case. The values run from 1 to 45 with no gaps, one per layout.
   */
  private static final int LAYOUT_DEVICEADDBLEACTIVITY = 1;

  private static final int LAYOUT_DEVICEAUTOFOUNDFRAGMENT = 2;

  private static final int LAYOUT_DEVICEAUTOFOUNDLISTACTIVITY = 3;

  private static final int LAYOUT_DEVICEBATCHMODIFYACTIVITY = 4;

  private static final int LAYOUT_DEVICEBLECOMBOPROVISIONACTIVITY = 5;

  private static final int LAYOUT_DEVICEBLELISTFRAGMENT = 6;

  private static final int LAYOUT_DEVICEBLEMESHPROVISIONACTIVITY = 7;

  private static final int LAYOUT_DEVICEBLESCANFRAGMENT = 8;

  private static final int LAYOUT_DEVICECAMERAACTIVITY = 9;

  private static final int LAYOUT_DEVICECAMERACARDPLAYBACKFRAGMENT = 10;

  private static final int LAYOUT_DEVICECAMERACARDSTORAGEACTIVITY = 11;

  private static final int LAYOUT_DEVICECAMERACLOUDPLAYBACKFRAGMENT = 12;

  private static final int LAYOUT_DEVICECAMERAFUNCSETTINGACTIVITY = 13;

  private static final int LAYOUT_DEVICECAMERAOFFLINETIPSACTIVITY = 14;

  private static final int LAYOUT_DEVICECAMERAPANBOARDFRAGMENT = 15;

  private static final int LAYOUT_DEVICECAMERAPLAYBACKBOARDFRAGMENT = 16;

  private static final int LAYOUT_DEVICECAMERARECORDBOARDFRAGMENT = 17;

  private static final int LAYOUT_DEVICECAMERASETTINGACTIVITY = 18;

  private static final int LAYOUT_DEVICECAMERATALKBOARDFRAGMENT = 19;

  private static final int LAYOUT_DEVICECAMERAWARNACTIVITY = 20;

  private static final int LAYOUT_DEVICECAMERAWARNBOARDFRAGMENT = 21;

  private static final int LAYOUT_DEVICECAMERAWARNSETTINGACTIVITY = 22;

  private static final int LAYOUT_DEVICECOMMONTOPICONLAYOUT = 23;

  private static final int LAYOUT_DEVICECONNECTACTIVITY = 24;

  private static final int LAYOUT_DEVICECONNECTMODIFYNAMEFRAGMENT = 25;

  private static final int LAYOUT_DEVICECONNECTMODIFYROOMFRAGMENT = 26;

  private static final int LAYOUT_DEVICEFIRMWAREUPGRADEACTIVITY = 27;

  private static final int LAYOUT_DEVICEFRAGMENTACTIVITY = 28;

  private static final int LAYOUT_DEVICEGROUPACTIVITY = 29;

  private static final int LAYOUT_DEVICEGROUPMANAGERACTIVITY = 30;

  private static final int LAYOUT_DEVICEGROUPSETTINGACTIVITY = 31;

  private static final int LAYOUT_DEVICEGUIDEACTIVITY = 32;

  private static final int LAYOUT_DEVICEHIFENTEST = 33;

  private static final int LAYOUT_DEVICEINFOACTIVITY = 34;

  private static final int LAYOUT_DEVICELISTACTIVITY = 35;

  private static final int LAYOUT_DEVICELIVEBOTTOMLAYOUT = 36;

  private static final int LAYOUT_DEVICEPLAYBACKACTIVITY = 37;

  private static final int LAYOUT_DEVICEPLAYBACKHEADERLAYOUT = 38;

  private static final int LAYOUT_DEVICEPRODUCTLISTACTIVITY = 39;

  private static final int LAYOUT_DEVICEQRCONNECTGUIDE = 40;

  private static final int LAYOUT_DEVICESETWIFIACTIVITY = 41;

  private static final int LAYOUT_DEVICESETTINGACTIVITY = 42;

  private static final int LAYOUT_DEVICESHAREBYACCOUNTACTIVITY = 43;

  private static final int LAYOUT_DEVICESHARECODEACTIVITY = 44;

  /**
   * 45 is both the highest local id and the number of layouts, which is also the capacity given to
   * INTERNAL_LAYOUT_ID_LOOKUP and to the tag map. A new layout would take 46. Both containers grow
   * as needed, so the capacities affect only allocation, not correctness.
   */
  private static final int LAYOUT_DEVICETIMERACTIVITY = 45;

  /**
   * Keys are R.layout resource ids, which are large ints from the resource table, and values are
   * the local ids 1 to 45. The sparse array keeps these few keys sorted and finds them by binary
   * search, so no array indexed by resource id is needed. A capacity of 45 matches the number of
   * puts, so filling it never grows the backing arrays.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(45);

  static {
    // Runs once when the class initializes, before any getDataBinder call can read the table. The
    // order of the puts does not matter because SparseIntArray keeps its keys sorted. If two puts
    // shared an R.layout key, the later one would replace the earlier; here each layout appears
    // once.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_add_ble_activity, LAYOUT_DEVICEADDBLEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_auto_found_fragment, LAYOUT_DEVICEAUTOFOUNDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_auto_found_list_activity, LAYOUT_DEVICEAUTOFOUNDLISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_batch_modify_activity, LAYOUT_DEVICEBATCHMODIFYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_ble_combo_provision_activity, LAYOUT_DEVICEBLECOMBOPROVISIONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_ble_list_fragment, LAYOUT_DEVICEBLELISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_ble_mesh_provision_activity, LAYOUT_DEVICEBLEMESHPROVISIONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_ble_scan_fragment, LAYOUT_DEVICEBLESCANFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_camera_activity, LAYOUT_DEVICECAMERAACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_camera_card_play_back_fragment, LAYOUT_DEVICECAMERACARDPLAYBACKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_camera_card_storage_activity, LAYOUT_DEVICECAMERACARDSTORAGEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_camera_cloud_play_back_fragment, LAYOUT_DEVICECAMERACLOUDPLAYBACKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_camera_func_setting_activity, LAYOUT_DEVICECAMERAFUNCSETTINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_camera_offline_tips_activity, LAYOUT_DEVICECAMERAOFFLINETIPSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_camera_pan_board_fragment, LAYOUT_DEVICECAMERAPANBOARDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_camera_play_back_board_fragment, LAYOUT_DEVICECAMERAPLAYBACKBOARDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_camera_record_board_fragment, LAYOUT_DEVICECAMERARECORDBOARDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_camera_setting_activity, LAYOUT_DEVICECAMERASETTINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_camera_talk_board_fragment, LAYOUT_DEVICECAMERATALKBOARDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_camera_warn_activity, LAYOUT_DEVICECAMERAWARNACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_camera_warn_board_fragment, LAYOUT_DEVICECAMERAWARNBOARDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_camera_warn_setting_activity, LAYOUT_DEVICECAMERAWARNSETTINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_common_top_icon_layout, LAYOUT_DEVICECOMMONTOPICONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_connect_activity, LAYOUT_DEVICECONNECTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_connect_modify_name_fragment, LAYOUT_DEVICECONNECTMODIFYNAMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_connect_modify_room_fragment, LAYOUT_DEVICECONNECTMODIFYROOMFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_firmware_upgrade_activity, LAYOUT_DEVICEFIRMWAREUPGRADEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_fragment_activity, LAYOUT_DEVICEFRAGMENTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_group_activity, LAYOUT_DEVICEGROUPACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_group_manager_activity, LAYOUT_DEVICEGROUPMANAGERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_group_setting_activity, LAYOUT_DEVICEGROUPSETTINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_guide_activity, LAYOUT_DEVICEGUIDEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_hifen_test, LAYOUT_DEVICEHIFENTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_info_activity, LAYOUT_DEVICEINFOACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_list_activity, LAYOUT_DEVICELISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_live_bottom_layout, LAYOUT_DEVICELIVEBOTTOMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_play_back_activity, LAYOUT_DEVICEPLAYBACKACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_play_back_header_layout, LAYOUT_DEVICEPLAYBACKHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_product_list_activity, LAYOUT_DEVICEPRODUCTLISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_qr_connect_guide, LAYOUT_DEVICEQRCONNECTGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_set_wifi_activity, LAYOUT_DEVICESETWIFIACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_setting_activity, LAYOUT_DEVICESETTINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_share_by_account_activity, LAYOUT_DEVICESHAREBYACCOUNTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_share_code_activity, LAYOUT_DEVICESHARECODEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_timer_activity, LAYOUT_DEVICETIMERACTIVITY);
  }

  /**
   * Builds the binding for one inflated root view. The layout id is first translated to a local
   * id. On 0 the method returns null without touching the view, so a layout from another module
   * never triggers tag errors, even if its view has no tag. For a known layout the tag must be
   * non-null and must equal one exact string, or an exception is thrown. Example: layoutId =
   * R.layout.device_timer_activity gives local id 45, the tag must be
   * "layout/device_timer_activity_0", and the result is a new
   * DeviceTimerActivityBindingImpl(component, view).
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get(key) returns 0 when the key is absent, so any id not put in the static
    // block lands here as 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong to this mapper. It is an Object,
      // since View.getTag can hold any type.
      final Object tag = view.getTag();
      // A missing tag fails here with a RuntimeException, before the switch, so no case ever sees
      // null. A non-String tag passes this check but then fails its case's equals test and throws
      // there instead.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is one case per local id 1 to 45 and no default. A value from the table always has a
      // case, and any other value would fall out of the switch to the final return null.
      switch(localizedLayoutId) {
        case  LAYOUT_DEVICEADDBLEACTIVITY: {
          // The literal is the receiver of equals, so the test is an exact, case-sensitive String
          // comparison. A tag of any other type, or one missing the "_0" ending, is never equal.
          if ("layout/device_add_ble_activity_0".equals(tag)) {
            return new DeviceAddBleActivityBindingImpl(component, view);
          }
          // The message includes the received tag through string concatenation, which calls its
          // toString. It names both the expected layout and the tag that actually arrived.
          throw new IllegalArgumentException("The tag for device_add_ble_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEAUTOFOUNDFRAGMENT: {
          if ("layout/device_auto_found_fragment_0".equals(tag)) {
            return new DeviceAutoFoundFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_auto_found_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEAUTOFOUNDLISTACTIVITY: {
          if ("layout/device_auto_found_list_activity_0".equals(tag)) {
            return new DeviceAutoFoundListActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_auto_found_list_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEBATCHMODIFYACTIVITY: {
          if ("layout/device_batch_modify_activity_0".equals(tag)) {
            return new DeviceBatchModifyActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_batch_modify_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEBLECOMBOPROVISIONACTIVITY: {
          if ("layout/device_ble_combo_provision_activity_0".equals(tag)) {
            return new DeviceBleComboProvisionActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_ble_combo_provision_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEBLELISTFRAGMENT: {
          if ("layout/device_ble_list_fragment_0".equals(tag)) {
            return new DeviceBleListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_ble_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEBLEMESHPROVISIONACTIVITY: {
          if ("layout/device_ble_mesh_provision_activity_0".equals(tag)) {
            return new DeviceBleMeshProvisionActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_ble_mesh_provision_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEBLESCANFRAGMENT: {
          if ("layout/device_ble_scan_fragment_0".equals(tag)) {
            return new DeviceBleScanFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_ble_scan_fragment is invalid. Received: " + tag);
        }
        // Trace for local id 9: R.layout.device_camera_activity maps to 9 in the table, so this
        // case runs. A view tagged "layout/device_camera_activity_0" yields a
        // DeviceCameraActivityBindingImpl, while one tagged "layout/device_camera_activity" falls
        // through to the throw below.
        case  LAYOUT_DEVICECAMERAACTIVITY: {
          if ("layout/device_camera_activity_0".equals(tag)) {
            return new DeviceCameraActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_camera_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICECAMERACARDPLAYBACKFRAGMENT: {
          if ("layout/device_camera_card_play_back_fragment_0".equals(tag)) {
            return new DeviceCameraCardPlayBackFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_camera_card_play_back_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICECAMERACARDSTORAGEACTIVITY: {
          if ("layout/device_camera_card_storage_activity_0".equals(tag)) {
            return new DeviceCameraCardStorageActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_camera_card_storage_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICECAMERACLOUDPLAYBACKFRAGMENT: {
          if ("layout/device_camera_cloud_play_back_fragment_0".equals(tag)) {
            return new DeviceCameraCloudPlayBackFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_camera_cloud_play_back_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICECAMERAFUNCSETTINGACTIVITY: {
          if ("layout/device_camera_func_setting_activity_0".equals(tag)) {
            return new DeviceCameraFuncSettingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_camera_func_setting_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICECAMERAOFFLINETIPSACTIVITY: {
          if ("layout/device_camera_offline_tips_activity_0".equals(tag)) {
            return new DeviceCameraOfflineTipsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_camera_offline_tips_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICECAMERAPANBOARDFRAGMENT: {
          if ("layout/device_camera_pan_board_fragment_0".equals(tag)) {
            return new DeviceCameraPanBoardFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_camera_pan_board_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICECAMERAPLAYBACKBOARDFRAGMENT: {
          if ("layout/device_camera_play_back_board_fragment_0".equals(tag)) {
            return new DeviceCameraPlayBackBoardFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_camera_play_back_board_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICECAMERARECORDBOARDFRAGMENT: {
          if ("layout/device_camera_record_board_fragment_0".equals(tag)) {
            return new DeviceCameraRecordBoardFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_camera_record_board_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICECAMERASETTINGACTIVITY: {
          if ("layout/device_camera_setting_activity_0".equals(tag)) {
            return new DeviceCameraSettingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_camera_setting_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICECAMERATALKBOARDFRAGMENT: {
          if ("layout/device_camera_talk_board_fragment_0".equals(tag)) {
            return new DeviceCameraTalkBoardFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_camera_talk_board_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICECAMERAWARNACTIVITY: {
          if ("layout/device_camera_warn_activity_0".equals(tag)) {
            return new DeviceCameraWarnActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_camera_warn_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICECAMERAWARNBOARDFRAGMENT: {
          if ("layout/device_camera_warn_board_fragment_0".equals(tag)) {
            return new DeviceCameraWarnBoardFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_camera_warn_board_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICECAMERAWARNSETTINGACTIVITY: {
          if ("layout/device_camera_warn_setting_activity_0".equals(tag)) {
            return new DeviceCameraWarnSettingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_camera_warn_setting_activity is invalid. Received: " + tag);
        }
        // The layoutId alone picks the case, and the tag only confirms it. A view tagged
        // "layout/device_connect_activity_0" passed with the id of device_common_top_icon_layout
        // throws here. It does not build the connect binding that its tag would match in another
        // case.
        case  LAYOUT_DEVICECOMMONTOPICONLAYOUT: {
          if ("layout/device_common_top_icon_layout_0".equals(tag)) {
            return new DeviceCommonTopIconLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_common_top_icon_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICECONNECTACTIVITY: {
          if ("layout/device_connect_activity_0".equals(tag)) {
            return new DeviceConnectActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_connect_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICECONNECTMODIFYNAMEFRAGMENT: {
          if ("layout/device_connect_modify_name_fragment_0".equals(tag)) {
            return new DeviceConnectModifyNameFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_connect_modify_name_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICECONNECTMODIFYROOMFRAGMENT: {
          if ("layout/device_connect_modify_room_fragment_0".equals(tag)) {
            return new DeviceConnectModifyRoomFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_connect_modify_room_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEFIRMWAREUPGRADEACTIVITY: {
          if ("layout/device_firmware_upgrade_activity_0".equals(tag)) {
            return new DeviceFirmwareUpgradeActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_firmware_upgrade_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEFRAGMENTACTIVITY: {
          if ("layout/device_fragment_activity_0".equals(tag)) {
            return new DeviceFragmentActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_fragment_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEGROUPACTIVITY: {
          if ("layout/device_group_activity_0".equals(tag)) {
            return new DeviceGroupActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_group_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEGROUPMANAGERACTIVITY: {
          if ("layout/device_group_manager_activity_0".equals(tag)) {
            return new DeviceGroupManagerActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_group_manager_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEGROUPSETTINGACTIVITY: {
          if ("layout/device_group_setting_activity_0".equals(tag)) {
            return new DeviceGroupSettingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_group_setting_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEGUIDEACTIVITY: {
          if ("layout/device_guide_activity_0".equals(tag)) {
            return new DeviceGuideActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_guide_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEHIFENTEST: {
          if ("layout/device_hifen_test_0".equals(tag)) {
            return new DeviceHifenTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_hifen_test is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEINFOACTIVITY: {
          if ("layout/device_info_activity_0".equals(tag)) {
            return new DeviceInfoActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_info_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICELISTACTIVITY: {
          if ("layout/device_list_activity_0".equals(tag)) {
            return new DeviceListActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_list_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICELIVEBOTTOMLAYOUT: {
          if ("layout/device_live_bottom_layout_0".equals(tag)) {
            return new DeviceLiveBottomLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_live_bottom_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEPLAYBACKACTIVITY: {
          if ("layout/device_play_back_activity_0".equals(tag)) {
            return new DevicePlayBackActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_play_back_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEPLAYBACKHEADERLAYOUT: {
          if ("layout/device_play_back_header_layout_0".equals(tag)) {
            return new DevicePlayBackHeaderLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_play_back_header_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEPRODUCTLISTACTIVITY: {
          if ("layout/device_product_list_activity_0".equals(tag)) {
            return new DeviceProductListActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_product_list_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEQRCONNECTGUIDE: {
          if ("layout/device_qr_connect_guide_0".equals(tag)) {
            return new DeviceQrConnectGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_qr_connect_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICESETWIFIACTIVITY: {
          if ("layout/device_set_wifi_activity_0".equals(tag)) {
            return new DeviceSetWifiActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_set_wifi_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICESETTINGACTIVITY: {
          if ("layout/device_setting_activity_0".equals(tag)) {
            return new DeviceSettingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_setting_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICESHAREBYACCOUNTACTIVITY: {
          if ("layout/device_share_by_account_activity_0".equals(tag)) {
            return new DeviceShareByAccountActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_share_by_account_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICESHARECODEACTIVITY: {
          if ("layout/device_share_code_activity_0".equals(tag)) {
            return new DeviceShareCodeActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_share_code_activity is invalid. Received: " + tag);
        }
        // The last case, for local id 45. A new layout would need its own constant, put, case and
        // tag entry, following the same pattern.
        case  LAYOUT_DEVICETIMERACTIVITY: {
          if ("layout/device_timer_activity_0".equals(tag)) {
            return new DeviceTimerActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_timer_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the layout id maps to 0. The null tells the caller that this mapper has no
    // binding for that layout, and this outcome never depends on the view's tag.
    return null;
  }

  /**
   * Overload for a layout whose root is given as several views. A null or empty array returns null
   * before any lookup. For a known layout only the first view's tag is checked, and a null tag
   * throws. In every other case no binding is constructed and null is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This guard must come before views[0] is read. Without it an empty array would throw
    // ArrayIndexOutOfBoundsException instead of returning null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only element 0 is examined; the tags of the remaining views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * The reverse of the tag check in getDataBinder. "layout/device_info_activity_0" gives
   * R.layout.device_info_activity, while an unknown string such as "layout/device_info_activity"
   * finds no entry and gives 0. A null tag returns 0 before the map is touched.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Referencing InnerLayoutIdLookup.sKeys triggers that class's static block the first time it
    // happens. The 45-entry map is therefore built on the first getLayoutId call with a non-null
    // tag, not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The conditional avoids unboxing a null Integer, which would throw. A missing key becomes 0,
    // the same "unknown" value the other lookups use.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only local id 0 has a name, "_all". Any other id returns null, because SparseArray.get gives
   * null for a missing key, and the value is passed back unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call builds a new list with six new mapper instances, in a fixed order: the library
   * base-adapters mapper first, then one library mapper, then four from this app's own packages.
   * The list capacity of 6 equals the number of adds.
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
   * Static holder for the bindable-name table. Its static block runs on first use of sKeys, which
   * happens in convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 fits the single entry put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Key 0 is paired with "_all", the only id convertBrIdToString can resolve.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Static holder for the tag-to-layout map, built on the first getLayoutId call with a non-null
   * tag. Its keys must be the same strings that getDataBinder compares tags against. They are
   * separate literals, so a changed tag must be edited in both places.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap(45) rounds its table up to 64 buckets. With the default load factor of 0.75 the
     * resize threshold is 48, so all 45 puts fit without a resize; a 49th entry would double the
     * table to 128.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(45);

    static {
      // Each key is "layout/" plus the layout name plus "_0", and each value is that layout's
      // R.layout id. For example, "layout/device_add_ble_activity_0" maps to
      // R.layout.device_add_ble_activity, which the other table maps to local id 1. A repeated key
      // would overwrite the earlier value; none repeats here.
      sKeys.put("layout/device_add_ble_activity_0", R.layout.device_add_ble_activity);
      sKeys.put("layout/device_auto_found_fragment_0", R.layout.device_auto_found_fragment);
      sKeys.put("layout/device_auto_found_list_activity_0", R.layout.device_auto_found_list_activity);
      sKeys.put("layout/device_batch_modify_activity_0", R.layout.device_batch_modify_activity);
      sKeys.put("layout/device_ble_combo_provision_activity_0", R.layout.device_ble_combo_provision_activity);
      sKeys.put("layout/device_ble_list_fragment_0", R.layout.device_ble_list_fragment);
      sKeys.put("layout/device_ble_mesh_provision_activity_0", R.layout.device_ble_mesh_provision_activity);
      sKeys.put("layout/device_ble_scan_fragment_0", R.layout.device_ble_scan_fragment);
      sKeys.put("layout/device_camera_activity_0", R.layout.device_camera_activity);
      sKeys.put("layout/device_camera_card_play_back_fragment_0", R.layout.device_camera_card_play_back_fragment);
      sKeys.put("layout/device_camera_card_storage_activity_0", R.layout.device_camera_card_storage_activity);
      sKeys.put("layout/device_camera_cloud_play_back_fragment_0", R.layout.device_camera_cloud_play_back_fragment);
      sKeys.put("layout/device_camera_func_setting_activity_0", R.layout.device_camera_func_setting_activity);
      sKeys.put("layout/device_camera_offline_tips_activity_0", R.layout.device_camera_offline_tips_activity);
      sKeys.put("layout/device_camera_pan_board_fragment_0", R.layout.device_camera_pan_board_fragment);
      sKeys.put("layout/device_camera_play_back_board_fragment_0", R.layout.device_camera_play_back_board_fragment);
      sKeys.put("layout/device_camera_record_board_fragment_0", R.layout.device_camera_record_board_fragment);
      sKeys.put("layout/device_camera_setting_activity_0", R.layout.device_camera_setting_activity);
      sKeys.put("layout/device_camera_talk_board_fragment_0", R.layout.device_camera_talk_board_fragment);
      sKeys.put("layout/device_camera_warn_activity_0", R.layout.device_camera_warn_activity);
      sKeys.put("layout/device_camera_warn_board_fragment_0", R.layout.device_camera_warn_board_fragment);
      sKeys.put("layout/device_camera_warn_setting_activity_0", R.layout.device_camera_warn_setting_activity);
      sKeys.put("layout/device_common_top_icon_layout_0", R.layout.device_common_top_icon_layout);
      sKeys.put("layout/device_connect_activity_0", R.layout.device_connect_activity);
      sKeys.put("layout/device_connect_modify_name_fragment_0", R.layout.device_connect_modify_name_fragment);
      sKeys.put("layout/device_connect_modify_room_fragment_0", R.layout.device_connect_modify_room_fragment);
      sKeys.put("layout/device_firmware_upgrade_activity_0", R.layout.device_firmware_upgrade_activity);
      sKeys.put("layout/device_fragment_activity_0", R.layout.device_fragment_activity);
      sKeys.put("layout/device_group_activity_0", R.layout.device_group_activity);
      sKeys.put("layout/device_group_manager_activity_0", R.layout.device_group_manager_activity);
      sKeys.put("layout/device_group_setting_activity_0", R.layout.device_group_setting_activity);
      sKeys.put("layout/device_guide_activity_0", R.layout.device_guide_activity);
      sKeys.put("layout/device_hifen_test_0", R.layout.device_hifen_test);
      sKeys.put("layout/device_info_activity_0", R.layout.device_info_activity);
      sKeys.put("layout/device_list_activity_0", R.layout.device_list_activity);
      sKeys.put("layout/device_live_bottom_layout_0", R.layout.device_live_bottom_layout);
      sKeys.put("layout/device_play_back_activity_0", R.layout.device_play_back_activity);
      sKeys.put("layout/device_play_back_header_layout_0", R.layout.device_play_back_header_layout);
      sKeys.put("layout/device_product_list_activity_0", R.layout.device_product_list_activity);
      sKeys.put("layout/device_qr_connect_guide_0", R.layout.device_qr_connect_guide);
      sKeys.put("layout/device_set_wifi_activity_0", R.layout.device_set_wifi_activity);
      sKeys.put("layout/device_setting_activity_0", R.layout.device_setting_activity);
      sKeys.put("layout/device_share_by_account_activity_0", R.layout.device_share_by_account_activity);
      sKeys.put("layout/device_share_code_activity_0", R.layout.device_share_code_activity);
      // The last of the 45 entries, matching the count of cases in getDataBinder and puts in the
      // outer static block.
      sKeys.put("layout/device_timer_activity_0", R.layout.device_timer_activity);
    }
  }
}
