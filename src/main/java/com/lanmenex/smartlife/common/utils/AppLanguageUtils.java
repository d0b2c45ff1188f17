/*
 * Converts between app language codes, the string values of ArgLanguageType, and Locales. It keeps
 * the chosen code in SPUtils under APP_LANG_KEY and applies it to resources. Two tables hold the
 * same 13 languages: createLangList for the picker, in a fixed order, and mAllLanguages for lookup
 * by code. When no code is saved, the methods fall back to matching the system locale, then to a
 * default that differs by method: English in getAppLanguage and getCurrentLangMode, Simplified
 * Chinese in getSupportLanguage. The two English fallbacks save their result.
 */
package com.lanmenex.smartlife.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.sdk.WCloudSystemSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class AppLanguageUtils {
    public static final String APP_LANG_KEY = "app_language_pref_key";

    /**
     * name is the language in its own script, summary is a localized label from resources, and
     * languageType holds the code that is saved.
     */
    public static class LangModel {
        private String name;
        private String summary;
        private Locale locale;
        private WCloudSystemSettings.ArgLanguageType languageType;

        public LangModel(String name, String summary, Locale locale, WCloudSystemSettings.ArgLanguageType languageType) {
            this.name = name;
            this.summary = summary;
            this.locale = locale;
            this.languageType = languageType;
        }

        public String getName() {
            return name;
        }

        public String getSummary() {
            return summary;
        }

        public Locale getLocale() {
            return locale;
        }

        public WCloudSystemSettings.ArgLanguageType getLanguageType() {
            return languageType;
        }
    }


    /**
     * Reads indexes 0 to 12 of language_category, so the array needs at least 13 items in this
     * order. Index 1, English, is the fallback in getCurrentLangMode.
     */
    public static List<LangModel> createLangList() {
        List<LangModel> mLanguages = new ArrayList<>();

        String[] languageDescription = SmartLifeApplication.getMainApplication().getResources().getStringArray(R.array.language_category);

        mLanguages.add(new LangModel("简体中文", languageDescription[0], Locale.SIMPLIFIED_CHINESE, WCloudSystemSettings.ArgLanguageType.ArgLanguageType_CN));
        mLanguages.add(new LangModel("English", languageDescription[1], Locale.US, WCloudSystemSettings.ArgLanguageType.ArgLanguageType_EN));
        mLanguages.add(new LangModel("繁體中文", languageDescription[2], new Locale("zh", "TW"), WCloudSystemSettings.ArgLanguageType.ArgLanguageType_TW));
        mLanguages.add(new LangModel("Español", languageDescription[3], new Locale("es", "ES"), WCloudSystemSettings.ArgLanguageType.ArgLanguageType_ES));
        mLanguages.add(new LangModel("Italiano", languageDescription[4], Locale.ITALY, WCloudSystemSettings.ArgLanguageType.ArgLanguageType_IT));
        mLanguages.add(new LangModel("Deutsch", languageDescription[5], Locale.GERMANY, WCloudSystemSettings.ArgLanguageType.ArgLanguageType_DE));
        mLanguages.add(new LangModel("Français", languageDescription[6], Locale.FRANCE, WCloudSystemSettings.ArgLanguageType.ArgLanguageType_FR));
        mLanguages.add(new LangModel("P\u0443\u0441\u0441\u043a\u0438\u0439", languageDescription[7], new Locale("ru", "RU"), WCloudSystemSettings.ArgLanguageType.ArgLanguageType_RU));
        mLanguages.add(new LangModel("Português", languageDescription[8], new Locale("pt", "PT"), WCloudSystemSettings.ArgLanguageType.ArgLanguageType_PT));
        mLanguages.add(new LangModel("Tiếng Việt", languageDescription[9], new Locale("vi", "VN"), WCloudSystemSettings.ArgLanguageType.ArgLanguageType_VN));
        mLanguages.add(new LangModel("한국어", languageDescription[10], Locale.KOREA, WCloudSystemSettings.ArgLanguageType.ArgLanguageType_KR));
        mLanguages.add(new LangModel("日本語", languageDescription[11], Locale.JAPAN, WCloudSystemSettings.ArgLanguageType.ArgLanguageType_JP));
        mLanguages.add(new LangModel("Türkçe", languageDescription[12], new Locale("tr", "TR"), WCloudSystemSettings.ArgLanguageType.ArgLanguageType_TR));

        return mLanguages;
    }

    /**
     * 切换App的语言
     *
     * @param context context
     */
    public static void changeAppLanguage(Context context, String language) {
        // The code is saved before the configuration changes, so later reads return it even for a
        // code getLocaleByLanguage does not know.
        SPUtils.get().putString(APP_LANG_KEY, language);

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = getLocaleByLanguage(language);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }

        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Updates this context's Resources object; views already built keep the text they were
        // given.
        resources.updateConfiguration(configuration, metrics);
    }

    /**
     * 收集的语言中是否支持指定语言类型
     *
     * @param language 指定语言类型
     * @return true：支持
     */
    private static boolean isSupportLanguage(String language) {
        // Keys are the ArgLanguageType values; a null or unknown code gives false.
        return mAllLanguages.containsKey(language);
    }

    /**
     * 支持指定语言类型时返回该类型，否则返回简体中文
     */
    public static String getSupportLanguage(String language) {
        String targetLanguage = "";
        if (isSupportLanguage(language)) {
            targetLanguage = language;
        } else {
            // For example, an unknown code "xx" yields the Simplified Chinese code.
            targetLanguage = WCloudSystemSettings.ArgLanguageType.ArgLanguageType_CN.getValue();
        }
        return targetLanguage;
    }

    /**
     * 应用收集的语言类型转Locale
     *
     * @param language 应用收集的语言类型
     */
    public static Locale getLocaleByLanguage(String language) {
        Locale targetLanguage;
        if (isSupportLanguage(language)) {
            targetLanguage = mAllLanguages.get(language);
        } else {
            // For an unknown code the system locale is used when its language code equals any
            // table locale's. For system "zh_HK" this returns zh_HK itself, not a table entry; for
            // system "sw_KE" it gives Locale.US.
            targetLanguage = getSysLocale();
            for (String key : mAllLanguages.keySet()) {
                if (TextUtils.equals(mAllLanguages.get(key).getLanguage(), targetLanguage.getLanguage())) {
                    return targetLanguage;
                }
            }
            targetLanguage = Locale.US;
        }

        return targetLanguage;
    }

    /**
     * 从保存语言类型中,取APP语言类型
     */
    public static String getAppLanguage() {
        // A saved code is returned as it is, even if mAllLanguages does not contain it.
        String mAppLanguage = SPUtils.get().getString(AppLanguageUtils.APP_LANG_KEY, "");

        if (TextUtils.isEmpty(mAppLanguage)) {
            Locale sysLocale = getSysLocale();

            for (String key : mAllLanguages.keySet()) {
                // Here the table locale is the first argument, and table locales carry no script,
                // so the Hans check in isSameLanguage never applies; language and country must
                // both match. The iteration order of a HashMap is unspecified, but at most one key
                // can match a given language and country.
                if (mAllLanguages.get(key) != null && AppLanguageUtils.isSameLanguage(mAllLanguages.get(key), sysLocale)) {
                    mAppLanguage = key;
                    break;
                }
            }
        }

        // Only this English fallback is saved; a code found from the system locale above is not
        // written back.
        if (TextUtils.isEmpty(mAppLanguage)) {
            mAppLanguage = WCloudSystemSettings.ArgLanguageType.ArgLanguageType_EN.getValue();
            SPUtils.get().putString(AppLanguageUtils.APP_LANG_KEY, mAppLanguage);
        }

        return mAppLanguage;
    }

    /**
     * Returns the saved language's model. With nothing saved, it picks the first model whose
     * locale matches the system locale and saves it. A saved code not in the list, or no system
     * match, saves and returns English, item 1.
     */
    public static LangModel getCurrentLangMode() {
        String currentLanLabel = SPUtils.get().getString(AppLanguageUtils.APP_LANG_KEY, "");
        List<LangModel> mLangModels = createLangList();
        if (TextUtils.isEmpty(currentLanLabel)) {
            Locale locale = AppLanguageUtils.getSysLocale();
            for (LangModel langModel : mLangModels) {
                // System locale first: a system zh-Hant-CN locale fails against Simplified Chinese
                // through the script check, whereas zh_CN with no script passes.
                if (AppLanguageUtils.isSameLanguage(locale, langModel.locale)) {
                    currentLanLabel = langModel.getLanguageType().getValue();
                    SPUtils.get().putString(AppLanguageUtils.APP_LANG_KEY, currentLanLabel);
                    return langModel;
                }
            }

        }

        for (LangModel langModel : mLangModels) {
            if (TextUtils.equals(langModel.getLanguageType().getValue(), currentLanLabel)) {
                return langModel;
            }
        }


        SPUtils.get().putString(AppLanguageUtils.APP_LANG_KEY, mLangModels.get(1).getLanguageType().getValue());

        return mLangModels.get(1);
    }

    /**
     * Needs equal language and country. On Android N and later, when the first locale has a script
     * and other is the exact Locale.SIMPLIFIED_CHINESE instance (compared with ==), the script
     * must also be "Hans", ignoring case.
     */
    private static boolean isSameLanguage(Locale locale, Locale other) {
        boolean same = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !TextUtils.isEmpty(locale.getScript()) && other == Locale.SIMPLIFIED_CHINESE) {
            same = "Hans".equalsIgnoreCase(locale.getScript());
        }

        boolean matchLanguage = TextUtils.equals(locale.getLanguage(), other.getLanguage());
        boolean matchCountry = TextUtils.equals(locale.getCountry(), other.getCountry());

        return matchLanguage && matchCountry && same;
    }

    public static Locale getSysLocale() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The top entry of the default locale list, which is the user's first preferred
            // language.
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }

        return locale;
    }

    /**
     * 收集的语言类型
     */
    public static HashMap<String, Locale> mAllLanguages = new HashMap<String, Locale>(13) {
        {
            // Holds the same 13 locales as createLangList; a language added to one table has to be
            // added to the other, or lookups and the picker disagree.
            put(WCloudSystemSettings.ArgLanguageType.ArgLanguageType_EN.getValue(), Locale.US);
            put(WCloudSystemSettings.ArgLanguageType.ArgLanguageType_CN.getValue(), Locale.SIMPLIFIED_CHINESE);
            put(WCloudSystemSettings.ArgLanguageType.ArgLanguageType_TW.getValue(), new Locale("zh", "TW"));
            put(WCloudSystemSettings.ArgLanguageType.ArgLanguageType_ES.getValue(), new Locale("es", "ES"));
            put(WCloudSystemSettings.ArgLanguageType.ArgLanguageType_IT.getValue(), Locale.ITALY);
            put(WCloudSystemSettings.ArgLanguageType.ArgLanguageType_DE.getValue(), Locale.GERMANY);
            put(WCloudSystemSettings.ArgLanguageType.ArgLanguageType_FR.getValue(), Locale.FRANCE);
            put(WCloudSystemSettings.ArgLanguageType.ArgLanguageType_RU.getValue(), new Locale("ru", "RU"));
            put(WCloudSystemSettings.ArgLanguageType.ArgLanguageType_PT.getValue(), new Locale("pt", "PT"));
            put(WCloudSystemSettings.ArgLanguageType.ArgLanguageType_VN.getValue(), new Locale("vi", "VN"));
            put(WCloudSystemSettings.ArgLanguageType.ArgLanguageType_KR.getValue(), Locale.KOREA);
            put(WCloudSystemSettings.ArgLanguageType.ArgLanguageType_JP.getValue(), Locale.JAPAN);
            put(WCloudSystemSettings.ArgLanguageType.ArgLanguageType_TR.getValue(), new Locale("tr", "TR"));
        }
    };


}
