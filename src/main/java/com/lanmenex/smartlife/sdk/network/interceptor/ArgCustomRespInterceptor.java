/*
 * Reads each response body into a string and, for successful responses other than login and token
 * refresh, checks whether the JSON carries code 1003. On that code it starts the token refresh
 * call and blocks on a latch until the call ends. It then either re-sends the request with fresh
 * appKey, accessToken and sign form fields, or replaces the body with a synthesized 1003 message;
 * all other responses get a body rebuilt from the string already read.
 */
package com.lanmenex.smartlife.sdk.network.interceptor;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.login.ArgAuthorization;
import com.lanmenex.smartlife.sdk.network.HttpUtils;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.entity.BaseResponse;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ArgCustomRespInterceptor  implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request =chain.request();
        Response response = chain.proceed(request);
        MediaType mediaType = response.body().contentType();
        // string() drains the body, so each return below must attach a new body built either from
        // content or from a synthesized message.
        String content = response.body().string();

        // Login and refresh responses are skipped, so the refresh call started here cannot itself
        // start another refresh and wait on it.
        if(!request.url().toString().contains("/api/v1/user/login") && !request.url().toString().contains("/api/v1/user/refresh_token")
                && response.isSuccessful()){
            try {
                Gson gson = new Gson();
                // Empty or non-JSON content throws here or at getCode and is caught below, so the
                // response goes out with its rebuilt body.
                BaseResponse baseResponse  = gson.fromJson(content,BaseResponse.class);
                if(baseResponse.getCode() == 1003){
                    final CountDownLatch countDownLatch =  new CountDownLatch(1);
                    // A one-element array lets the callback write the flag from another thread;
                    // the countDown after the write and the await before the read make the value
                    // visible here.
                    final boolean[] refreshSucceeded = {false};
                    final WCloudSessionManager sessionManager = WCloudSessionManager.sharedInstance();
                    // 同步refresh_token
                    NetworkManager.getInstance().getDefaultService().refreshToken()
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.newThread())
                            .subscribe(new Consumer<BaseResponse<ArgAuthorization>>() {
                        @Override
                        public void accept(BaseResponse<ArgAuthorization> response) throws Exception {

                            // Only code 200 stores the new authorization; any other code leaves
                            // refreshSucceeded false and falls through to the synthesized 1003
                            // response.
                            if(response.getCode() == 200){
                                sessionManager.configAuthorization(response.getData());
                                refreshSucceeded[0] = true;

                            }
                            countDownLatch.countDown();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            countDownLatch.countDown();
                        }
                    });

                    // Both consumers count down, so this returns after success or error; with no
                    // timeout, the thread waits as long as the refresh takes.
                    countDownLatch.await();
                    if(refreshSucceeded[0]){
                        // 再次发送请求  将response的结果返回
                        return chain.proceed(buildRequest(request));
                    }else{
                        JsonObject jsonObject = new JsonObject();
                        // The OSS token path gets its code under StatusCode and every other path
                        // under code, both with the same message.
                        if(request.url().toString().contains("/api/v1/oss/get_oss_token")){
                            jsonObject.addProperty("StatusCode",1003);
                        }else {
                            jsonObject.addProperty("code",1003);
                        }
                        jsonObject.addProperty("msg","token失效");

                        return response.newBuilder().body(ResponseBody.create(mediaType, jsonObject.toString())).build();
                    }
                }


            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return response.newBuilder().body(ResponseBody.create(mediaType, content)).build();
    }


    /**
     * Only FormBody bodies are rewritten; any other body, or none, leaves the request unchanged.
     * New fields are appended to the encoded original, so "a=1" becomes
     * "a=1&appKey=...&accessToken=...&sign=...", and an empty original gets no leading ampersand.
     */
    private Request buildRequest(Request request){
        RequestBody body = request.body();
         if(body instanceof FormBody){
            FormBody formBody = (FormBody)body;
            Request.Builder builder = request.newBuilder();

            Map<String, Object> signMap = new HashMap<>();

            signMap.put("appKey", WCloudSessionManager.sharedInstance().systemSettings.appKey);
            FormBody.Builder formBuilder = new FormBody.Builder().add("appKey",WCloudSessionManager.sharedInstance().systemSettings.appKey);

            ArgAuthorization authorization = WCloudSessionManager.sharedInstance().getAuthorization();
            // Without a stored authorization, accessToken is left out of both the form and the
            // signed map.
            if(authorization != null){
                formBuilder.add("accessToken",authorization.getAccessToken());
                signMap.put("accessToken", authorization.getAccessToken());

            }
            formBuilder.add("sign", CodeMachine.signByFormBody(formBody, signMap));
            FormBody formBody1 = formBuilder.build();


            MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8");

            String bodyStr = HttpUtils.requestBody2String(request.body());
            String bodyStr2 = HttpUtils.requestBody2String(formBody1);


            // The rebuilt request is always a POST with a fixed form content type.
            request = builder.post(RequestBody.create(mediaType, bodyStr+ (bodyStr.length() > 0 ? "&" : "") + bodyStr2)).build();
        }

        return request;
    }

}
