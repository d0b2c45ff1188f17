/*
 * Static converters. The percent-to-mesh direction clamps its input to 0 to 100, and the reverse
 * direction rounds to the nearest percent.
 */
package com.lanmenex.smartlife.blemesh.model;

import java.util.TimeZone;

/**
 * 界面百分比（亮度 lum、色温 temp100：0-100）与 mesh 数值（lightness 0-65535、level -32768..32767、
 * 色温 800-20000K）之间的换算
 */
public class UnitConvert {
    public static final int CTL_TEMP_MIN = 800;
    public static final int CTL_TEMP_MAX = 20000;

    public static int lum2lightness(int lum) {
        if (lum < 0) lum = 0;
        if (lum > 100) lum = 100;
        // Integer division floors the result, so 50 gives 3276750 / 100 = 32767.
        return 65535 * lum / 100;
    }

    public static int lightness2lum(int lightness) {
        // There is no clamp here, so only inputs from 0 to 65535 land in 0 to 100. For example,
        // 32767 rounds back to 50.
        return Math.round(lightness * 100f / 65535);
    }

    public static int lum2level(int lum) {
        // 0 gives -32768, 100 gives 32767 and 50 gives -1.
        return lum2lightness(lum) - 32768;
    }

    public static int level2lum(short level) {
        return lightness2lum(level + 32768);
    }

    public static int temp100ToTemp(int temp100) {
        if (temp100 < 0) temp100 = 0;
        if (temp100 > 100) temp100 = 100;
        // 50 gives 800 + 19200 * 50 / 100 = 10400.
        return CTL_TEMP_MIN + (CTL_TEMP_MAX - CTL_TEMP_MIN) * temp100 / 100;
    }

    public static int tempToTemp100(int temp) {
        if (temp <= CTL_TEMP_MIN) return 0;
        if (temp >= CTL_TEMP_MAX) return 100;
        return Math.round((temp - CTL_TEMP_MIN) * 100f / (CTL_TEMP_MAX - CTL_TEMP_MIN));
    }

    /**
     * mesh 时区偏移：以 15 分钟为单位，加 64
     */
    public static int getZoneOffset() {
        // getOffset includes daylight saving at the current instant. UTC+8 gives 28800000 / 900000
        // + 64 = 96.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (15 * 60 * 1000) + 64;
    }
}
