package com.lanmenex.smartlife.sdk.network.callback;

import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;

/**
 * HTTP接口回调Callback
 *
 * @param <T> 回调的类型
 */
public interface WCloudHttpCallback<T> {

    /**
     * HTTP接口成功回调
     *
     * @param t 回调的类型
     */
    void argHttpSuccessCallback(T t);

    /**
     * HTTP接口失败回调
     *
     * @param error 错误
     */
    void argHttpFailureCallback(WCloudHTTPError error);
}
