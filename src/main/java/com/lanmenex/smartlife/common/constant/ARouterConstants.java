/*
 * Holds the ARouter route paths in one table, grouped into nested interfaces by feature, so route
 * registrations and navigation calls can share one constant instead of repeating string literals.
 * Each field is implicitly public static final, so each value is a compile-time constant that can
 * be used in annotation arguments. ARouter takes the first path segment as the route group by
 * default, so most paths start with their interface's feature name. A route is found only when the
 * string used for navigation matches the registered path exactly, including letter case.
 */
package com.lanmenex.smartlife.common.constant;

/**
 * ARouter跳转路径维护文件
 */
public interface ARouterConstants {
    /**
     * main
     */
    interface Main {
        /**
         * Main.MAIN and Family.MAIN have the same simple name but hold different paths, so
         * references must keep the nested interface qualifier.
         */
        String MAIN = "/main/index";
        String H5 = "/main/h5";
        String SINGLE_LOGIN_DIALOG = "/main/single_login_dialog";
        String SPLASH = "/main/splash";
    }

    /**
     * 混合应用ARouter路径
     */
    interface Hybrid {
        String RN = "/hybrid/rn";
    }

    /**
     * scan
     */
    interface Scan {
        String SCAN = "/scan/index";
    }

    /**
     * user
     */
    interface User {
        String USER_MINE = "/user/mine";
        String USER_CENTER = "/user/center";
        String USER_FEEDBACK = "/user/feedback";
        String USER_MESSAGE_CENTER = "/user/message_center";
        /**
         * This path is nested under the message center path, but ARouter still puts it in the user
         * group because only the first segment sets the group.
         */
        String USER_MESSAGE_CENTER_SETTINGS = "/user/message_center/settings";
        String USER_CAMERA_WARN_PLAY = "/user/camera_warn_play";
        String USER_SHARE = "/user/share";
        String USER_SHARE_DEVICE_DETAIL = "/user/share/device_detail";
        /**
         * These four constants are declared in User, but their paths begin with /auth, so ARouter
         * places them in the auth group rather than the user group.
         */
        String AUTH_GOOGLE = "/auth/google";
        String AUTH_ALEXA = "/auth/alexa";
        String ALEXA_ACCOUNT_LOGIN = "/auth/alexa_account_login";
        String ALEXA_ACCOUNT_LINK = "/auth/alexa_account_link";
        String SETTINGS = "/user/settings";
        String THIRD_VOICE_SKILL = "/user/voiceskill";
        String QR_CODE = "/user/qr_code";
        String MODIFY_PASSWORD = "/user/modify";
        String ACCOUNT_SECURITY = "/user/account_security";
        String USER_ACCOUNT_DELETE = "/user/account_delete";
    }

    /**
     * login
     */
    interface Login {
        /**
         * Every Login path starts with /login, so all of these routes share one group.
         */
        String LOGIN = "/login/login";
        String REGISTER_OR_FORGET = "/login/register_forget";
        String REGISTER_FRAGMENT = "/login/register_fragment";
        String VER_CODE_FRAGMENT = "/login/ver_code_fragment";
        String PASSWORD_FRAGMENT = "/login/password_fragment";
        String COUNTRY = "/login/country";
        String SERVER = "/login/server";
    }

    /**
     * weather
     */
    interface Weather {
        String DETAIL = "/weather/detail";
    }

    /**
     * family
     */
    interface Family {
        /**
         * Every Family path begins with /family, so these routes form one group that is separate
         * from the Room routes below.
         */
        String SETTING = "/family/setting";
        String MANAGER = "/family/manager";
        String CREATE = "/family/create";
        String SWITCH = "/family/switch";
        String MAIN = "/family/main";
        String MAIN_DEVICES = "/family/main_devices";
        String MAIN_ROOMS = "/family/main_rooms";
        String INVITED_MEMBER = "/family/invited_member";
        String MEMBER_DETAIL = "/family/member_detail";
    }

    /**
     * room
     */
    interface Room {
        String SETTING = "/room/setting";
        String MANAGER = "/room/manager";
        String DETAIL = "/room/detail";
        /**
         * The fragment routes sit in the same room group as the activity-style routes; only the
         * exact path string tells them apart.
         */
        String ROOM_LIST_FRAGMENT = "/room/list_fragment";
        String ROOM_MANAGER_FRAGMENT = "/room/manager_fragment";
    }

    /**
     * scene
     */
    interface Scene {
        /**
         * The Scene constant names and their last path segments do not always match; code should
         * refer to the constant rather than rebuild the string.
         */
        String MAIN_SCENE = "/scene/main_fragment";
        String MANUAL_DETAIL = "/scene/manual_detail";
        String AUTO_DETAIL = "/scene/auto_detail";
        String SCENE_TIMER = "/scene/scene_timer";
        String SCENE_TASK = "/scene/scene_task";
        String SCENE_CONDITION = "/scene/scene_condition";
        String SCENE_RECOMMEND_PAGE = "/scene/scene_recommend";
        String SCENE_FEATURES = "/scene/scene_feature";
    }

    /**
     * device
     */
    interface Device {
        /**
         * Every Device path starts with /device, so ARouter puts all of them in one group,
         * including the deeper camera setting paths.
         */
        String LIST = "/device/list";
        String SETTING = "/device/setting";
        String CONFIG_GUIDE = "/device/config_guide";
        String ADD_BLE_DEVICE = "/device/add_ble_device";
        /**
         * BLE_SCAN_FRAGMENT and SCAN_BLE_FRAGMENT are separate paths that use the same words in
         * swapped order, and each must match its own registration.
         */
        String BLE_SCAN_FRAGMENT = "/device/ble_scan";
        String SCAN_BLE_FRAGMENT = "/device/scan_ble";
        String SCAN_BLE_DEVICE = "/device/scan_ble_device_list";
        String BLE_TEST = "/device/ble_test";
        String BLE = "/device/ble";
        String GROUP = "/device/group";
        String BLE_DEVICE_LIST_FRAGMENT = "/device/ble_device_list";
        String GROUP_MANAGER = "/device/group_manager";
        String GROUP_SETTING = "/device/group_setting";
        String SHOW_BLE_DEVICE_LIST_FRAGMENT = "/device/show_ble_device_list";
        String CONNECT = "/device/connect";
        String CONNECT_MODIFY_ROOM = "/device/connect_modify_room";
        String CONNECT_MODIFY_NAME = "/device/connect_modify_name";
        String QR_GUIDE = "/device/qr_guide";
        String PRODUCT_LIST = "/device/product_list";
        String AUTO_FOUND_DEVICE_LIST_FRAGMENT = "/device/auto_found_list_fragment";
        String CONNECT_MODIFY = "/device/connect_modify";
        String TIMER_LIST = "/device/timer_list";
        String SET_WIFI = "/device/set_wifi";
        String TIMER = "/device/timer";
        String DEVICE_FIRMWARE_UPGRADE = "/device/firmware_upgrade";
        /**
         * The camera setting paths add further segments after /device/setting; they stay distinct
         * from SETTING because matching uses the full string.
         */
        String DEVICE_CAMERA_SETTING = "/device/setting/camera";
        String SHARE_CODE = "/device/share_code";
        String DEVICE_CAMERA_CARD_STORAGE = "/device/setting/card/storage";
        String CAMERA_ACTIVITY = "/device/camera";
        String CAMERA_PLAY_BACK = "/device/camera_playback";
        String CAMERA_WARN = "/device/camera_warn";
        String DEVICE_CAMERA_WARN_SETTING = "/device/setting/camera/warn";
        String DEVICE_CAMERA_FUNC_SETTING = "/device/setting/camera/func";
        String BATCH_PROVISION = "/device/batch_provision";
        String SHARE_BY_ACCOUNT = "/device/share_by_account";
        String BATCH_MODIFY = "/device/batch_modify";
        String BLE_MESH_DEVICE = "/device/ble_mesh";
        String BLE_MESH_DEVICE_LIST_FRAGMENT = "/device/ble_mesh_list";
        String BLE_MESH_DEVICE_SCAN_FRAGMENT = "/device/ble_mesh_scan";
        /**
         * The capital P is part of the key, so navigating with an all-lowercase spelling would not
         * find this route.
         */
        String BLE_MESH_DEVICE_PROVISION = "/device/ble_mesh_Provision";
        String AUTO_FOUND_DEVICE_LIST = "/device/auto_found_list";
        /**
         * The constant name mentions a firmware update while the path ends in ota; only the path
         * string takes part in matching.
         */
        String BLE_MESH_DEVICE_FIRMWARE_UPDATE = "/device/ble_mesh_ota";
        String DEVICE_INFO = "/device/info";
        String CAMERA_OFFLINE_TIPS_ACTIVITY = "/device/camera_offline_tips";

    }
}
