/*
 * Holds the SDK's configuration: app and push credentials, the default network timeout, language,
 * server region, the token auto-refresh flag, an Android Context and a private debug flag. The
 * copy constructor carries the public fields across, and the nested enums give each server region
 * an integer code and each language a pair of locale strings.
 */
package com.lanmenex.smartlife.sdk;

import android.content.Context;

public class WCloudSystemSettings {
    public String appId;
    public String appKey;
    public String appSecret;
    /**
     * 推送使用的 key
     */
    public String pushAppKey;
    /**
     * 推送使用的 secret
     */
    public String pushAppSecret;
    /**
     * 默认的网络连接超时时间，网络请求默认的超时时间，在网络较差的情况下可以设置连接超时时间
     */
    public int defaultNetworkTimeout;
    public ArgLanguageType languageType;

    /**
     * Final with an initializer, so every instance reports Field and the copy constructor has
     * nothing to copy for it.
     */
    public final ServiceType serviceType = ServiceType.Field;
    public ServiceLocation serviceLocation;
    public boolean isAutoRefreshToken;
    public Context context;
    private boolean openDebug;

    public WCloudSystemSettings(){

    }

    /**
     * Shallow copy: the Context and enum references are shared with the source. The private
     * openDebug flag is not copied, so the new object starts with debug off until openDebug(true)
     * is called. A null argument throws NullPointerException on the first field read.
     */
    public WCloudSystemSettings(WCloudSystemSettings settings){
        this.appId = settings.appId;
        this.appKey = settings.appKey;
        this.appSecret = settings.appSecret;
        this.pushAppKey = settings.pushAppKey;
        this.pushAppSecret = settings.pushAppSecret;
        this.defaultNetworkTimeout = settings.defaultNetworkTimeout;
        this.serviceLocation = settings.serviceLocation;
        this.languageType = settings.languageType;
        this.isAutoRefreshToken = settings.isAutoRefreshToken;
        this.context = settings.context;
    }

    public boolean isOpenDebug() {
        return openDebug;
    }

    /**
     * 开启或关闭 debug 模式
     */
    public void openDebug(boolean open) {
        this.openDebug = open;
    }

    public enum ServiceType {
        /**
         * 开发环境
         */
        Development(0),
        /**
         * 正式环境，一般用于生产环境
         */
        Field(1),
        ;

        private int value;

        ServiceType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ServiceLocation {
        CN(1),
        US(2),
        EU(3),
        INDIA(4),
        CN_TEST(5),
        CN_DEV(6),
        AIRMATE(7),
        AIRMATE_TEST(8),
        EUPA(9),
        EUPA_TEST(10),
        ;

        private int value;

        ServiceLocation(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Maps an integer code back to a region. Code 0 is handled by the switch and returns CN.
         * Any other code is found by scanning values(), so 7 gives AIRMATE. A code with no match
         * also returns CN, so 11 or -1 gives CN, and callers never get null.
         */
        public static ServiceLocation getByValue(int value) {
            switch (value) {
                case 0:
                    return ServiceLocation.CN;
            }
            for (ServiceLocation type : ServiceLocation.values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return ServiceLocation.CN;
        }
    }

    public enum ArgLanguageType {
        ArgLanguageType_CN("zh_CN", "zh"),
        ArgLanguageType_EN("en", "en"),
        ArgLanguageType_DE("de", "de"),
        ArgLanguageType_FR("fr", "fr"),
        ArgLanguageType_IT("it", "it"),
        ArgLanguageType_RU("ru", "ru"),
        ArgLanguageType_TW("zh_TW", "zh-hant"),
        ArgLanguageType_ES("es", "es"),
        ArgLanguageType_VN("vi", "vi"),
        ArgLanguageType_KR("ko", "ko"),
        ArgLanguageType_PT("pt", "pt"),
        ArgLanguageType_JP("ja", "ja"),
        ArgLanguageType_TR("tr", "tr"),
        ;

        /**
         * Each language holds two strings that can differ: for example ArgLanguageType_CN uses
         * "zh_CN" as its value but "zh" for the weather language, and ArgLanguageType_TW uses
         * "zh_TW" and "zh-hant".
         */
        ArgLanguageType(String lang, String weatherLang) {
            this.value = lang;
            this.weatherLang = weatherLang;
        }

        String value;
        String weatherLang;

        public String getValue() {
            return value;
        }

        public String getWeatherLang() {
            return weatherLang;
        }
    }
}
