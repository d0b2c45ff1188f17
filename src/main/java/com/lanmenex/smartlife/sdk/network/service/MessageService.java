package com.lanmenex.smartlife.sdk.network.service;

import com.lanmenex.smartlife.sdk.network.entity.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * 消息中心服务（Domain-Name: zdk_message），接口大多声明在 CommonService
 */
public interface MessageService extends CommonService {

    //物模型基础配置查询
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_MESSAGE})
    @GET(ServerUrl.Thing.BASE_CONFIG)
    Observable<BaseResponse<Object>> getThingBaseConfig(@QueryMap Map<String, Object> queryMapParams);

    //物模型基础配置创建
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_MESSAGE})
    @POST(ServerUrl.Thing.BASE_CONFIG)
    Observable<BaseResponse<Object>> createThingBaseConfig(@Body Map<String, Object> body);

    //物模型基础配置修改
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_MESSAGE})
    @PUT(ServerUrl.Thing.BASE_CONFIG_UPDATE)
    Observable<BaseResponse<Object>> updateThingBaseConfigById(@Path(value = "id", encoded = true) String id, @Body Map<String, Object> body);

    //物模型基础配置删除
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_MESSAGE})
    @DELETE(ServerUrl.Thing.BASE_CONFIG_UPDATE)
    Observable<BaseResponse<Object>> deleteThingBaseConfig(@Path(value = "id", encoded = true) String id);
}
