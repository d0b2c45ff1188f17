/*
 * Static accessors for app-wide persisted values: protocol consent, user and topic ids, a per-user
 * house id, server location, the saved login authorization, per-device firmware upgrade progress,
 * country region and a blur-view string. Every call goes through the SPUtils singleton, so
 * SPUtils.init must have run first. Keys come from Keys, except that the house id is stored under
 * the user id and firmware progress under a prefix plus MAC address.
 */
package com.lanmenex.smartlife.data.repository.data;

import static com.lanmenex.smartlife.data.repository.data.Keys.*;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lanmenex.smartlife.sdk.login.ArgAuthorization;

public class AppDataRepository {

    public static boolean isAgreeUserProtocol() {
        return SPUtils.get().getBoolean(USER_PROTOCOL_AGREE, false);
    }

    public static void agreeUserProtocol(boolean agree) {
        SPUtils.get().putBoolean(USER_PROTOCOL_AGREE, agree);
    }

    public static String getUserName() {
        return SPUtils.get().getString(USER_NAME, "");
    }

    public static void saveUserName(String userName) {
        SPUtils.get().putString(USER_NAME, userName);
    }

    public static String getUserId() {
        return SPUtils.get().getString(USER_ID, "");
    }

    public static void saveUserId(String userId) {
        SPUtils.get().putString(USER_ID, userId);
    }

    public static String getTopicId() {
        return SPUtils.get().getString(TOPIC_ID, "");
    }

    public static void saveTopicId(String topicId) {
        SPUtils.get().putString(TOPIC_ID, topicId);
    }

    /**
     * The key is the current user id, so each user keeps its own house id. saveUserId or
     * saveTokenInfo must run before this and before saveHouseId, or the value is filed under the
     * previous user.
     */
    public static int getHouseId() {
        return SPUtils.get().getInt(getUserId(), 0);
    }

    public static void saveHouseId(int houseId) {
        SPUtils.get().putInt(getUserId(), houseId);
    }

    public static int getServerLocation() {
        return SPUtils.get().getInt(SERVER_LOCATION, 0);
    }

    public static void saveServerLocation(int location) {
        SPUtils.get().putInt(SERVER_LOCATION, location);
    }

    public static ArgAuthorization getLoggedInAuthorization() {
        // Returns null when nothing is stored or the stored JSON fails to parse; the parse error
        // is logged.
        String authJson = SPUtils.get().getString(AUTH_ID, null);
        if (!TextUtils.isEmpty(authJson)) {
            try {
                return GsonUtils.fromJson(authJson, ArgAuthorization.class);
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
        return null;
    }

    /**
     * A null authorization is ignored. The uid becomes the user id, the id becomes the topic id,
     * and the whole object is kept as JSON for getLoggedInAuthorization.
     */
    public static void saveTokenInfo(ArgAuthorization authorization) {
        if (authorization != null) {
            saveUserId(authorization.getUid());
            saveTopicId(authorization.getId());
            SPUtils.get().putString(AUTH_ID, GsonUtils.toJson(authorization));
        }
    }

    /**
     * The key is the prefix followed directly by the MAC string, with no separator. A result of -1
     * means no progress is stored.
     */
    public static int getFirmwareUpgradeProgress(String macAddress) {
        return SPUtils.get().getInt(DEVICE_FIRMWARE_UPGRADE_PROGRESS + macAddress, -1);
    }

    public static void saveFirmwareUpgradeProgress(String macAddress, int progress) {
        SPUtils.get().putInt(DEVICE_FIRMWARE_UPGRADE_PROGRESS + macAddress, progress);
    }

    public static void saveCountryRegion(String countryId) {
        SPUtils.get().putString(COUNTRY_REGION, countryId);
    }

    /**
     * Returns null when unset, as does getBlurView.
     */
    public static String getCountryRegion() {
        return SPUtils.get().getString(COUNTRY_REGION);
    }

    public static void saveBlurView(String blurView) {
        SPUtils.get().putString(AUTO_FOUND_BLURVIEW, blurView);
    }

    public static String getBlurView() {
        return SPUtils.get().getString(AUTO_FOUND_BLURVIEW);
    }
}
