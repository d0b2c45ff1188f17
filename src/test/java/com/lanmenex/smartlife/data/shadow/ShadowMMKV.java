/*
 * Maps each mmap id to a small positive handle, and every native read or write on that handle to
 * one SharedPreferences file, keyed exactly as MMKV passes the keys. Methods that receive a handle
 * use it directly; removeValuesForKeys, allKeys and clearAll receive none, so they read
 * nativeHandle from the real MMKV object. Decoding goes through getAll() and instanceof, so a
 * missing key or one stored as another type yields the default or null rather than an exception.
 * The Resetter empties the id list, so handle numbering restarts at 1.
 */
package com.lanmenex.smartlife.data.shadow;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Robolectric shadow of MMKV's native layer (the JNI methods of libmmkv.so, which has no build for
 * this JVM host). MMKV's own Java code runs unchanged; each MMKV instance (mmap id) is stored in a
 * SharedPreferences file "mmkv_<id>" of the test application, written through at once. Registered
 * for every Robolectric run by src/test/resources/robolectric.properties (shadows= and
 * instrumentedPackages=com.tencent.mmkv).
 */
@Implements(MMKV.class)
public class ShadowMMKV {

    /**
     * Used for the default instance, whose store is therefore the file mmkv_mmkv.default.
     */
    private static final String DEFAULT_ID = "mmkv.default";

    /** mmap ids by handle: handle n is ids.get(n - 1), so no handle is 0 (MMKV's "failed"). */
    private static final List<String> ids = new ArrayList<>();

    /**
     * The MMKV object this shadow instance stands behind; store() reads its nativeHandle for calls
     * that pass no handle.
     */
    @RealObject
    private MMKV realMMKV;

    @Resetter
    public static void reset() {
        synchronized (ids) {
            ids.clear();
        }
    }

    /**
     * Replaces the native library load and jniInitialize: only the root directory is kept, as
     * MMKV's Java side checks it before opening an instance.
     */
    @Implementation
    protected static String doInitialize(String rootDir, String cacheDir, MMKV.LibLoader loader, MMKVLogLevel logLevel) {
        ReflectionHelpers.setStaticField(MMKV.class, "rootDir", rootDir);
        return rootDir;
    }

    @Implementation
    protected static void setLogLevel(int level) {
    }

    @Implementation
    protected static long getDefaultMMKV(int mode, String cryptKey) {
        // mode and cryptKey are ignored, so an encrypted open shares the plain store of the same
        // id.
        return handleOf(DEFAULT_ID);
    }

    @Implementation
    protected static long getMMKVWithID(String mmapID, int mode, String cryptKey, String rootPath) {
        // rootPath is ignored as well: the same id opened under two roots shares one store.
        return handleOf(mmapID);
    }

    @Implementation
    protected static boolean checkProcessMode(long handle) {
        // Every instance passes the process-mode check, whatever its mode.
        return true;
    }

    /**
     * Returns the same handle for the same id every time: opening "a", then "b", then "a" again
     * yields 1, 2, 1. The lock makes the look-up and the add one step for callers on different
     * threads.
     */
    private static long handleOf(String mmapID) {
        synchronized (ids) {
            int index = ids.indexOf(mmapID);
            if (index < 0) {
                ids.add(mmapID);
                index = ids.size() - 1;
            }
            return index + 1;
        }
    }

    private static SharedPreferences store(long handle) {
        String id;
        synchronized (ids) {
            // A handle that handleOf never returned, 0 included, makes get throw
            // IndexOutOfBoundsException.
            id = ids.get((int) handle - 1);
        }
        return RuntimeEnvironment.getApplication().getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE);
    }

    private SharedPreferences store() {
        return store((Long) ReflectionHelpers.getField(realMMKV, "nativeHandle"));
    }

    @Implementation
    protected boolean encodeBool(long handle, String key, boolean value) {
        return store(handle).edit().putBoolean(key, value).commit();
    }

    @Implementation
    protected boolean decodeBool(long handle, String key, boolean defaultValue) {
        Object value = store(handle).getAll().get(key);
        // A key written by encodeInt holds an Integer here, so decodeBool on it returns
        // defaultValue rather than failing as getBoolean would.
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    @Implementation
    protected boolean encodeInt(long handle, String key, int value) {
        return store(handle).edit().putInt(key, value).commit();
    }

    @Implementation
    protected int decodeInt(long handle, String key, int defaultValue) {
        Object value = store(handle).getAll().get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    @Implementation
    protected boolean encodeLong(long handle, String key, long value) {
        return store(handle).edit().putLong(key, value).commit();
    }

    @Implementation
    protected long decodeLong(long handle, String key, long defaultValue) {
        Object value = store(handle).getAll().get(key);
        return value instanceof Long ? (Long) value : defaultValue;
    }

    @Implementation
    protected boolean encodeFloat(long handle, String key, float value) {
        return store(handle).edit().putFloat(key, value).commit();
    }

    @Implementation
    protected float decodeFloat(long handle, String key, float defaultValue) {
        Object value = store(handle).getAll().get(key);
        return value instanceof Float ? (Float) value : defaultValue;
    }

    @Implementation
    protected boolean encodeDouble(long handle, String key, double value) {
        // SharedPreferences has no double type, so the raw 64 bits are stored as a long and
        // decodeDouble turns them back exactly; decodeLong on the same key returns those bits.
        return store(handle).edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    @Implementation
    protected double decodeDouble(long handle, String key, double defaultValue) {
        Object value = store(handle).getAll().get(key);
        return value instanceof Long ? Double.longBitsToDouble((Long) value) : defaultValue;
    }

    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        // A null string removes the key and reports success, so a later decode returns its
        // default.
        if (value == null) {
            removeValueForKey(handle, key);
            return true;
        }
        return store(handle).edit().putString(key, value).commit();
    }

    @Implementation
    protected String decodeString(long handle, String key, String defaultValue) {
        Object value = store(handle).getAll().get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    @Implementation
    protected boolean encodeSet(long handle, String key, String[] value) {
        if (value == null) {
            removeValueForKey(handle, key);
            return true;
        }
        // Stored as a set, so duplicate entries collapse to one and decodeStringSet returns them
        // in no fixed order.
        return store(handle).edit().putStringSet(key, new HashSet<>(Arrays.asList(value))).commit();
    }

    @Implementation
    @SuppressWarnings("unchecked")
    protected String[] decodeStringSet(long handle, String key) {
        Object value = store(handle).getAll().get(key);
        return value instanceof Set ? ((Set<String>) value).toArray(new String[0]) : null;
    }

    @Implementation
    protected boolean encodeBytes(long handle, String key, byte[] value) {
        if (value == null) {
            removeValueForKey(handle, key);
            return true;
        }
        // Bytes are kept as NO_WRAP Base64 text, which also makes decodeString on that key return
        // the Base64 string.
        return store(handle).edit().putString(key, Base64.encodeToString(value, Base64.NO_WRAP)).commit();
    }

    @Implementation
    protected byte[] decodeBytes(long handle, String key) {
        Object value = store(handle).getAll().get(key);
        return value instanceof String ? Base64.decode((String) value, Base64.NO_WRAP) : null;
    }

    @Implementation
    protected boolean containsKey(long handle, String key) {
        // True for a key of any stored type.
        return store(handle).contains(key);
    }

    @Implementation
    protected long count(long handle) {
        // Counts keys of every type in this file.
        return store(handle).getAll().size();
    }

    @Implementation
    protected void removeValueForKey(long handle, String key) {
        store(handle).edit().remove(key).commit();
    }

    @Implementation
    protected void removeValuesForKeys(String[] keys) {
        // All removals go into one editor and one commit.
        SharedPreferences.Editor editor = store().edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.commit();
    }

    @Implementation
    protected String[] allKeys() {
        return store().getAll().keySet().toArray(new String[0]);
    }

    @Implementation
    protected void clearAll() {
        // Empties only this instance's file; stores of other ids keep their values.
        store().edit().clear().commit();
    }

    /** Every write above is committed at once, so there is nothing left to flush. */
    @Implementation
    protected void sync(boolean sync) {
    }
}
