package com.lanmenex.smartlife.blemesh.model;

/**
 * mesh 运行时开关
 */
public class AppSettings {
    /**
     * 节点在线状态通知是否已使能；使能后开关指令不需要回复
     */
    public static boolean ONLINE_STATUS_ENABLE = false;
}
