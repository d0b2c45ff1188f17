/* Stand-in for the WorthCloud camera/IoT SDK (served by no registry): only the members this app calls. */
package com.worthcloud.net;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Typed reads from a parsed JSON result map (as made by JsonUtils.jsonToMap). */
public class ResultUtils {

    /** The value as text; whole numbers (Gson gives Double) are written without a fraction. Null if absent. */
    public static String getStringFromResult(Map<String, ?> map, String key) {
        Object value = map.get(key);
        if (value == null) {
            return null;
        }
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d)) {
                return String.valueOf((long) d);
            }
        }
        return value.toString();
    }

    /** The value as an int (numbers or numeric text); throws if absent or not a number. */
    public static int getFromResult(Map<String, ?> map, String key) {
        Object value = map.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return (int) Double.parseDouble(String.valueOf(value));
    }

    /** The nested object under key, or null if absent or not an object. */
    @SuppressWarnings("unchecked")
    public static <V> Map<String, V> getMapFromResult(Map<String, ?> map, String key) {
        Object value = map.get(key);
        return value instanceof Map ? (Map<String, V>) value : null;
    }

    /** The array under key as a list of objects, or null if absent or not an array. */
    @SuppressWarnings("unchecked")
    public static ObjectList getListFromResult(Map<String, ?> map, String key) {
        Object value = map.get(key);
        if (!(value instanceof List)) {
            return null;
        }
        ObjectList list = new ObjectList();
        list.addAll((List<Object>) value);
        return list;
    }

    /**
     * A list of JSON objects. It extends the raw ArrayList so callers can take it as any List type,
     * while get returns the element as a map.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static class ObjectList extends ArrayList {
        @Override
        public Map<String, Object> get(int index) {
            return (Map<String, Object>) super.get(index);
        }
    }
}
