/*
 * Declares the scene HTTP calls as a Retrofit interface. Each method returns an RxJava Observable
 * of a BaseResponse, takes its path from ServerUrl.SCENE, and adds a Domain-Name header set to
 * ServerUrl.DOMAIN_NAME_SCENE. Listing and creating share one path, while detail, modify and
 * delete share the {id} path and differ only by HTTP verb.
 */
package com.lanmenex.smartlife.sdk.network.service;

import com.lanmenex.smartlife.sdk.network.entity.BaseResponse;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCreateInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneListInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SceneService {

    //获取场景列表
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_SCENE})
    @GET(ServerUrl.SCENE.SCENE)
    Observable<BaseResponse<WCloudSceneListInfo>> fetchSceneList(
            @Query("house_id") String houseId
    );

    /**
     * encoded = true puts sceneId into {id} as given, without percent-encoding, so a '/' or '?'
     * inside it changes the request path.
     */
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_SCENE})
    @GET(ServerUrl.SCENE.SCENE_MODIFY)
    Observable<BaseResponse<WCloudSceneDetailInfo>> fetchSceneDetail(
            @Path(value = "id", encoded = true) String sceneId);

    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_SCENE})
    @POST(ServerUrl.SCENE.SCENE)
    Observable<BaseResponse<WCloudSceneDetailInfo>> createScene(
            @Body WCloudSceneCreateInfo body
    );

    /**
     * Sends the full detail object as the body, and the reply's payload is left as untyped Object.
     */
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_SCENE})
    @PUT(ServerUrl.SCENE.SCENE_MODIFY)
    Observable<BaseResponse<Object>> modifyScene(
            @Path(value = "id", encoded = true) String sceneId, @Body WCloudSceneDetailInfo body);

    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_SCENE})
    @DELETE(ServerUrl.SCENE.SCENE_MODIFY)
    Observable<BaseResponse<Object>> deleteScene(
            @Path(value = "id", encoded = true) String sceneId);

    //执行场景
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_SCENE})
    @POST(ServerUrl.SCENE.SCENE_MANUAL_EXECUTE)
    Observable<BaseResponse<Object>> executeScene(
            @Path(value = "id", encoded = true) String sceneId
    );

    /**
     * 切换场景的启用状态
     */
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_SCENE})
    @PUT(ServerUrl.SCENE.SCENE_ENABLE_MODIFY)
    Observable<BaseResponse<Object>> enableScene(@Path(value = "id", encoded = true) String sceneId,
                                                 @Body Map params);
}
