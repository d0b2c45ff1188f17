/*
 * Collects the relative request paths and Domain-Name header values used by the SDK's Retrofit
 * services, grouped by feature into top-level constants and nested interfaces. SceneService, for
 * example, pairs DOMAIN_NAME_SCENE with the paths in SCENE. A name in braces such as {id} is a
 * template slot that the calling method fills through a @Path parameter of exactly that name.
 * Several constants hold identical strings, and those reach one endpoint told apart only by the
 * HTTP method the service declares.
 */
package com.lanmenex.smartlife.sdk.network.service;

public interface ServerUrl {
    /**
     * 默认根Url
     */
    String APP_DEFAULT_BASE_URL = "https://api.smarthome.example/";

    /*
     * -----------------------------------------api前缀----------------------------------------------------
     */

    String DOMAIN_NAME_DEFAULT = "zdk_default";
    /**
     * Sent as the Domain-Name header text, so changing it changes what every service using it
     * sends.
     */
    String DOMAIN_NAME_MESSAGE = "zdk_message";
    String DOMAIN_NAME_SCENE = "zdk_scene";
    /**
     * Common prefix of USER_MESSAGE_CENTER_TASK, DEVICE_THING_REPORT, MsgCenter.TIMER, the Thing
     * paths and others. Those paths spell the prefix out rather than concatenating this constant,
     * so editing it alone moves none of them.
     */
    String HOST_MESSAGE_CENTER_V1 = "/message_center/api/v1/app/";

    /*
     * -------------------------------------------账号模块--------------------------------------------------
     */
    /**
     * 登录:账号/手机号/邮箱
     */
    String USER_LOGIN = "/api/v1/user/login";
    /**
     * 注册
     */
    String USER_REGISTER = "/api/v1/user/registered";
    /**
     * 刷新Token
     */
    String USER_TOKEN_REFRESH = "/api/v1/user/refresh_token";

    /**
     * 用户注销
     */
    String USER_DELETE = "/api/v1/user/delete";
    /**
     * 用户注销检查
     */
    String USER_DELETE_CHECK = "/api/v1/user/check";

    /**
     * 修改用户信息
     */
    String USER_MODIFY_USER = "/api/v1/user/modify";
    /**
     * 修改密码
     */
    String USER_MODIFY_USER_INFO = "/api/v1/user/reset_password";
    /**
     * 获取用户信息
     */
    String USER_GET_USER_INFO = "/api/v1/user/get";
    /**
     * 用户登出,清除Token
     */
    String USER_LOGIN_OUT = "/api/v1/user/logout";
    /**
     * 获取OSS Token
     */
    String USER_GET_OSS_TOKEN = "/api/v1/oss/get_oss_token";
    /**
     * 获取自己分享和接受的设备
     */
    String USER_MY_SHARE_AND_ACCEPT_DEVICES = "/api/v1/share/device";
    /**
     * 获取注册auth码
     */
    String USER_GET_REGISTER_AUTH_CODE = "/api/v1/user/auth_code";
    /**
     * 验证auth码
     */
    String AUTH_CODE_VERIFY = "/api/v1/user/auth_code/verify";
    /**
     * 删除分享的用户
     */
    String USER_DELETE_SHARE_USER = "/api/v1/share/user";

    /**
     * 消息中心任务列表
     */
    String USER_MESSAGE_CENTER_TASK = "/message_center/api/v1/app/msg_task/task/log/list";
    /**
     * 用户消息推送管理
     */
    String USER_MESSAGE_CENTER_PUSH_CONTROL = "/message_center/api/v1/app/msg_task/push/control";
    /**
     * 用户消息推送开关查询
     */
    String USER_MESSAGE_CENTER_PUSH_SWITCH_STATUS = "/message_center/api/v1/app/msg_task/push/control/list";


    /**
     * Lives under the /message_center/ prefix rather than /api/v1/, even though it sits in the
     * account block.
     */
    String DEVICE_THING_REPORT = "/message_center/api/v1/app/thing_report";

    /*
     * -------------------------------------------第三方云服务授权模块--------------------------------------------------
     */
    /**
     * 初始化第三方SDK授权
     */
    String USER_TANGE_AUTH = "/api/v1/tang/init_sdk";

    /*
     * -----------------------------------------OEM接口--------------------------------------------------
     */

    /**
     * 获取邮箱注册验证码
     */
    String AUTH_CODE_REGISTER_EMAIL = "/api/oem_app/user/email/get_registe_auth_code";

    /**
     * 邮箱注册
     */
    String REGISTER_EMAIL = "/api/oem_app/user/register_email";
    /**
     * 登录
     */
    String LOGIN_EMAIL = "/api/oem_app/user/email/login";
    /**
     * 修改密码
     */
    String CHANGE_PWD_EMAIL = "/api/oem_app/user/email/change_password";

    /**
     * These OEM scene paths give each action its own fixed path with no {id} slot, unlike SCENE,
     * where detail, modify and delete share /api/v1/scene/{id}. Any scene id for these has to be
     * sent outside the path.
     */
    String SCENE_CREATE = "/api/oem_app/scene/create";
    String SCENE_EXECUTE = "/api/oem_app/scene/execute";
    String SCENE_DETAIL = "/api/oem_app/scene/detail";
    String SCENE_UPDATE = "/api/oem_app/scene/update";
    /**
     * SceneService lists scenes through SCENE.SCENE, not through this path.
     */
    String SCENE_LIST = "/api/oem_app/scene/list";
    String SCENE_DELETE = "/api/oem_app/scene/delete";
    /**
     * 用户消息列表
     */
    String USER_MSG_LIST = "/api/v1/even/list";
    /**
     * 获取RN的下载信息
     */
    String PRODUCT_RN_DOWNLOAD = "/api/v1/oem_app/rn/download";
    /**
     * 产品属性列表
     */
    String PRODUCT_PROPERTY_LIST = "/api/oem_app/product/property/list";
    /**
     * 查询设备升级列表
     */
    String CHECK_DEVICE_UPGRADE_LIST = "/api/oem_app/ota/check_upgrade_list";
    /**
     * 设备确认升级
     */
    String CONFIRM_DEVICE_UPGRADE = "/api/oem_app/ota/confirm";
    /**
     * 查询设备升级进度
     */
    String CHECK_DEVICE_UPGRADE_PROGRESS = "/api/oem_app/ota/check_upgrade_progress";
    /**
     * 设备控制命令下发
     */
    String DEVICE_ORDER_SEND = "/api/oem_app/device/order/send";
    /**
     * 设备创建
     */
    String DEVICE_CREATE = "/api/oem_app/show/device/create";
    /**
     * 设备绑定
     */
    String DEVICE_BIND = "/api/oem_app/show/device/bind";
    /**
     * 删除设备
     */
    String DEVICE_DELETE = "/api/oem_app/device/delete";
    /**
     * 设备信息编辑
     */
    String DEVICE_INFO_EDIT = "/api/oem_app/device/update";
    /**
     * 获取常用设备列表
     */
    String DEVICE_FREQ_USED_LIST = "/api/oem_app/show/frequentlyUsedDevice/list";
    /**
     * 设置常用设备接口
     */
    String DEVICE_FREQUENTLY_USED_ADD = "/api/v1/frequentlyUsedDevice/add";
    /**
     * 常用设备排序
     */
    String DEVICE_FREQUENTLY_USED_DEVICE_SORT_MODIFY = "/api/v1/frequentlyUsedDevice/modify";
    /**
     * 常用设备删除
     */
    String DEVICE_FREQUENTLY_USED_DEVICE_DELETE = "/api/v1/frequentlyUsedDevice/delete";
    /**
     * 设备自定义排序
     */
    String DEVICE_CUSTOM_SORT_MODIFY = "/api/app/custom/sort";

    /**
     * Sits under /api/v1/history_log/, while the temperature and humidity log at
     * DEVICE_TEMP_HUM_PROPERTY_LOG uses a separate /api/v1/show/ path.
     */
    String DEVICE_PROPERTY_LOG_COMBINE = "/api/v1/history_log/device_property_log_combine";

    /**
     * Shares the /api/oem_app/device/timer/ segment with the TIMER_* paths that follow.
     */
    String SET_TIME_ZONE = "/api/oem_app/device/timer/time_zone/update";
    /**
     * 请求添加定时
     */
    String TIMER_ADD = "/api/oem_app/device/timer/add";
    /**
     * 更新定时信息
     */
    String TIMER_MODIFY = "/api/oem_app/device/timer/modify";
    /**
     * 删除定时
     */
    String TIMER_DELETE = "/api/oem_app/device/timer/delete";
    /**
     * 请求定时列表
     */
    String TIMER_LIST = "/api/oem_app/device/timer/list";
    String DEVICE_TEMP_HUM_PROPERTY_LOG = "/api/v1/show/device_property_log_split";
    String DEVICE_SDS_BIND_SERVICE = "/api/v1/sds/bindingService";
    String DEVICE_GET_STATUS = "/api/v1/sds/get_device_status";
    /**
     * The gateway paths mix the /api/oem_app/ family with DEVICE_CREATE_SINGLE_DEVICE, the only
     * /api/v2/ path in this interface.
     */
    String DEVICE_GATEWAY_CREATE = "/api/oem_app/gateway/create";
    String DEVICE_GATEWAY_CREATE_DEVICE_LIST = "/api/oem_app/device/gateway_create_device/list";
    String DEVICE_CREATE_SINGLE_DEVICE = "/api/v2/gateway/device/create_single_device";
    /**
     * The value is the plain OEM device list path, not one scoped to a gateway node.
     */
    String DEVICE_GATEWAY_NODE_DETAIL = "/api/oem_app/device/list";
    /**
     * This is one of three bind paths. DEVICE_BIND uses /api/oem_app/show/device/bind and
     * Device.DEVICE_BIND uses /api/v1/device/bind, so choose the constant by its path, not its
     * name.
     */
    String DEVICE_USER_BIND = "/api/oem_app/device/user/bind";
    /**
     * Like MESSAGE_PUSH_Detail, this has no leading slash. Against APP_DEFAULT_BASE_URL it
     * resolves the same as with one, but against a base URL that has its own path it is appended
     * to that path.
     */
    String MESSAGE_PUSH_LIST = "api/v1/messagePush/list";
    String MESSAGE_PUSH_Detail = "api/v1/messagePush/device/message_list";

    /*
     * -------------------------------------------房屋 Groups--------------------------------------------------
     */
    String HOUSE_CREATE = "/api/v1/house";
    /**
     * Same string as HOUSE_CREATE, so listing and creating houses reach one path and differ only
     * in HTTP method.
     */
    String HOUSE_LIST = "/api/v1/house";
    String HOUSE_DELETE = "/api/v1/house/{id}";
    String HOUSE_EDIT = "/api/v1/house/{id}";
    /**
     * Same string as ROOM_CREATE and Room.ROOM.
     */
    String HOUSE_GET_INFO = "/api/v1/house/{id}/room";
    String HOUSE_INIT = "/api/oem_app/house/init";
    String HOUSE_USER_ADD = "/api/v1/share";
    String HOUSE_USER_DELETE = "/api/oem_app/house/user/delete";
    String ROOM_CREATE = "/api/v1/house/{id}/room";
    /**
     * Same string as DEVICE_CUSTOM_SORT_MODIFY, so room and device ordering through these
     * constants reach one endpoint.
     */
    String ROOM_CUSTOM_SORT = "/api/app/custom/sort";
    /**
     * ROOM_DELETE and ROOM_MODIFY share this template, with the room id in {id}.
     */
    String ROOM_DELETE = "/api/v1/room/{id}";
    String ROOM_MODIFY = "/api/v1/room/{id}";

    /*
     * -----------------------------------------手机APP Groups--------------------------------------------------
     */

    interface MobileAPP {
        String MOBILE_APP = "/api/v1/mobile_app";
        /**
         * APP 语音技能列表
         */
        String VOICE_SKILL_LIST = "/api/v1/config_map";
    }

    /*
     * -------------------------------------------商品 Groups--------------------------------------------------
     */
    interface Product {
        /**
         * 首页产品分类
         */
        String PRODUCT_CATEGORY_LIST = "api/v1/product";

        /**
         * 查询产品具有的上报场景
         */
        String PRODUCT_FEATURES = "/api/v1/product/{product_key}/scene_config";
        /**
         * 获取云商品控制需求框架信息请求
         */
        String PRODUCT_KEY_INFO = "/api/v1/product/{product_key}/icon";

        /**
         * 面板体验通过分享码查
         */
        String PANEL_EXPERIENCE = "/api/v1/product/panel_experience/share_code";
        /**
         * 群组支持的商品
         */
        String DEVICE_GROUP_PRODUCT = "api/v1/product/{product_key}/products";

        String PRODUCT_SPEC = "/api/v1/product/{productKey}/spec";
        /**
         * 产品操作指南文档接口
         */
        String PRODUCT_GUIDE = "/api/v1/product/{productKey}/guide";

    }

    /*
     * -------------------------------------------消息中心 Groups--------------------------------------------------
     */
    interface MsgCenter {
        /**
         * FETCH_TIMER_LIST is this path with a {device_id} segment appended.
         */
        String TIMER = "/message_center/api/v1/app/thing_time";
        String FETCH_TIMER_LIST = "/message_center/api/v1/app/thing_time/{device_id}";
    }


    /*
     * -------------------------------------------设备 Groups--------------------------------------------------
     */
    interface Device {
        /**
         * Inside Device, a simple name such as DEVICE_BIND refers to this interface's own
         * constant, which hides the top-level one with a different path. Code outside must write
         * ServerUrl.Device.DEVICE_BIND to reach it.
         */
        String DEVICE = "/api/v1/device";
        /**
         * 接口作用: 解绑设备
         */
        String DEVICE_UNBIND = "/api/v1/device/{device_id}";
        /**
         * 接口作用: 开始配对
         */
        String DEVICE_PARING_TOKEN = "/api/v1/device/paring/token";
        String DEVICE_CHECK_IN_CLOUD = "/api/v1/device/paring/token/{token}";
        /**
         * 接口作用: 绑定设备
         */
        String DEVICE_BIND = "/api/v1/device/bind";
        /**
         * 接口作用: 设备base信息以及房间信息
         */
        String DEVICE_HOUSE_ROOM = "/api/v1/device/location";
        String DEVICE_INFO = "/api/v1/device/info/{id}";
        /**
         * 设备所支持的指令集
         */
        String DEVICE_COMMANDS = "/api/v1/device/commands";
        /**
         * 设备状态信息
         */
        String DEVICE_PROPERTY_STATUS = "message_center/api/v1/app/shadow/devices";
        /**
         * 群组
         */
        String DEVICE_GROUP = "/api/v1/device_group";
        /**
         * 所属群组
         */
        String DEVICE_IN_GROUP = "/api/v1/device/group/{device_id}";
        /**
         * 群组信息
         */
        String DEVICE_GROUP_INFO = "/api/v1/device_group/{group_id}";
        /**
         * 群组设备
         */
        String DEVICE_GROUP_DEVICE = "/api/v1/device_group/{group_id}/device";
        /**
         * 脱离群组
         */
        String DEVICE_EXIT_GROUP = "/api/v1/device_group/{group_id}/device/{device_id}";
        /**
         * 下发群组指令集
         */
        String DEVICE_GROUP_COMMANDS = "/api/v1/device_group/{group_id}/commands";
        /**
         * 获取mesh设备的广播地址
         */
        String MESH_DEVICE_ADDRESS = "/api/v1/device/{address_type}/{address_num}/latest_address";
        /**
         * 获取mesh设备地址
         */
        String DEVICE_MESH_ADDRESS = ("/api/v1/device/addr");
        /**
         * 获取蓝牙mesh 数据文件
         */
        String DEVICE_BLE_MESH_FILE_DOWNLOAD = "/api/v1/device/mesh_json/download";
        /**
         * 上传蓝牙mesh json 数据文件
         */
        String DEVICE_BLE_MESH_FILE_UPLOAD = "/api/v1/device/mesh_json/upload";

        /**
         * Belongs to the /api/v1/share family along with DEVICE_SHARE, DEVICE_SHARE_CODE and the
         * top-level USER_DELETE_SHARE_USER.
         */
        String DEVICE_MODIFY_SHARE_USER_NICKNAME = "/api/v1/share/nickname";
        /**
         * h5 界面Url及ID获取通用接口
         */
        String RN_PANEL_UI = "/api/v1/rn";
        /**
         * 设备分享
         */
        String DEVICE_SHARE = "/api/v1/share";
        /**
         * 查询已有产品key的OTA升级最新固件信息
         */
        String DEVICE_LATEST_FIRMWARE = "/api/v1/product/{product_key}/latest_firmware";
        /**
         * 固件 OTA 类型
         */
        String DEVICE_FIRMWARE_OTA_TYPE = "/api/v1/product/{product_key}/label";
        /**
         * 设备状态
         */
        String DEVICE_STATUS = "/api/v1/device/status/{device_id}";
        /**
         * 云服务状态
         */
        String DEVICE_CLOUD_STATUS = "/api/v1/cloud/status/{device_id}";

        /**
         * 开通云服务
         */
        String DEVICE_CLOUD_OPEN = "/api/v1/video_test_for/open";
        /**
         * 创建分享码
         */
        String DEVICE_SHARE_CODE = "/api/v1/share/code";
        /**
         * 通过码查出可以添加的设备及信息
         */
        String DEVICE_SHARE_BY_CODE = "/api/v1/share/code/{code}";
        /**
         * 通过分享码创建虚拟设备
         */
        String DEVICE_VIRTUAL_ADD = "/api/v1/device/add_virtual_device/share_code";

        /**
         * Extends the top-level USER_MSG_LIST path with a {device_id} segment.
         */
        String DEVICE_CAMERA_WARN_INFO = "/api/v1/even/list/{device_id}";
        String DEVICE_CAMERA_CLOUD_BACK_INFO = "/api/v1/video_list";
        String DEVICE_CAMERA_WARN_DAILY_NUM = "/api/v1/even/daily/{device_id}";
        String DEVICE_BASIC_INFO = "/api/v1/device/info/{device_id}";

        /**
         * Has no leading slash, and the calling method must supply both {product_key} and
         * {device_id}.
         */
        String DEVICE_FIRMWARE_VERSION_CHECK = "message_center/api/v1/app/product/{product_key}/device/{device_id}/latest_firmware";
        String DEVICE_FIRMWARE_UPGRADE = "/message_center/api/v1/app/firmware/{id}/upgrade";
    }

    /*
     * -------------------------------------------物模型 Groups--------------------------------------------------
     */
    interface Thing {
        /**
         * This is BASE_CONFIG with an {id} segment appended.
         */
        String BASE_CONFIG_UPDATE = "/message_center/api/v1/app/thing_base_config/{id}";
        String BASE_CONFIG = "/message_center/api/v1/app/thing_base_config";
    }

    /*
     * -------------------------------------------房间 Groups --------------------------------------------------
     */
    interface Room {
        /**
         * 房间管理
         */
        String ROOM = "/api/v1/house/{id}/room";
        /**
         * 房间排序
         */
        String ROOM_ORDER = "/api/v1/order/room";

    }

    /**
     * 场景
     */
    interface SCENE {
        /**
         * 场景列表和创建
         */
        String SCENE = "/api/v1/scene";

        /**
         * 场景手动执行
         */
        String SCENE_MANUAL_EXECUTE = "/api/v1/scene/{id}/start";

        /**
         * 场景详情、修改和删除
         */
        String SCENE_MODIFY = "/api/v1/scene/{id}";

        /**
         * 启用停用
         */
        String SCENE_ENABLE_MODIFY = "/api/v1/scene/{id}/enable";
    }

}
