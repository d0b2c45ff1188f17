/*
 * Storage key names shared with AppDataRepository through a static import. Renaming a value leaves
 * data saved under the old name unreachable.
 */
package com.lanmenex.smartlife.data.repository.data;

public interface Keys {
    String USER_NAME = "user_name";
    String USER_PROTOCOL_AGREE = "user_protocol";
    String USER_ID = "user_id";
    String TOPIC_ID = "topic_id";
    String HOUSE_ID = "house_id";
    String SERVER_LOCATION = "server_location";
    String AUTH_ID = "auth";
    String DEVICE_FIRMWARE_UPGRADE_PROGRESS = "device_firmware_upgrade_progress";
    String COUNTRY_REGION = "country_region";
    String AUTO_FOUND_BLURVIEW = "auto_found_blurview"; //云端查找自动入网，附近设备列表blurview
}
