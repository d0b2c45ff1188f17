package com.lanmenex.smartlife.sdk.network.service;

import com.lanmenex.smartlife.sdk.network.entity.BaseResponse;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductPanelExpInfo;
import com.lanmenex.smartlife.sdk.user.entity.WCloudTanGeToken;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

/**
 * 用户中心服务（Domain-Name: zdk_default），接口大多声明在 CommonService
 */
public interface DefaultService extends CommonService {

    //初始化第三方SDK授权
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @GET(ServerUrl.USER_TANGE_AUTH)
    Observable<BaseResponse<WCloudTanGeToken>> fetchTanGeAuth();

    //面板体验通过分享码查
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @GET(ServerUrl.Product.PANEL_EXPERIENCE)
    Observable<BaseResponse<WCloudProductPanelExpInfo>> panelExperience(@QueryMap Map<String, Object> queryMapParams);
}
