/*
 * Base for repositories. It gives subclasses an adapter from SDK HTTP callbacks to ViewState
 * callbacks and a tolerant JSON-to-map parser.
 */
package com.lanmenex.smartlife.data.repository;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseRepository {

    /**
     * Success wraps the result with ViewState.ofSuccess, and failure forwards the error's code and
     * message through ViewState.ofError, so callers handle both outcomes in one callback.
     */
    protected final <T> WCloudHttpCallback<T> createCallback(OnViewStateCallback<T> callback) {
        return new WCloudHttpCallback<T>() {
            @Override
            public void argHttpSuccessCallback(T results) {
                callback.onCallback(ViewState.ofSuccess(results));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        };
    }

    @SuppressWarnings("unchecked")
    protected static Map<String, Object> jsonToMap(String jsonStr) {
        try {
            // Uses the Gson instance registered under "MAP_GSON". A null result, as for empty
            // input, and any exception both end in an empty map, so the caller never gets null.
            Map<String, Object> map = GsonUtils.getGson("MAP_GSON").fromJson(jsonStr, new TypeToken<Map<String, Object>>(){}.getType());
            return map != null ? map : new HashMap<>();
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return new HashMap<>();
    }
}
