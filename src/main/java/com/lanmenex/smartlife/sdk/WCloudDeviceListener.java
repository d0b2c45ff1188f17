/*
 * Callback set for device events: additions, removals, online state changes, property changes with
 * their change list, alarms and upgrade reports. WCloudSessionManager keeps a registered listener
 * and passes it to its device manager.
 */
package com.lanmenex.smartlife.sdk;

import com.lanmenex.smartlife.sdk.device.entity.ArgDeviceAlarm;
import com.lanmenex.smartlife.sdk.device.entity.ArgDeviceChange;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.push.entity.ArgDeviceUpgradeInfo;

import java.util.List;

public interface WCloudDeviceListener {
    void onDeviceAddChange(WCloudDevice device);

    void onDeviceRemoveChange(WCloudDevice device);

    void onDeviceStatusChange(boolean isOnline, WCloudDevice device);

    void onDevicePropertyChange(WCloudDevice device, List<ArgDeviceChange> changeList);

    void onDeviceAlarm(WCloudDevice device, ArgDeviceAlarm alarm);

    void onDeviceUpgradeReport(ArgDeviceUpgradeInfo upgradeInfo);
}
