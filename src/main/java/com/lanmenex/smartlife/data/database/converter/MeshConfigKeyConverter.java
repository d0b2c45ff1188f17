/*
 * Room type converters that store a list of MeshConfigKey objects as one JSON text column and
 * rebuild the list from it, keeping null as null.
 */
package com.lanmenex.smartlife.data.database.converter;

import androidx.room.TypeConverter;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.lanmenex.smartlife.sdk.family.entity.MeshConfigKey;

import java.util.List;

/**
 * Stores a house's mesh network keys as one JSON text column.
 */
public class MeshConfigKeyConverter {

    @TypeConverter
    public String fromMeshConfigKeys(List<MeshConfigKey> keys) {
        return keys == null ? null : GsonUtils.toJson(keys);
    }

    @TypeConverter
    public List<MeshConfigKey> toMeshConfigKeys(String json) {
        // The TypeToken keeps the generic element type, so Gson builds MeshConfigKey objects
        // rather than generic maps.
        return json == null ? null : GsonUtils.fromJson(json, new TypeToken<List<MeshConfigKey>>() {
        }.getType());
    }
}
