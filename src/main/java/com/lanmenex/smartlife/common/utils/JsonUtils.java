/*
 * Converts a JSON object string into plain Java collections by recursion. toMap walks each key and
 * passes its value to toValue, which turns nested objects into HashMaps and arrays into ArrayLists
 * and leaves other values as org.json returns them. Malformed text or a root that isn't an object
 * throws JSONException from the JSONObject constructor.
 */
package com.lanmenex.smartlife.common.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * JSON 转 Map: 对象为 HashMap, 数组为 ArrayList, 整数保持 Integer/Long (可直接强转 int)
 */
public class JsonUtils {

    public static HashMap<String, Object> jsonToMap(String json) throws JSONException {
        return toMap(new JSONObject(json));
    }

    private static HashMap<String, Object> toMap(JSONObject object) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    /**
     * Recurses through nested arrays too; for example, [1,[2]] becomes an ArrayList holding 1 and
     * an inner ArrayList holding 2.
     */
    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        // JSONObject.NULL becomes Java null, so a key with a JSON null stays in the map with a
        // null value.
        return value == JSONObject.NULL ? null : value;
    }
}
