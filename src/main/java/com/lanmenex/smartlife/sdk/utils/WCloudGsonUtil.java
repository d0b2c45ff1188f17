/*
 * Holds one default Gson instance for callers to share instead of each building its own.
 */
package com.lanmenex.smartlife.sdk.utils;

import com.google.gson.Gson;

/**
 * SDK 共用的 Gson
 */
public class WCloudGsonUtil {

    public static final Gson GSON = new Gson();
}
