/*
 * Groups the fixed string prefixes for house sharing, group, device sharing, virtual device adding
 * and panel experience codes as public constants.
 */
package com.lanmenex.smartlife.scan.constant;

public class ScanPrefixConstant {
    //分享家庭前缀
    public static final String SHARE_HOUSE = "WCloud_ShareHouse:";
    //分组前缀
    public static final String SHARE_GROUP = "group##";
    //设备分享前缀
    public static final String SHARE_DEVICE = "device##";
    //添加虚拟设备
    public static final String ADD_VIRTUAL_DEVICE = "add_virtual_device##";
    //面板体验
    public static final String PANEL_EXPERIENCE = "product_panel_experience##";

}
