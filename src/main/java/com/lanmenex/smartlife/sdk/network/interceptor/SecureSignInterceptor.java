/*
 * OkHttp interceptor that swaps each outgoing request for the one returned by the inherited
 * convertRequest before proceeding.
 */
package com.lanmenex.smartlife.sdk.network.interceptor;

import java.io.IOException;

import okhttp3.Response;

/**
 * 给每个请求加上 app_key、ts、Authorization 和签名 sn
 */
public class SecureSignInterceptor extends BaseInterceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(convertRequest(chain.request()));
    }
}
