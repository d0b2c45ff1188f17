/*
 * Wraps an invalid-argument message as a WCloudHTTPError whose code is always -1.
 */
package com.lanmenex.smartlife.sdk.error;

import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;

/**
 * 参数错误，在请求发出前由 SDK 返回
 */
public class InvalidArgumentError extends WCloudHTTPError {

    public InvalidArgumentError(String message) {
        super(-1, message);
    }
}
