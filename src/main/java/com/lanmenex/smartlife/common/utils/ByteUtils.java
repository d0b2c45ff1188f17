/*
 * Turns a dotted firmware version of up to three parts into one integer vid and tests it against a
 * threshold.
 */
package com.lanmenex.smartlife.common.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;

public class ByteUtils {
    /**
     * 计算Mesh网关固件webVersion的vid
     *
     * @param firmVersion 服务端传3位的Mesh网关固件版本
     */
    public static int meshWebFirmwareVersion2Vid(String firmVersion) {
        int vidInt = 0;
        String[] mVid = {"0", "0", "0"};
        if (!TextUtils.isEmpty(firmVersion) && firmVersion.contains(".")) {
            String[] split = firmVersion.split("\\.");
            if (split.length > 0 && split.length < 4) {
                for (int i = 0; i < split.length; i++) {
                    mVid[i] = split[i];
                }
            } else {
                LogUtils.e("firmVersion parse error");
            }

            // "1.2.3" gives (1*16+2)*256+3 = 4611, and "1.2" gives 4608, as missing parts stay
            // "0". A version without a dot, or one of four or more parts, yields 0, and a
            // non-numeric part throws NumberFormatException.
            vidInt = (Integer.parseInt(mVid[0]) * 16 + Integer.parseInt(mVid[1])) * 256 + Integer.parseInt(mVid[2]);
        }

        LogUtils.e("vidInt:" + vidInt);
        return vidInt;
    }

    /**
     * True only when the vid is strictly greater than the threshold; the Integer is unboxed, so it
     * must not be null.
     */
    public static boolean comparisonVersionInt(String firmVersion, Integer mesh_old_web_version) {
        int vid = meshWebFirmwareVersion2Vid(firmVersion);
        LogUtils.e("webVersion Int :" + vid);
        return vid > mesh_old_web_version;
    }
}
