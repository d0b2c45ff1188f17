/*
 * Reads, writes and removes string values in one private SharedPreferences file. Each call looks
 * the file up again from the Context it is given.
 */
package com.lanmenex.smartlife.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的本地缓存，存于 SharedPreferences
 */
public class PreferencesUtils {

    private static final String PREFERENCE_NAME = "wcloud_sdk";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // Returns null for a key that was never stored or has been removed.
        return preferences(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        // apply() writes to disk in the background, so this returns before the write finishes.
        preferences(context).edit().putString(key, value).apply();
    }

    public static void clearPreferences(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }
}
