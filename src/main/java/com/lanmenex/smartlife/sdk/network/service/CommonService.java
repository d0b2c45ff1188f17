/*
 * Declares the cloud HTTP API as a Retrofit interface, covering accounts, houses and rooms,
 * devices, groups, scenes, sharing, cameras and the message center. Each method maps to one
 * request, built from its verb, path, query, path parts and body. Most return an RxJava Observable
 * of BaseResponse, so a caller subscribes and unwraps the envelope. The Domain-Name header carries
 * a ServerUrl key (default, message or scene) alongside the path. Three methods differ: the
 * weather call uses an absolute URL and no envelope, the file download streams a raw body, and
 * refreshTokenEx returns a Call instead of an Observable.
 */
package com.lanmenex.smartlife.sdk.network.service;

import com.lanmenex.smartlife.sdk.ArgUser;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.common.entity.WCloudNasFile;
import com.lanmenex.smartlife.sdk.common.entity.WCloudUpgradeInfo;
import com.lanmenex.smartlife.sdk.common.entity.WCloudVoiceSkillsConfigInfo;
import com.lanmenex.smartlife.sdk.common.entity.WCloudWeatherInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraCloudBackInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraCloudStatus;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraWarnDailyCount;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraWarnInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCreateDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceBasicInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceBindResult;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceFirmwareInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceLabel;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceStatus;
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudParingToken;
import com.lanmenex.smartlife.sdk.device.entity.address.ArgDevAddress;
import com.lanmenex.smartlife.sdk.family.entity.ArgHouseDetail;
import com.lanmenex.smartlife.sdk.family.entity.ArgHouseInfo;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomInfoList;
import com.lanmenex.smartlife.sdk.login.ArgAuthorization;
import com.lanmenex.smartlife.sdk.message.entity.WCloudParentPushMessage;
import com.lanmenex.smartlife.sdk.message.entity.WCloudPushSwitchStatus;
import com.lanmenex.smartlife.sdk.message.entity.WCloudTaskLogList;
import com.lanmenex.smartlife.sdk.network.entity.BaseResponse;
import com.lanmenex.smartlife.sdk.product.entity.ArgProductInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudArrayProductSimpleInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureParentInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDevicePanelInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductGuide;
import com.lanmenex.smartlife.sdk.product.entity.WCloudSpec;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCreateInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneListInfo;
import com.lanmenex.smartlife.sdk.share.entity.WCloudDeviceShareCode;
import com.lanmenex.smartlife.sdk.user.WCloudUserShareAndAcceptPlus;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface CommonService {

    /**
     * 获取产品列表
     */
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @GET("api/v1/product")
    Observable<BaseResponse<WCloudListInfo<ArgProductInfo>>> fetchProductList();

    //用户登录
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @POST("/api/v1/user/login")
    Observable<BaseResponse<ArgAuthorization>> login(@Body Map body);

    /**
     * Sends a DELETE with no body and no parameters. The result is typed as Object because no
     * payload is mapped, so a caller can only inspect the BaseResponse envelope. With the RxJava 2
     * call adapter, the request is sent only on subscription, and each new subscription sends the
     * request again.
     */
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @DELETE("/api/v1/user/logout")
    Observable<BaseResponse<Object>> loginOut();

    /**
     * Posts a free-form map, which the configured converter serializes as the request body. The
     * same path and verb are declared again as addHouseShareUser with a raw Map. Both reach one
     * endpoint, so the keys the caller puts in the map decide what gets shared. Nothing here
     * checks those keys or their value types.
     */
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @POST("/api/v1/share")
    Observable<BaseResponse<Object>> share(@Body Map<String, Object> body);

    //用户注册
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @POST("/api/v1/user/registered")
    Observable<BaseResponse<ArgAuthorization>> userRegister(@Body Map body);

    //获取查询APP一条最近上线的版本记录
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @GET("/api/v1/mobile_app")
    Observable<BaseResponse<WCloudUpgradeInfo>> checkAppUpgradeInfo(@QueryMap Map<String, Object> queryMapParams);

    /**
     * 设备配网时蓝牙mesh模式，上传mesh json文件
     */
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @POST("/api/v1/device/mesh_json/upload")
    @Multipart
    Observable<BaseResponse<WCloudNasFile>> bleMeshJsonFileUpload(@Part MultipartBody.Part file, @QueryMap Map<String, Object> queryMapParams);

    /**
     * 设备配网时蓝牙mesh模式，mesh json文件下载
     */
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @GET("/api/v1/device/mesh_json/download")
    Observable<BaseResponse<WCloudNasFile>> bleMeshJsonFileDownload(@Query("house_id") int houdid);

    //设备绑定接口
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @POST("/api/v1/device/bind")
    Observable<BaseResponse<WCloudDevice>> bindDevice(@Body WCloudCreateDevice deviceID);

    //获取设备最新固件信息
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @GET("/api/v1/product/{product_key}/latest_firmware")
    Observable<BaseResponse<WCloudDeviceFirmwareInfo>> fetchDeviceLatestFirmware(@Path(value = "product_key", encoded = true) String product_key);

    //获取设备信息
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @GET("/api/v1/device/info/{id}")
    Observable<BaseResponse<Object>> fetchDeviceInfo(@Path(value = "id", encoded = true) String id);

    //获取指定设备的状态数据
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @GET("/api/v1/device/status/{device_id}")
    Observable<BaseResponse<WCloudDeviceStatus>> fetchDeviceStatus(@Path(value = "device_id", encoded = true) String device_id, @QueryMap Map<String, Object> queryMapParams);

    //执行设备命令(设置)
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @POST("/api/v1/device/commands")
    Observable<BaseResponse<Object>> sendDeviceCommand(@Body Map<String, Object> body);

    /**
     * 获取各类配置文件
     *
     * @param group 配置分组
     */
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @GET("/api/v1/config_map")
    Observable<BaseResponse<WCloudListInfo<WCloudVoiceSkillsConfigInfo>>> fetchVoiceSkills(@Query("group") String group);

    /**
     * 设备生态-天气接口
     */
    @GET("https://free-api.heweather.net/s6/weather/now")
    Observable<WCloudWeatherInfo> getWeatherInfo(@Query("location") String cityCode, @Query("lang") String lang, @Query("key") String key);

    /**
     * 用户分享和接受的设备
     */
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @GET("/api/v1/share/device")
    Observable<BaseResponse<WCloudUserShareAndAcceptPlus>> fetchMyShareAndAcceptDevices();

    /**
     * 删除设备
     *
     * @param device_id
     */
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @DELETE("/api/v1/device/{device_id}")
    Observable<BaseResponse<Object>> unbindDevice(@Path(value = "device_id", encoded = true) String device_id);

    /**
     * 获取产品配置接口
     *
     * @param queryMapParams
     */
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @GET("/api/v1/rn")
    Observable<BaseResponse<WCloudDevicePanelInfo>> fetchProductUIVersion(@QueryMap Map<String, Object> queryMapParams);

    //重置用户密码
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @PUT("/api/v1/user/reset_password")
    Observable<BaseResponse<Object>> resetPwd(@Body Map body);

    //用户验证码
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @POST("/api/v1/user/auth_code")
    Observable<BaseResponse<Object>> userAuthCode(@Body Map body);

    //删除用户校验
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @GET("/api/v1/user/check")
    Observable<BaseResponse<Object>> deleteUserCheck();

    //用户验证码校验
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @POST("/api/v1/user/auth_code/verify")
    Observable<BaseResponse<Object>> authCodeVerify(@Body Map<String, Object> body);

    //删除用户
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @DELETE("/api/v1/user/delete")
    Observable<BaseResponse<Object>> deleteUser(@Query("auth_code") String auth_code);

    //获取用户信息
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @GET("/api/v1/user/get")
    Observable<BaseResponse<ArgUser>> fetchUserInfo();

    //修改用户信息
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @Multipart
    @PUT("/api/v1/user/modify")
    Observable<BaseResponse<ArgUser>> updateUserInfo(@PartMap Map<String, RequestBody> partMapParams);

    /**
     * 头像上传
     */
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @Multipart
    @PUT("/api/v1/user/modify")
    Observable<BaseResponse<ArgUser>> updateUserAvatar(@Part MultipartBody.Part avatar, @PartMap Map<String, RequestBody> partMapParams);

    //获取房屋列表
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @GET("/api/v1/house")
    Observable<BaseResponse<WCloudListInfo<ArgHouseInfo>>> fetchHouseList();

    //创建房屋
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @POST("/api/v1/house")
    Observable<BaseResponse<ArgHouseInfo>> createNewHouse(@Body Map body);

    //修改房屋信息
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @PUT("/api/v1/house/{id}")
    Observable<BaseResponse<ArgHouseInfo>> modifyHouseInfo(@Path(value = "id", encoded = true) String house_id, @Body Map<String, Object> body);

    //删除房屋
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @DELETE("/api/v1/house/{id}")
    Observable<BaseResponse<Object>> deleteHouse(@Path(value = "id", encoded = true) String id);

    //查询房屋详情
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @GET("/api/v1/house/{id}/room")
    Observable<BaseResponse<ArgHouseDetail>> fetchHouseDetailInfo(@Path(value = "id", encoded = true) String id);

    //创建房间
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @POST("/api/v1/house/{id}/room")
    Observable<BaseResponse<WCloudRoomInfoList.WCloudRoomInfo>> createNewRoom(@Path(value = "id", encoded = true) String id, @Body Map<String, Object> body);

    //修改房间
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @PUT("/api/v1/room/{id}")
    Observable<BaseResponse<Object>> roomModify(@Path(value = "id", encoded = true) String id, @Body Map body);

    /**
     * 添加用户到房屋列表
     *
     * @param requestMap
     */
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @POST("/api/v1/share")
    Observable<BaseResponse<Object>> addHouseShareUser(@Body Map requestMap);

    //房间列表
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @GET("/api/v1/house/{id}/room")
    Observable<BaseResponse<WCloudRoomInfoList>> roomList(@Path(value = "id", encoded = true) String id);

    //刷新 token
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @GET("/api/v1/user/refresh_token")
    Call<BaseResponse<ArgAuthorization>> refreshTokenEx();

    //刷新 token
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @GET("/api/v1/user/refresh_token")
    Observable<BaseResponse<ArgAuthorization>> refreshToken();

    //房屋房间拖动排序
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @PUT("/api/v1/order/room")
    Observable<BaseResponse<Object>> modifyRoomOrder(@Body Map body);

    //房间删除
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @DELETE("/api/v1/room/{id}")
    Observable<BaseResponse<Object>> deleteRoom(@Path(value = "id", encoded = true) String id);

    //查询匹配 mesh 地址
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @GET("/api/v1/device/addr")
    Observable<BaseResponse<ArgDevAddress>> getMeshAddress(@Query("house_id") int houseId, @Query("addr_type") int addrType, @Query("num") int number);

    //设置/取设备 在房间 房屋的位置
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @PUT("/api/v1/device/location")
    Observable<BaseResponse<Object>> updateDeviceHouseRoom(@Body Map body);

    //设备生态-定时列表接口
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_MESSAGE})
    @GET("/message_center/api/v1/app/thing_time/{device_id}")
    Observable<BaseResponse<Object>> fetchTimerList(@Path(value = "device_id", encoded = true) String device_id);

    //设备生态-设置定时接口
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_MESSAGE})
    @POST("/message_center/api/v1/app/thing_time")
    Observable<BaseResponse<Object>> handleTimer(@Body Map<String, Object> body);

    /**
     * 获取邀请码
     *
     * @param requestMap
     */
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @POST("/api/v1/share/code")
    Observable<BaseResponse<WCloudDeviceShareCode>> fetchDeviceShareCode(@Body Map<String, Object> requestMap);

    /**
     * 通过邀请码接受分享
     *
     * @param shareCode
     */
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @GET("/api/v1/share/code/{code}")
    Observable<BaseResponse<Object>> deviceShareByCode(@Path(value = "code", encoded = true) String shareCode);

    //用户数据上报接口
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_MESSAGE})
    @POST("/message_center/api/v1/app/thing_report")
    Observable<BaseResponse<Object>> thingReport(@Body Map<String, Object> body);

    //修改设备信息
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @PUT("/api/v1/device")
    Observable<BaseResponse<WCloudDeviceBasicInfo>> modifyDeviceInfo(@Body Map<String, Object> body);

    /**
     * 摄像头-获取云录像信息
     *
     * @param queryMapParams
     */
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @GET("/api/v1/video_list")
    Observable<BaseResponse<WCloudCameraCloudBackInfo>> fetchCameraCloudBackInfo(@QueryMap Map<String, Object> queryMapParams);

    /**
     * 摄像头-设备云录像状态查询
     *
     * @param device_id
     */
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @GET("/api/v1/cloud/status/{device_id}")
    Observable<BaseResponse<WCloudCameraCloudStatus>> getCameraCloudStatus(@Path(value = "device_id", encoded = true) String device_id);


    /**
     * 摄像头-设备云录像免费开通
     *
     * @param queryMap
     */
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @GET("/api/v1/video_test_for/open")
    Observable<BaseResponse<Object>> openCameraCloud(@QueryMap Map<String, Object> queryMap);

    /**
     * 获取摄像头告警信息
     */
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @GET("/api/v1/even/list/{device_id}")
    Observable<BaseResponse<WCloudCameraWarnInfo>> fetchCameraWarnInfo(@Path(value = "device_id", encoded = true) String device_id, @QueryMap Map<String, Object> queryMapParams);

    /**
     * 摄像头-获取一段时间内产生的告警数量
     *
     * @param device_id
     */
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @GET("/api/v1/even/daily/{device_id}")
    Observable<BaseResponse<WCloudCameraWarnDailyCount>> getCameraWarnDailyNum(@Path(value = "device_id", encoded = true) String device_id, @QueryMap Map<String, Object> queryMapParams);

    /**
     * 修改场景
     *
     * @param requestMap
     */
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_SCENE})
    @PUT("/api/v1/scene/{id}")
    Observable<BaseResponse<Object>> modifyScene(@Path(value = "id", encoded = true) String id, @Body WCloudSceneDetailInfo requestMap);

    //新创建的场景
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_SCENE})
    @POST("/api/v1/scene")
    Observable<BaseResponse<WCloudSceneDetailInfo>> createScene(@Body WCloudSceneCreateInfo requestMap);

    //删除场景
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_SCENE})
    @DELETE("/api/v1/scene/{id}")
    Observable<BaseResponse<Object>> deleteScene(@Path(value = "id", encoded = true) String id);

    //获取场景列表
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_SCENE})
    @GET("/api/v1/scene")
    Observable<BaseResponse<WCloudSceneListInfo>> fetchSceneList(@Query("house_id") String house_id);

    //获取场景详情
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_SCENE})
    @GET("/api/v1/scene/{id}")
    Observable<BaseResponse<WCloudSceneDetailInfo>> fetchSceneDetail(@Path(value = "id", encoded = true) String id);

    //执行场景
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_SCENE})
    @POST("/api/v1/scene/{id}/start")
    Observable<BaseResponse<Object>> executeScene(@Path(value = "id", encoded = true) String id);

    //执行场景开关
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_SCENE})
    @PUT("/api/v1/scene/{id}/enable")
    Observable<BaseResponse<Object>> enableScene(@Path(value = "id", encoded = true) String id, @Body Map body);

    //消息中心-消息推送开关列表
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_MESSAGE})
    @GET("/message_center/api/v1/app/msg_task/push/control/list")
    Observable<BaseResponse<WCloudPushSwitchStatus>> fetchMessageCenterPushSwitchStatus(@QueryMap Map<String, Object> queryMap);

    //消息中心-消息任务记录
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_MESSAGE})
    @GET("/message_center/api/v1/app/msg_task/task/log/list")
    Observable<BaseResponse<WCloudTaskLogList>> fetchMessageCenterTaskList(@QueryMap Map<String, Object> queryMap);

    //消息中心-消息推送修改
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_MESSAGE})
    @POST("/message_center/api/v1/app/msg_task/push/control")
    Observable<BaseResponse<WCloudPushSwitchStatus.ControlListBean>> pushControl(@Body Map<String, Object> queryMap);

    //根据产品keys获取产品对应的图标
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @GET("/api/v1/product/{product_key}/icon")
    Observable<BaseResponse<WCloudArrayProductSimpleInfo>> fetchInfoByProductKey(@Path(value = "product_key", encoded = true) String product_key);

    //获取设备固件升级信息
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_MESSAGE})
    @GET("message_center/api/v1/app/product/{product_key}/device/{device_id}/latest_firmware")
    Observable<BaseResponse<WCloudDeviceFirmwareInfo>> checkDeviceFirmwareVersion(@Path(value = "product_key", encoded = true) String product_key, @Path(value = "device_id", encoded = true) String device_id);

    //设备开始固件升级
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_MESSAGE})
    @POST("/message_center/api/v1/app/firmware/{id}/upgrade")
    Observable<BaseResponse<Object>> startDeviceFirmwareUpgrade(@Path(value = "id", encoded = true) int firmware_plan_id, @Body Map<String, Object> requestMap);

    //批量获取设备影子状态
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_MESSAGE})
    @POST("message_center/api/v1/app/shadow/devices")
    Observable<BaseResponse<WCloudListInfo<WCloudDeviceProperty>>> fetchDevicesStatus(@Body Map<String, Object> requestMap);

    //检查设备标签
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @GET("/api/v1/product/{product_key}/label")
    Observable<BaseResponse<WCloudDeviceLabel>> checkDeviceLabel(@Path(value = "product_key", encoded = true) String product_key);

    //获取用户消息列表
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @GET("/api/v1/even/list")
    Observable<BaseResponse<WCloudParentPushMessage>> fetchUserMsgList(@QueryMap Map<String, Object> queryMapParams);

    //获取产品规格
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @GET("/api/v1/product/{productKey}/spec")
    Observable<BaseResponse<WCloudListInfo<WCloudSpec>>> fetchProductSpec(@Path(value = "productKey", encoded = true) String product_key);

    //创建设备分组
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @POST("/api/v1/device_group")
    Observable<BaseResponse<WCloudGroupInfo>> createGroup(@Body Map<String, Object> requestMap);

    //设备分组改名
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @PUT("/api/v1/device_group/{group_id}")
    Observable<BaseResponse<Object>> updateGroupName(@Path(value = "group_id", encoded = true) int group_id, @Body Map<String, Object> requestMap);

    //更新分组设备
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @PUT("/api/v1/device_group/{group_id}/device")
    Observable<BaseResponse<Object>> updateGroupDevices(@Path(value = "group_id", encoded = true) int group_id, @Body Map<String, Object> requestMap);

    //获取设备分组详情-设备列表
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @GET("/api/v1/device_group/{group_id}/device")
    Observable<BaseResponse<WCloudGroupInfo>> fetchGroupDevices(@Path(value = "group_id", encoded = true) int group_id);

    //下发群控命令接口
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @POST("/api/v1/device_group/{group_id}/commands")
    Observable<BaseResponse<Object>> groupSendCommand(@Path(value = "group_id", encoded = true) int group_id, @Body Map<String, Object> requestMap);

    //移除群设备
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @DELETE("/api/v1/device_group/{group_id}/device/{device_id}")
    Observable<BaseResponse<Object>> exitGroup(@Path(value = "group_id", encoded = true) int group_id, @Path(value = "device_id", encoded = true) String device_id);

    //获取设备所属分组列表-分组列表
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @GET("/api/v1/device/group/{device_id}")
    Observable<BaseResponse<WCloudListInfo<WCloudGroupInfo>>> fetchDeviceInGroups(@Path(value = "device_id", encoded = true) String device_id);

    //删除分组
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @DELETE("/api/v1/device_group/{group_id}")
    Observable<BaseResponse<Object>> deleteGroup(@Path(value = "group_id", encoded = true) int group_id);


    //请求查询产品一键配网引导
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @GET("/api/v1/product/{productKey}/guide")
    Observable<BaseResponse<WCloudListInfo<WCloudProductGuide>>> fetchProductGuide(@Path(value = "productKey", encoded = true) String productKey, @QueryMap Map<String, Object> queryMapParams);

    //请求创建同产品key下的虚拟设备
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @POST("/api/v1/device/add_virtual_device/share_code")
    Observable<BaseResponse<WCloudDevice>> addVirtualDevice(@Body Map<String, Object> requestMap);

    //获取父设备下配置的场景联动配置接口
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @GET("/api/v1/product/{product_key}/scene_config")
    Observable<BaseResponse<WCloudDeviceFeatureParentInfo>> getProductFeatures(@Path(value = "product_key", encoded = true) String product_key);

    //获取产品关联的产品key列表
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @GET("api/v1/product/{product_key}/products")
    Observable<BaseResponse<WCloudListInfo<String>>> fetchGroupProductKeys(
            @Path(value = "product_key", encoded = true) String product_key);

    /**
     * 设备生态 - 获取设备基础数据
     *
     * @param device_id 设备唯一标识
     */
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @GET("/api/v1/device/info/{device_id}")
    Observable<BaseResponse<WCloudDeviceBasicInfo>> fetchDeviceBasicInfo(@Path(value = "device_id", encoded = true) String device_id);

    @GET
    @Streaming
    Observable<ResponseBody> downloadFileByUrl(@Url String fileUrl);

    /**
     * 根据设备生成的 token 获取配网后设备在云端信息
     *
     * @param token 唯一的设备 token 信息
     * @return 返回设备在云端的信息
     */
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @GET("/api/v1/device/paring/token/{token}")
    Observable<BaseResponse<WCloudDeviceBindResult>> checkDeviceInCloud(@Path(value = "token", encoded = true) String token);

    /**
     * 获取绑定设备时提交的 token
     *
     * @param requestMap 传入参数
     */
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @POST("/api/v1/device/paring/token")
    Observable<BaseResponse<WCloudParingToken>> fetchDeviceParingToken(@Body Map<String, Object> requestMap);

    //更新成员昵称
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @PUT("/api/v1/share/nickname")
    Observable<BaseResponse<Object>> updateShareMemberNickName(@Body Map<String, Object> requestMap);

    //房屋成员移除
    @Headers({"Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT})
    @PUT("/api/v1/share/user")
    Observable<BaseResponse<Object>> deleteShareUser(@Body Map<String, Object> requestMap);
}
