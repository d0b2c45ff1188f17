package com.lanmenex.smartlife.sdk.network.callback;

/**
 * 登录认证回调
 *
 * @param <T> 回调的类型
 */
public interface AuthProviderListener<T> extends WCloudHttpCallback<T> {
}
