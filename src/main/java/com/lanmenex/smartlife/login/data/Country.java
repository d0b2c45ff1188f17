package com.lanmenex.smartlife.login.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Locale;
import java.util.Map;

/**
 * 国家/地区 (assets/countries.json "list" 中的一项): 区号、所在服务器和各语言的名称
 */
public class Country implements Serializable {

    private String countryCode;
    private String phoneCode;
    /**
     * 服务器名称, 对应 app_server.json 的 serverName (CN, US, EUR, INDIA, CN_TEST)
     */
    private String serverType;
    /**
     * 索引字母, 列表按它分组
     */
    private String indexLabel;
    /**
     * 语言 -> 名称, 如 "en" -> "China"; 没有当前语言时用英文
     */
    private Map<String, String> names;

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public String getServerType() {
        return serverType;
    }

    public String getIndexLabel() {
        return indexLabel;
    }

    /**
     * Falls back to the "en" entry when locale is null or has no name, or an empty one, for its
     * language. Returns null if "en" is also missing.
     */
    public String getI18NName(Locale locale) {
        String name = locale != null ? names.get(locale.getLanguage()) : null;
        return TextUtils.isEmpty(name) ? names.get("en") : name;
    }
}
