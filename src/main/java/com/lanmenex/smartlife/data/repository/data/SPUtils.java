/*
 * Lazily created singleton that wraps MMKV's default store with typed put and get methods. init
 * must be called once with a Context before any other call, since every method goes to
 * MMKV.defaultMMKV(). Put methods return this for chaining. Doubles are kept as strings and parsed
 * back by stringToDouble.
 */
package com.lanmenex.smartlife.data.repository.data;

import android.content.Context;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import java.util.Set;

public final class SPUtils {

    private static volatile SPUtils sInstance = null;
    private boolean initialize = false;

    private SPUtils() {
    }

    /**
     * Double-checked locking on a volatile field. The outer check skips locking once the instance
     * exists, and the inner check stops two threads that both saw null from creating two
     * instances.
     */
    public static SPUtils get() {
        if (sInstance == null) {
            synchronized (SPUtils.class) {
                if (sInstance == null) {
                    sInstance = new SPUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * The flag is set only after MMKV.initialize returns, so isInitialize stays false if
     * initialization throws.
     */
    public void init(Context context) {
        MMKV.initialize(context);
        this.initialize = true;
    }

    public boolean isInitialize() {
        return initialize;
    }

    public void setLogLevel(MMKVLogLevel logLevel) {
        MMKV.setLogLevel(logLevel);
    }

    public SPUtils putInt(String key, int value) {
        MMKV.defaultMMKV().putInt(key, value);
        return this;
    }

    public int getInt(String key, int defaultValue) {
        return MMKV.defaultMMKV().getInt(key, defaultValue);
    }

    public SPUtils putFloat(String key, float value) {
        MMKV.defaultMMKV().putFloat(key, value);
        return this;
    }

    public float getFloat(String key, float defaultValue) {
        return MMKV.defaultMMKV().getFloat(key, defaultValue);
    }

    public SPUtils putDouble(String key, double value) {
        MMKV.defaultMMKV().putString(key, String.valueOf(value));
        return this;
    }

    /**
     * A missing key reads as "0", so absent and unparseable values both give 0.
     */
    public double getDouble(String key) {
        return stringToDouble(MMKV.defaultMMKV().getString(key, "0"));
    }

    /**
     * Trims before parsing, so " 2.5 " gives 2.5, while null or text like "abc" gives 0.
     */
    public static double stringToDouble(String str) {
        double num = 0;
        if (str != null) {
            try {
                num = Double.parseDouble(str.trim());
            } catch (Exception ignore) {
            }
        }
        return num;
    }

    public SPUtils putLong(String key, long value) {
        MMKV.defaultMMKV().putLong(key, value);
        return this;
    }

    public long getLong(String key, long defaultValue) {
        return MMKV.defaultMMKV().getLong(key, defaultValue);
    }

    public SPUtils putString(String key, String value) {
        MMKV.defaultMMKV().putString(key, value);
        return this;
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return MMKV.defaultMMKV().getString(key, defaultValue);
    }

    public SPUtils putStringSet(String key, Set<String> value) {
        MMKV.defaultMMKV().putStringSet(key, value);
        return this;
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return MMKV.defaultMMKV().getStringSet(key, defaultValue);
    }

    public SPUtils putBoolean(String key, boolean value) {
        MMKV.defaultMMKV().putBoolean(key, value);
        return this;
    }

    public boolean getBoolean(String key) { return getBoolean(key, false); }

    public boolean getBoolean(String key, boolean defaultValue) {
        return MMKV.defaultMMKV().getBoolean(key, defaultValue);
    }

    public SPUtils putBytes(String key, byte[] value) {
        MMKV.defaultMMKV().putBytes(key, value);
        return this;
    }

    public byte[] getBytes(String key, byte[] defaultValue) {
        return MMKV.defaultMMKV().getBytes(key, defaultValue);
    }

    public SPUtils remove(String key) {
        MMKV.defaultMMKV().remove(key);
        return this;
    }

    public SPUtils commit() {
        MMKV.defaultMMKV().commit();
        return this;
    }

    /**
     * Removes every key in the default store, including all values kept by AppDataRepository.
     */
    public void clear() {
        MMKV.defaultMMKV().clear();
    }


}
