/*
 * Static helpers for reading the current Wi-Fi link and nearby networks. getWIFISSID picks a
 * strategy by API level: on API 27 it reads the active network's extra info; on API 29 and above
 * it requires location services; on older levels and on API 28 it prefers the SSID of the matching
 * saved configuration. Every route strips quotes through getRealSSID. Other helpers find a 2.4 GHz
 * BSSID, format integer IPv4 addresses, start scans and classify a scan result's encryption from
 * its capabilities string.
 */
package com.lanmenex.smartlife.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public class WifiUtils {

    /**
     * 获取当前连接的wifi名称(SSID)<br>
     * 获取SSID失败，请重现打开GPS
     *
     * @param activity activity
     * @return SSID
     */
    private static String getConnectWifiSsid(Activity activity) {
        return getConnectWifiSsid(activity.getBaseContext());
    }

    /**
     * 获取当前连接的wifi名称(SSID)<br>
     * 获取SSID失败，请重现打开GPS
     *
     * @param context Context
     * @return SSID
     */
    private static String getConnectWifiSsid(Context context) {
        // Returns "" unless Wi-Fi is enabled and connected and a WifiInfo is available.
        String ssid = "";
        if (WifiUtils.isWifiEnabled(context)) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                ssid = getRealSSID(wifiInfo.getSSID());
            }
        }
        return ssid;
    }
    /**
     * 判断是否开启GPS位置信息
     */
    public static boolean isGPSServiceOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Location counts as enabled if either the GPS provider or the network provider is on.
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }

    /**
     * 去定位设置页面
     */
    public static void gotoGpsSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)//Settings.ACTION_LOCATION_SOURCE_SETTINGS系统设置方面的一些常数
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));// FLAG_ACTIVITY_NEW_TASK 如果设置，这个Activity将启动开始一个新的任务。
    }
    /**
     * 判断WIFI是否开启
     *
     * @param context 上下文
     * @return true wifi已开启, otherwise false.
     */
    public static boolean isWifiEnabled(Context context) {
        // A null context throws instead of returning false.
        if (context == null) {
            throw new NullPointerException("Global context is null");
        }
        boolean isEnabled = false;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // True only when the radio is in WIFI_STATE_ENABLED and the TYPE_WIFI network is
        // connected; a radio that is enabled but unconnected gives false.
        if (wifiManager.getWifiState() == (WifiManager.WIFI_STATE_ENABLED)) {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            isEnabled = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
        }
        return isEnabled;
    }
    public static boolean isGotoGpsSetting(Context context) {
        //android 8.1及以上只获取SSID 所以需要定位
        int sdkInt = Build.VERSION.SDK_INT;
        // With O = 26, O_MR1 = 27 and P = 28, this is true only on API 29 and above with location
        // off. API 29 with location off gives true, and API 28 gives false.
        return sdkInt > Build.VERSION_CODES.O
                && sdkInt != Build.VERSION_CODES.P
                && sdkInt != Build.VERSION_CODES.O_MR1
                && !isGPSServiceOPen(context);


    }

    /**
     * 获取WIFI名称
     *
     * @param activity activity
     * @return SSID
     */
    public static String getWIFISSID(Activity activity) {
        // A null activity yields "".
        return activity != null ? getWIFISSID(activity.getBaseContext()) : "";
    }

    public static String getWIFISSID(Context context) {
        // 要确保WiFi处于打开状态
        Context applicationContext = context.getApplicationContext();
        //android 8.1及以上只获取SSID 所以需要定位
        int sdkInt = Build.VERSION.SDK_INT;
        // Taken on API 27 and on API 29 and above; API 26 and below, and API 28, use the
        // saved-configuration route.
        if (sdkInt > Build.VERSION_CODES.O && sdkInt != Build.VERSION_CODES.P) {
            //8.1搜索模糊
            if (sdkInt == Build.VERSION_CODES.O_MR1) {
                ConnectivityManager manager = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    if (networkInfo.isConnected()) {
                        if (networkInfo.getExtraInfo() != null) {
                            // The extra info passes through getRealSSID to strip quotes. If the
                            // network is not connected or has no extra info, control falls to
                            // getConnectWifiSsid.
                            return getRealSSID(networkInfo.getExtraInfo());
                        }
                    }
                }
            } else {
                //其他版本需开启定位
                if (!isGPSServiceOPen(applicationContext)) {
                    // Returns the literal "unknown id" rather than "" when location is off.
                    return "unknown id";
                }
            }
            // Reached on the API 27 fallback and on API 29 and above with location on.
            return getConnectWifiSsid(applicationContext);
        } else {
            WifiManager wifiManager = (WifiManager) applicationContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            String ssid = info.getSSID();
            int networkId = info.getNetworkId();
            List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
            // getConfiguredNetworks() may be null. A matching networkId replaces the
            // WifiInfo SSID with the stored configuration SSID.
            if (configuredNetworks != null) {
                for (WifiConfiguration wifiConfiguration : configuredNetworks) {
                    if (wifiConfiguration.networkId == networkId) {
                        ssid = wifiConfiguration.SSID;
                        break;
                    }
                }
            }
            // Quotes are stripped whether the SSID came from WifiInfo or from the saved
            // configuration.
            return getRealSSID(ssid);
        }
    }
    public static String getWifiBssid(Context context) {
        // Returns null when Wi-Fi is not enabled and connected, or when no WifiInfo is available.
        if (isWifiEnabled(context)) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                // On 5G, the BSSID of a same-named 2.4G network in the scan is returned.
                // Otherwise the result is null.
                if (is24GHz(wifiInfo.getFrequency())) {
                    return wifiInfo.getBSSID();
                } else {
                    List<ScanResult> scanResults = wifiManager.getScanResults();
                    if (scanResults == null) {
                        return null;
                    }
                    // The first 2.4 GHz scan entry whose quoted SSID equals the connected SSID
                    // wins, so when several access points share one name, scan order decides.
                    for (ScanResult scanResult : scanResults) {
                        if (TextUtils.equals("\"" + scanResult.SSID + "\"", wifiInfo.getSSID())
                                && is24GHz(scanResult.frequency)) {
                            return scanResult.BSSID;
                        }
                    }
                }
            }
        }
        return null;
    }


    /**
     * 获取IP地址
     *
     * @param activity activity
     * @return IP地址
     */
    public static String getWIFIIp(Activity activity) {
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        int dhcpIpAddress = dhcpInfo.ipAddress;
        // Formats the address from WifiInfo through intToIp.
        return intToIp(wifiInfo.getIpAddress());
    }

    /**
     * 获取路由器IP地址
     *
     * @param activity activity
     * @return IP地址
     */
    public static String getRouterIp(Activity activity) {
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        // serverAddress is the DHCP server's address, formatted through intToIp.
        return intToIp(dhcpInfo.serverAddress);
    }

    /**
     * 将获取的int转为真正的ip地址(转换成必须的格式)
     *
     * @param i i
     * @return IP地址
     */
    private static String intToIp(int i) {
        // The int holds the first octet in its low byte, so bytes are read from low to high:
        // 0x0101A8C0 gives 192.168.1.1. The final mask drops the sign bits that >> copies in when
        // the last octet is 128 or more.
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    /**
     * 获取扫描Wifi热点集合
     *
     * @param wifiManager WifiManager
     * @return 热点集合
     */
    public static List<ScanResult> getWifiList(WifiManager wifiManager) {
        return wifiManager.getScanResults();
    }


    /**
     * 启动扫描wifi热点
     *
     * @param wifiManager WifiManager
     */
    public static void startScanWifi(WifiManager wifiManager) {
        // A null manager is ignored, and startScan's result is not returned.
        if (wifiManager != null) {
            wifiManager.startScan();
        }
    }

    /**
     * 获取wifi加密类型
     *
     * @param scanResult 既定wifi热点
     * @param mSelectWIFISsid 要检测的wifi名称
     * @return 加密类型
     */
        public static int getEncrypt(WifiManager wifiManager,ScanResult scanResult,String mSelectWIFISsid){
        // Returns -1 when the manager is null, when the SSID is empty or differs from
        // mSelectWIFISsid, or when capabilities are empty.
        if (wifiManager != null){
            String capabilities = scanResult.capabilities;
            if (!TextUtils.isEmpty(scanResult.SSID) && scanResult.SSID.equals(mSelectWIFISsid) && !TextUtils.isEmpty(capabilities)) {
                Log.e("WifiUtils","scanResult.SSID="+ scanResult.SSID + ";" + "capabilities=" + capabilities);

                // Tokens match only in all-upper or all-lower case, and any text containing WPA2
                // also contains WPA, so branch order matters. "[WPA-PSK-TKIP][ESS]" returns 2,
                // "[WEP][ESS]" returns 1, and "[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]" fails the first
                // three tests and returns 4.
                if (capabilities.contains("WPA") || capabilities.contains("wpa")) {
                    if (!capabilities.contains("WPA2") && !capabilities.contains("wpa2")) {
                        return 2;//WPA
                    }
                }
                if (capabilities.contains("WEP") || capabilities.contains("wep")) {
                    return 1;//WEP
                }
                if (capabilities.contains("WPA2") || capabilities.contains("wpa2")) {
                    if (!capabilities.contains("WPA") && !capabilities.contains("wpa")) {
                        return 3;//WPA2
                    }
                }
                if (capabilities.contains("WPA") || capabilities.contains("wpa")) {
                    if (capabilities.contains("WPA2") || capabilities.contains("wpa2")) {
                        return 4;//WPA WPA2
                    }
                }
                // Reached when no WPA or WEP token appears, for example in "[ESS]".
                return 0;//没有密码
            }
        }
        return -1;//获取不到wifi Encrypt方式
    }

    private static String getRealSSID(String ssid) {
        // Null or empty input gives "". One leading and one trailing quote are removed
        // independently, so a quoted "Home" becomes Home and an unquoted name is returned as is.
        if (TextUtils.isEmpty(ssid)) return "";
        if (ssid.startsWith("\"")) ssid = ssid.substring(1);
        return ssid.endsWith("\"") ? ssid.substring(0,ssid.length() - 1) : ssid;
    }
    //WIFI 是否为2.4G
    public static boolean is24GHz(int freq) {
        // Bounds are exclusive: 2412 and 2484 count as 2.4 GHz, while 2400, 2500 and 5180 do not.
        return freq > 2400 && freq < 2500;
    }

}
