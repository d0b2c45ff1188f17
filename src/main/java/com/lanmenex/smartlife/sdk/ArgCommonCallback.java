/*
 * Callback pair taking a success value T or failure value K.
 */
package com.lanmenex.smartlife.sdk;

public interface ArgCommonCallback<T, K> {
    /**
     * 成功回调
     */
    void argSuccessCallback(T t);

    /**
     * 失败回调
     */
    void argFailureCallbak(K k);
}
