/*
 * Turns a weather code string into an icon resource id. The code is parsed and folded into one of
 * a few representative codes. That code is then appended to one of two mipmap name prefixes, one
 * for general icons and one for the main page, and ResourceUtils resolves the resulting name.
 */
package com.lanmenex.smartlife.common.utils;

import com.blankj.utilcode.util.ResourceUtils;

import java.util.Arrays;

public class WeatherIconUtil {

    // 多云101,下雨305,下雪499、阴103、雷雨302
    private final static int[] CLOUDY = {101, 102, 104, 151, 152, 154};
    /**
     * Every group array must stay sorted ascending, because convertWeatherCode tests membership
     * with Arrays.binarySearch, which gives undefined results on unsorted input.
     */
    private final static int[] THUNDERSTORM = {302, 303};//雷雨
    private final static int[] LIGHT_AIN = {305, 309, 313, 314};// 小雨
    private final static int[] MODERATE_RAIN = {306, 315, 399};// 中雨
    private final static int[] HEAVY_RAIN = {307, 308, 310, 311, 312, 316, 317, 318, 350, 351};// 大雨
    private final static int[] SNOW = {400, 401, 402, 403, 407, 408, 409, 410, 457, 499};// 下雪
    private final static int[] SLEET = {404, 405, 406, 456};// 雨夹雪
    /**
     * Checks run in order and the first match wins. Unknown codes and unparseable strings, which
     * parse to 0, fall through to 103. Example: "308" is in HEAVY_RAIN and returns 310, while
     * "abc" returns 103.
     */
    private static int convertWeatherCode(String weatherCode) {
        int iWeatherCode = parseInt(weatherCode);
        if (iWeatherCode == 304) return iWeatherCode; // 纯雷
        if (Arrays.binarySearch(CLOUDY, iWeatherCode) >= 0) return 101; // 多云
        if (Arrays.binarySearch(THUNDERSTORM, iWeatherCode) >= 0) return 302; // 雷雨
        if (Arrays.binarySearch(LIGHT_AIN, iWeatherCode) >= 0) return 305; // 小雨
        if (Arrays.binarySearch(MODERATE_RAIN, iWeatherCode) >= 0) return 306; // 中雨
        if (Arrays.binarySearch(HEAVY_RAIN, iWeatherCode) >= 0) return 310; // 大雨
        if (Arrays.binarySearch(SNOW, iWeatherCode) >= 0) return 499; // 下雪
        if (Arrays.binarySearch(SLEET, iWeatherCode) >= 0) return 456; // 雨夹雪
        // The range is inclusive, so 500 and 515 both map to 501.
        if (iWeatherCode >= 500 && iWeatherCode <= 515) return 501;// 雾霾
        return 103; // 阴
    }

    public static int getResourceId(String weatherCode) {
        return getResourceIdByName(String.valueOf(convertWeatherCode(weatherCode)));
    }

    private static int getResourceIdByName(String weatherCode) {
        return ResourceUtils.getMipmapIdByName("icon_weather_" + weatherCode);
    }

    public static int getMainResourceId(String weatherCode) {
        return getMainPageResourceIdByName(String.valueOf(convertWeatherCode(weatherCode)));
    }

    private static int getMainPageResourceIdByName(String weatherCode) {
        return ResourceUtils.getMipmapIdByName("icon_main_weather_" + weatherCode);
    }

    public static int parseInt(String string) {
        try {
            // Any exception, including one from a null or non-numeric string, yields 0.
            return Integer.parseInt(string);
        } catch (Exception e) {
            return 0;
        }
    }

}
