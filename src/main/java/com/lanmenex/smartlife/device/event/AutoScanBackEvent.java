package com.lanmenex.smartlife.device.event;

/**
 * Posted when the auto-found device list closes, so the add-device screen goes back to its product
 * list and may scan again.
 */
public class AutoScanBackEvent {
}
