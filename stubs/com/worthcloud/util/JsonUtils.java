/* Stand-in for the WorthCloud camera/IoT SDK (served by no registry): only the members this app calls. */
package com.worthcloud.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;

import java.util.HashMap;

/**
 * JSON helpers, handed on to Gson (numbers come back as Double, nested objects as maps); text that
 * is not JSON is reported as JSONException, as the SDK declares.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static HashMap<String, Object> jsonToMap(String json) throws JSONException {
        try {
            return GSON.fromJson(json, new TypeToken<HashMap<String, Object>>() {
            }.getType());
        } catch (JsonParseException e) {
            throw new JSONException(e.getMessage());
        }
    }
}
