/*
 * Collects the GATT service, characteristic and descriptor UUIDs for the device families this BLE
 * layer talks to, as constants built once when the class loads.
 */
package com.talsarex.ble.utils;

import java.util.UUID;

/**
 * 各类蓝牙设备的服务和特征 UUID
 */
public class BleConfig {
    /**
     * Puts a 16-bit value into the Bluetooth base UUID, with %08x padding it to eight hex digits:
     * 0x1827 gives 00001827-0000-1000-8000-00805f9b34fb.
     */
    private static UUID uuid16(int value) {
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", value));
    }

    // SIG mesh 配网/代理服务
    public static final UUID SERVICE_PROVISION = uuid16(0x1827);
    public static final UUID SERVICE_PROXY = uuid16(0x1828);
    public static final UUID CHARACTERISTIC_PB_IN = uuid16(0x2ADB);
    public static final UUID CHARACTERISTIC_PB_OUT = uuid16(0x2ADC);
    public static final UUID CHARACTERISTIC_PROXY_IN = uuid16(0x2ADD);
    public static final UUID CHARACTERISTIC_PROXY_OUT = uuid16(0x2ADE);
    public static final UUID DESCRIPTOR_CFG_UUID = uuid16(0x2902);
    // 配网与代理合一的服务
    public static final UUID SERVICE_MESH_FLEX = uuid16(0x7FDD);
    // mesh 节点在线状态
    public static final UUID SERVICE_ONLINE_STATUS = UUID.fromString("00010201-0405-0607-0809-0a0b0c0d1a10");
    public static final UUID CHARACTERISTIC_ONLINE_STATUS = UUID.fromString("00010201-0405-0607-0809-0a0b0c0d1a11");
    // mesh 节点 GATT OTA
    public static final UUID SERVICE_UUID_OTA = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1912");
    public static final UUID CHARACTERISTIC_UUID_OTA = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d2b12");
    // 单蓝牙/配网设备的收发服务
    public static final UUID BLE_HF_SERVICE_UUID = uuid16(0xFFF0);
    public static final UUID BLE_HF_WRITE_CHARACTERISTIC_UUID = uuid16(0xFFF1);
    public static final UUID BLE_HF_NOTIFY_CHARACTERISTIC_UUID = uuid16(0xFFF2);
    // 杰理 OTA 服务
    public static final UUID UUID_JIELIOTA_SERVICE = uuid16(0xAE00);
    public static final UUID UUID_JIELIOTA_WRITE = uuid16(0xAE01);
    public static final UUID UUID_JIELIOTA_NOTIFICATION = uuid16(0xAE02);
}
