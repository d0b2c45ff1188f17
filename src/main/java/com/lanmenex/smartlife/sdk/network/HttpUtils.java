/*
 * Network-layer helpers: requestBody2String renders an OkHttp request body as UTF-8 text, and
 * toHttpError folds any Throwable into a WCloudHTTPError, which ThirdPartyObserver hands to
 * onFailure.
 */
package com.lanmenex.smartlife.sdk.network;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.RequestBody;
import okio.Buffer;
import retrofit2.HttpException;

/**
 * @hide
 */
public class HttpUtils {

    /**
     * 读出请求体的内容，没有请求体时返回空串
     */
    public static String requestBody2String(RequestBody body) {
        if (body == null) {
            return "";
        }
        try {
            // The body is copied into an in-memory okio Buffer and then decoded; an IOException
            // while writing also yields an empty string instead of propagating.
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            return buffer.readString(Charset.forName("UTF-8"));
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * 把请求失败的异常转为 WCloudHTTPError：HTTP 错误取状态码，网络异常为 NETWORK_UNAVAILABLE
     */
    public static WCloudHTTPError toHttpError(Throwable e) {
        // An already mapped error passes through unchanged, so its code survives.
        if (e instanceof WCloudHTTPError) {
            return (WCloudHTTPError) e;
        }
        if (e instanceof HttpException) {
            // For example, a 404 reply gives code 404.
            return new WCloudHTTPError(((HttpException) e).code(), e.getMessage());
        }
        if (e instanceof IOException) {
            return new WCloudHTTPError(WCloudHTTPError.ErrorType.NETWORK_UNAVAILABLE.getErrorCode(), e.getMessage());
        }
        // Any other failure gets code -1, kept apart from the local ErrorType codes -2 and -3.
        return new WCloudHTTPError(-1, e.getMessage());
    }
}
