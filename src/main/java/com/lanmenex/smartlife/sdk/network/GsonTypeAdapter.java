/*
 * Reads any JSON value recursively into plain Java objects: arrays become ArrayLists, and objects
 * become insertion-ordered LinkedTreeMaps. Writing hands each non-null value to a stock Gson by
 * its runtime class.
 */
package com.lanmenex.smartlife.sdk.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Map<String, Object> 的读写：读入时整数为 Long（命令码按 Long 比较），不被 Gson 默认转成 Double
 */
public class GsonTypeAdapter extends TypeAdapter<Object> {

    /**
     * 写出时按值的实际类型交给默认的 Gson
     */
    private static final Gson WRITER = new Gson();

    @Override
    public Object read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(read(in));
                }
                in.endArray();
                return list;
            case BEGIN_OBJECT:
                Map<String, Object> map = new LinkedTreeMap<>();
                in.beginObject();
                while (in.hasNext()) {
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                return map;
            case STRING:
                return in.nextString();
            case NUMBER:
                // Every number is read as a double first, then narrowed. For example, 3 gives 3.0,
                // which equals its floor, so 3L is returned; 2.5 differs from its floor 2.0 and
                // stays a Double; 1e20 exceeds Long.MAX_VALUE and stays a Double.
                double dbNum = in.nextDouble();
                if (dbNum > Long.MAX_VALUE || dbNum != Math.floor(dbNum)) {
                    return dbNum;
                }
                return (long) dbNum;
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return null;
            default:
                // Any other token, such as END_DOCUMENT, cannot start a value and fails here.
                throw new IllegalStateException();
        }
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        // Null is written as JSON null directly, because the lookup below needs value.getClass().
        if (value == null) {
            out.nullValue();
            return;
        }
        WRITER.toJson(value, value.getClass(), out);
    }
}
