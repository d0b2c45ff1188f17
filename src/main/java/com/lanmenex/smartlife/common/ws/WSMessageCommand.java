package com.lanmenex.smartlife.common.ws;

/**
 * 消息命令
 */
public class WSMessageCommand {

    /**
     * 设备入网通知当前用户
     */
    public static final int DEVICE_CREATE_NOTIFY_CURRENT_USER = 350010;

    /**
     * 设备入网通知其他关联用户
     */
    public static final int DEVICE_CREATE_NOTIFY_OTHER_USER = 350011;

    /**
     * 设备删除通知原用户
     */
    public static final int DEVICE_CREATE_NOTIFY_ORIGINAL_USER = 350012;

    /**
     * 设备删除通知现用户
     */
    public static final int DEVICE_DELETE_NOTIFY_CURRENT_USER = 350020;

    /**
     * 设备删除通知其他关联用户
     */
    public static final int DEVICE_DELETE_NOTIFY_OTHER_USER = 350021;

    /**
     * 设备编辑通知当前用户
     */
    public static final int DEVICE_MODIFY_NOTIFY_CURRENT_USER = 350030;

    /**
     * 设备编辑通知其他关联用户
     */
    public static final int DEVICE_MODIFY_NOTIFY_OTHER_USER = 350031;

    /**
     * 设备地址编辑通知当前用户
     */
    public static final int DEVICE_ADDRESS_MODIFY_NOTIFY_CURRENT_USER = 350040;

    /**
     * 设备地址编辑通知其他关联用户
     */
    public static final int DEVICE_ADDRESS_MODIFY_NOTIFY_OTHER_USER = 350041;

    /**
     * 设备分享通知拥有者
     */
    public static final int DEVICE_SHARE_NOTIFY_OWNER = 350050;

    /**
     * 设备分享通知其他关联用户
     */
    public static final int DEVICE_SHARE_NOTIFY_OTHER_USER = 350051;

    /**
     * 设备分享移除通知拥有者
     */
    public static final int DEVICE_SHARE_REMOVE_NOTIFY_OWNER = 350060;

    /**
     * 设备分享移除通知被分享用户
     */
    public static final int DEVICE_SHARE_REMOVE_NOTIFY_SHARED_USER = 350061;


    /**
     * 设备分组创建通知当前用户
     */
    public static final int GROUP_CREATE_NOTIFY_CURRENT_USER = 360010;

    /**
     * 设备分组创建通知其他关联用户
     */
    public static final int GROUP_CREATE_NOTIFY_OTHER_USER = 360011;

    /**
     * 设备分组编辑通知当前用户
     */
    public static final int GROUP_MODIFY_NOTIFY_CURRENT_USER = 360020;

    /**
     * 设备分组编辑通知其他关联用户
     */
    public static final int GROUP_MODIFY_NOTIFY_OTHER_USER = 360021;

    /**
     * 设备分组删除通知当前用户
     */
    public static final int GROUP_DELETE_NOTIFY_CURRENT_USER = 360030;

    /**
     * 设备分组删除通知其他关联用户
     */
    public static final int GROUP_DELETE_NOTIFY_OTHER_USER = 360031;


    /**
     * 设备分组添加/移除通知当前用户
     */
    public static final int GROUP_DEVICE_LIST_MODIFY_NOTIFY_CURRENT_USER = 360040;

    /**
     * 设备分组添加/移除通知其他关联用户
     */
    public static final int GROUP_DEVICE_LIST_MODIFY_NOTIFY_OTHER_USER = 360041;

    /**
     * 设备分组移除自身通知当前用户
     */
    public static final int GROUP_DEVICE_QUIT_NOTIFY_CURRENT_USER = 360050;

    /**
     * 设备分组移除自身通知其他关联用户
     */
    public static final int GROUP_DEVICE_QUIT_NOTIFY_OTHER_USER = 360051;

    /**
     * 设备分组分享通知当前用户(拥有者)
     */
    public static final int GROUP_SHARE_NOTIFY_CURRENT_USER = 360060;

    /**
     * 设备分组分享通知被分享用户
     */
    public static final int GROUP_SHARE_NOTIFY_SHARED_USER = 360061;

    /**
     * 设备分组移除分享通知当前用户(拥有者)
     */
    public static final int GROUP_SHARE_REMOVE_NOTIFY_CURRENT_USER = 360070;

    /**
     * 设备分组移除分享通知被分享用户
     */
    public static final int GROUP_SHARE_REMOVE_NOTIFY_SHARED_USER = 360071;


    /**
     * 设备分组控制通知当前用户
     */
    public static final int GROUP_POWER_SWITCH_NOTIFY_CURRENT_USER = 360080;

    /**
     * 设备分组控制通知其他关联用户
     */
    public static final int GROUP_POWER_SWITCH_NOTIFY_OTHER_USER = 360081;


    //==========================================
    //家庭模块
    // ==========================================

    /**
     * 家庭创建通知当前用户
     */
    public static final int HOUSE_CREATE = 320010;

    /**
     * 家庭编辑通知当前用户
     */
    public static final int HOUSE_MODIFY_NOTIFY_CURRENT_USER = 320020;

    /**
     * 家庭编辑通知其他关联用户
     */
    public static final int HOUSE_MODIFY_NOTIFY_OTHER_USER = 320021;

    /**
     * 家庭删除通知当前用户
     */
    public static final int HOUSE_DELETE_NOTIFY_CURRENT_USER = 320030;

    /**
     * 家庭删除通知其他关联用户
     */
    public static final int HOUSE_DELETE_NOTIFY_OTHER_USER = 320031;

    /**
     * 家庭共享通知当前用户(发送者)
     */
    public static final int HOUSE_SHARE_NOTIFY_CURRENT_USER = 320040;

    /**
     * 家庭共享通知被分享用户
     */
    public static final int HOUSE_SHARE_NOTIFY_RECEIVER = 320041;

    /**
     * 家庭解绑共享用户通知当前用户(发送者)
     */
    public static final int HOUSE_SHARE_REMOVE_NOTIFY_CURRENT_USER = 320050;

    /**
     * 家庭解绑共享用户通知被共享用户
     */
    public static final int HOUSE_SHARE_REMOVE_NOTIFY_SHARED_USER = 320051;

    /**
     * 共享用户删除家庭通知当前用户
     */
    public static final int HOUSE_SHARED_USER_DELETE_NOTIFY_CURRENT_USER = 320060;

    /**
     * 被共享用户删除家庭通知拥有者用户
     */
    public static final int HOUSE_SHARED_USER_DELETE_NOTIFY_OWNER_USER = 320061;

    //==========================================
    //房间管理模块
    // ==========================================

    /**
     * 房间创建通知当前用户
     */
    public static final int ROOM_CREATE_NOTIFY_CURRENT_USER = 330010;

    /**
     * 房间创建通知其他关联用户
     */
    public static final int ROOM_CREATE_NOTIFY_OTHER_USER = 330011;

    /**
     * 房间编辑通知当前用户
     */
    public static final int ROOM_MODIFY_NOTIFY_CURRENT_USER = 330020;

    /**
     * 房间编辑通知其他关联用户
     */
    public static final int ROOM_MODIFY_NOTIFY_OTHER_USER = 330021;

    /**
     * 房间删除通知当前用户
     */
    public static final int ROOM_DELETE_NOTIFY_CURRENT_USER = 330030;

    /**
     * 房间删除通知其他关联用户
     */
    public static final int ROOM_DELETE_NOTIFY_OTHER_USER = 330031;

    //==========================================
    //用户信息管理模块
    // ==========================================

    /**
     * 用户信息编辑通知当前用户
     */
    public static final int USER_INFO_MODIFY_NOTIFY_CURRENT_USER = 340010;
    /**
     * 用户密码编辑通知当前用户
     */
    public static final int USER_PWD_MODIFY_NOTIFY_CURRENT_USER = 340020;
}
