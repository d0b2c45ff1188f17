/*
 * Extension functions convert JSON strings to maps, lists or objects and back through GsonUtils.
 * Map parsing and all serializing share one Gson, stored in GsonUtils under "kt_map" with
 * GsonTypeAdapter registered for Map<String, Any>. List and object parsing use GsonUtils' default
 * Gson.
 */
package com.lanmenex.smartlife.data.utils

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.lanmenex.smartlife.sdk.network.GsonTypeAdapter

val gsonMap: Gson = run {
    // The instance is created only on the first access and reused afterwards.
    if (GsonUtils.getGson("kt_map") == null) {
        GsonUtils.setGson("kt_map", GsonBuilder().registerTypeAdapter(
                object : TypeToken<Map<String, Any>>() {}.type, GsonTypeAdapter()).create())
    }
    GsonUtils.getGson("kt_map")!!
}

/**
 * An empty string returns an empty map without being parsed.
 */
fun String.toMap(): Map<String, Any> = if (isEmpty()) mapOf() else gsonMap.fromJson(this, object : TypeToken<Map<String, Any>>() {}.type)

fun <E> String.toList(): List<E> = if (isEmpty()) arrayListOf() else GsonUtils.fromJson(this, object : TypeToken<List<E>>() {}.type)

inline fun <reified E : Any> String.toObject(): E? = GsonUtils.fromJson(this, E::class.java)

fun Map<String, *>.toJson(): String = gsonMap.toJson(this)

fun Any.toJson(): String = gsonMap.toJson(this)
