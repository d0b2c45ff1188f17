/*
 * Watches responses for the error code reported by the token-refresh listener. On a match it
 * refreshes the token with a blocking call and re-sends the request with headers rebuilt by
 * convertRequest. The body is read from a cloned buffer, so the response passed back keeps its
 * full body. Refreshing is synchronized, and a request whose token was already replaced gets the
 * stored authorization instead of a second refresh.
 */
package com.lanmenex.smartlife.sdk.network.interceptor;

import com.google.gson.reflect.TypeToken;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.login.ArgAuthorization;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudTokenRefreshListener;
import com.lanmenex.smartlife.sdk.network.entity.BaseResponse;
import com.lanmenex.smartlife.sdk.utils.LogUtil;
import com.lanmenex.smartlife.sdk.utils.WCloudGsonUtil;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Call;

/**
 * 刷新Token拦截器
 */
public class RefreshTokenInterceptor extends BaseInterceptor {

    private WCloudTokenRefreshListener mTokenRefreshListener;

    public RefreshTokenInterceptor(WCloudTokenRefreshListener listener) {
        mTokenRefreshListener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // The app sets its listener after configSystemSetting has built this interceptor, so a
        // listener missing at construction is taken from the session here.
        if (mTokenRefreshListener == null) {
            mTokenRefreshListener = WCloudSessionManager.sharedInstance().getTokenRefreshListener();
        }
        try {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                BufferedSource source = responseBody.source();
                // Buffers the whole body so the clone below holds all of it; reading the clone
                // leaves the original source unread for the caller.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.getBuffer();
                Charset UTF8 = Charset.forName("UTF-8");
                String bodyString = buffer.clone().readString(UTF8);
                BaseResponse<?> baseResponse = WCloudGsonUtil.GSON
                        .fromJson(bodyString, new TypeToken<BaseResponse<?>>() {
                        }.getType());
                if (baseResponse != null && mTokenRefreshListener != null &&
                        baseResponse.getCode() == mTokenRefreshListener.getErrorCode()) {
                    LogUtil.i("token 失效");

                    // The header the failed request carried lets refreshToken tell whether another
                    // request already replaced the token.
                    ArgAuthorization newToken = refreshToken(request.header("Authorization"));
                    if (newToken != null) {
                        return chain.proceed(convertRequest(request));
                    }
                }
            }
        } catch (Exception e) {
            // 解析或刷新失败时返回原响应
        }

        // Reached when no refresh was needed, when the refresh gave no token, or when parsing or
        // refreshing threw.
        return response;
    }

    // refresh_token
    private synchronized ArgAuthorization refreshToken(String tokenHeader) throws IOException {
        ArgAuthorization authorization = WCloudSessionManager.sharedInstance().getAuthorization();
        // If the stored access token is no longer in the sent header, another thread refreshed
        // while this one waited for the lock. For example, a request sent "Bearer A" with B now
        // stored gets B back without a new call.
        if (tokenHeader != null && authorization != null && !tokenHeader.contains(authorization.getAccessToken())) {
            return authorization;
        }
        Call<BaseResponse<ArgAuthorization>> call = NetworkManager.getInstance().getDefaultService().refreshTokenEx();

        // Runs synchronously on this thread; a null body or any code but 200 yields null, and the
        // caller then keeps the original response.
        BaseResponse<ArgAuthorization> response = call.execute().body();
        ArgAuthorization token = null;
        if (response != null && response.getCode() == 200) {
            token = response.getData();
            if (token != null) {
                WCloudSessionManager.sharedInstance().configAuthorization(token);
                mTokenRefreshListener.refreshToken(token);
            }
        }

        return token;
    }
}
