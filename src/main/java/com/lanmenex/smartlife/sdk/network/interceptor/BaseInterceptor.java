/*
 * Rebuilds a request's headers for subclasses. It strips any earlier key, language, time, token
 * and signature headers and adds fresh ones from the session settings. It then adds an sn
 * signature computed over those values, the JSON body and the bearer token.
 */
package com.lanmenex.smartlife.sdk.network.interceptor;

import android.text.TextUtils;

import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.login.ArgAuthorization;
import com.lanmenex.smartlife.sdk.network.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * 在此处配置请求的head
 */
public abstract class BaseInterceptor implements Interceptor {

    /**
     * Each convertRequest call rewrites this, so it holds the answer for the most recent request
     * converted by this instance.
     */
    public boolean isMsgServer = false;
    protected Request convertRequest(Request request) {

        Request.Builder builder = request.newBuilder();
        // addHeader appends, so these removals let an already converted request be converted again
        // without duplicate headers.
        builder.removeHeader("app_key");
        builder.removeHeader("app_id");
        builder.removeHeader("appkey");
        builder.removeHeader("appid");
        builder.removeHeader("lan");
        builder.removeHeader("ts");
        builder.removeHeader("sn");
        builder.removeHeader("Authorization");
        isMsgServer = request.url().url().toString().contains("api-life-msg") || request.url().url().toString().contains("203.0.113.10:5560");
        if(isMsgServer){
            builder.addHeader("app_id", WCloudSessionManager.sharedInstance().systemSettings.appId);
            builder.addHeader("appid", WCloudSessionManager.sharedInstance().systemSettings.appId);
        }

        builder.addHeader("app_key", WCloudSessionManager.sharedInstance().systemSettings.appKey);
        builder.addHeader("appkey", WCloudSessionManager.sharedInstance().systemSettings.appKey);
        builder.addHeader("lan", WCloudSessionManager.sharedInstance().systemSettings.languageType.getValue());

        // Whole seconds: a clock of 12345678 ms gives "12345".
        String ts = System.currentTimeMillis() / 1000L + "";
        builder.addHeader("ts", ts);
        String bodyBufferStr = HttpUtils.requestBody2String(request.body());

        Map<String, Object> signMap = new HashMap<>();
        // Only a non-empty application/json body enters the signature; form and other bodies are
        // not signed here.
        if(!TextUtils.isEmpty(bodyBufferStr) && TextUtils.equals(request.body().contentType().type(),"application") && TextUtils.equals(request.body().contentType().subtype(),"json")){
            signMap.put("body", bodyBufferStr);
        }
        if(isMsgServer){
            signMap.put("app_id", WCloudSessionManager.sharedInstance().systemSettings.appId);
        }
        signMap.put("app_key", WCloudSessionManager.sharedInstance().systemSettings.appKey);
        signMap.put("ts", ts);
        ArgAuthorization authorization = WCloudSessionManager.sharedInstance().getAuthorization();
        if(authorization != null && (!TextUtils.isEmpty(authorization.getAccessToken()) || !TextUtils.isEmpty(authorization.getRefreshToken()))){
            String accessToken = authorization.getAccessToken();
            // The refresh endpoint is the only call that sends the refresh token as its bearer
            // value.
            if(TextUtils.equals("/api/v1/user/refresh_token", request.url().url().getPath())){
                accessToken = authorization.getRefreshToken();
            }
            builder.addHeader("Authorization","Bearer "+accessToken);
            signMap.put("Authorization","Bearer "+accessToken);
        }
        // 添加签名
        builder.addHeader("sn", CodeMachine.signByFormBody(null, signMap));
        return builder.build();
    }
}
