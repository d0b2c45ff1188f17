/*
 * Wraps the product-related REST calls of the default network service, each taking a key and a
 * WCloudHttpCallback and passing the server response into that callback. Every request is
 * subscribed on the RxJava IO scheduler with no observeOn, so callbacks are not moved to the main
 * thread here. The product category list is the only cached result. It is kept in a static field
 * shared by all instances and also stored as JSON in preferences under "product_list". The
 * condition and action feature methods reuse fetchProductFeatures and each passes on one part of
 * its result.
 */
package com.lanmenex.smartlife.sdk.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.common.entity.WCloudVoiceSkillsConfigInfo;
import com.lanmenex.smartlife.sdk.network.BaseObserver;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.network.entity.BaseResponse;
import com.lanmenex.smartlife.sdk.product.entity.ArgProductInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudArrayProductSimpleInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureParentInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDevicePanelInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductGuide;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductPanelExpInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudSpec;
import com.lanmenex.smartlife.sdk.utils.PreferencesUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 产品管理器
 */
public class WCloudProductManager {

    /**
     * Memory cache for fetchProductList, static so it outlives the fresh instances that
     * initialize() returns; only a successful response with a non-null list replaces it.
     */
    public static List<ArgProductInfo> argProductInfoList;

    /**
     * Returns a new instance on each call; the only state, argProductInfoList, is static, so every
     * instance sees the same cache.
     */
    public static WCloudProductManager initialize() {
        return new WCloudProductManager();
    }

    /**
     * 获取提供服务的产品品类列表
     *
     * @param context  上下文
     * @param key      未使用
     * @param category 未使用
     * @param callback http回调
     */
    @SuppressLint("CheckResult")
    public void fetchProductList(Context context, String key, String category, WCloudHttpCallback<List<ArgProductInfo>> callback) {
        // Without a callback nothing is fetched, so the cache is not refreshed either.
        if (callback == null) return;
        // 判断内存中是否存在
        if (argProductInfoList != null && argProductInfoList.size() > 0) {
            callback.argHttpSuccessCallback(argProductInfoList);
        } else {
            // 判断持久化是否存在
            if (!TextUtils.isEmpty(PreferencesUtils.getString(context, "product_list"))) {
                // The stored JSON is parsed again on every call until the memory cache is filled,
                // because this branch does not assign the parsed list to argProductInfoList.
                List<ArgProductInfo> list = new Gson().fromJson(PreferencesUtils.getString(context, "product_list"), new TypeToken<List<ArgProductInfo>>() {
                }.getType());
                // A null or empty parsed list delivers nothing here; for example, a stored "[]"
                // gives size 0, so only the network result reaches the callback.
                if (list != null && list.size() > 0) {
                    callback.argHttpSuccessCallback(list);
                }
            }
        }
        NetworkManager.getInstance().getDefaultService()
                .fetchProductList()
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudListInfo<ArgProductInfo>>() {
                    @Override
                    public void onSuccess(WCloudListInfo<ArgProductInfo> bean) {
                        if (bean != null && bean.getList() != null) {
                            // An empty but non-null list is accepted and stored. On the next call
                            // its size of 0 skips the memory branch, and the stored "[]" is parsed
                            // but not delivered.
                            argProductInfoList = bean.getList();
                            // 缓存本地
                            PreferencesUtils.putString(context, "product_list", new Gson().toJson(argProductInfoList));
                            callback.argHttpSuccessCallback(argProductInfoList);
                        } else {
                            // A null body or null list is reported as DATA_ERROR, using that
                            // type's own code and message.
                            WCloudHTTPError.ErrorType type = WCloudHTTPError.ErrorType.DATA_ERROR;
                            callback.argHttpFailureCallback(new WCloudHTTPError(type.getErrorCode(), type.getErrorMsg()));
                        }
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        callback.argHttpFailureCallback(e);
                    }
                });
    }

    /**
     * 获取产品配网引导步骤数据
     *
     * @param productKey 唯一编号
     * @param callback   http回调
     */
    @SuppressLint("CheckResult")
    public void fetchProductGuide(String productKey, WCloudHttpCallback<List<WCloudProductGuide>> callback) {
        if (callback == null) return;
        // Sent empty; the request is identified by productKey alone.
        HashMap<String, Object> paramsMap = new HashMap<>();
        NetworkManager.getInstance().getDefaultService()
                .fetchProductGuide(productKey, paramsMap)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudListInfo<WCloudProductGuide>>() {
                    @Override
                    public void onSuccess(WCloudListInfo<WCloudProductGuide> bean) {
                        // A null list becomes an empty ArrayList, so a success callback can
                        // iterate without a null check and may add to the list.
                        callback.argHttpSuccessCallback(bean.getList() == null ? new ArrayList<>() : bean.getList());
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        callback.argHttpFailureCallback(e);
                    }
                });
    }

    /**
     * 获取面板版本
     *
     * @param productKey 产品唯一编号
     * @param callback   http回调
     */
    @SuppressLint("CheckResult")
    public void fetchProductUIVersion(String productKey, WCloudHttpCallback<WCloudDevicePanelInfo> callback) {
        if (callback == null) return;
        // A null or empty key fails at once with code -1, and no request is made.
        if (TextUtils.isEmpty(productKey)) {
            callback.argHttpFailureCallback(new WCloudHTTPError(-1, "参数为空"));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("product_key", productKey);
        // Constant value, the same on every call; together with product_key it forms the whole
        // parameter map.
        params.put("mobile_os", 1);
        NetworkManager.getInstance().getDefaultService()
                .fetchProductUIVersion(params)
                .onErrorReturnItem(new BaseResponse<>())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudDevicePanelInfo>() {
                    @Override
                    public void onSuccess(WCloudDevicePanelInfo bean) {
                        callback.argHttpSuccessCallback(bean);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        callback.argHttpFailureCallback(e);
                    }
                });
    }

    /**
     * 获取产品特征列表
     *
     * @param productKey 唯一编号
     * @param callback   HTTP回调
     */
    @SuppressLint("CheckResult")
    public void fetchProductFeatures(String productKey, WCloudHttpCallback<WCloudDeviceFeatureParentInfo> callback) {
        if (callback == null) return;
        // Fetches the whole feature set; the condition and action variants call this and each
        // keeps only one part of the result.
        NetworkManager.getInstance().getDefaultService()
                .getProductFeatures(productKey)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudDeviceFeatureParentInfo>() {
                    @Override
                    public void onSuccess(WCloudDeviceFeatureParentInfo bean) {
                        callback.argHttpSuccessCallback(bean);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        callback.argHttpFailureCallback(e);
                    }
                });
    }

    /**
     * 获取产品条件项数据
     *
     * @param productKey 唯一编号
     * @param callback   HTTP回调
     */
    @SuppressLint("CheckResult")
    public void fetchProductConditionFeatures(String productKey, WCloudHttpCallback<List<WCloudDeviceFeatureInfo>> callback) {
        if (callback == null) return;
        // 获取特征列表
        fetchProductFeatures(productKey, new WCloudHttpCallback<WCloudDeviceFeatureParentInfo>() {
            @Override
            public void argHttpSuccessCallback(WCloudDeviceFeatureParentInfo parentInfo) {
                if (parentInfo != null) {
                    // Only the trigger part is passed on, so each condition lookup still costs a
                    // full feature request.
                    callback.argHttpSuccessCallback(parentInfo.getTrigger());
                }
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.argHttpFailureCallback(error);
            }
        });
    }

    /**
     * 获取产品动作项数据
     *
     * @param productKey 唯一编号
     * @param callback   HTTP回调
     */
    @SuppressLint("CheckResult")
    public void fetchProductActionFeatures(String productKey, WCloudHttpCallback<List<WCloudDeviceFeatureInfo>> callback) {
        if (callback == null) return;
        // 获取特征列表
        fetchProductFeatures(productKey, new WCloudHttpCallback<WCloudDeviceFeatureParentInfo>() {
            @Override
            public void argHttpSuccessCallback(WCloudDeviceFeatureParentInfo parentInfo) {
                if (parentInfo != null) {
                    // Only the implement part is passed on, mirroring the condition variant, which
                    // passes the trigger part.
                    callback.argHttpSuccessCallback(parentInfo.getImplement());
                }
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.argHttpFailureCallback(error);
            }
        });
    }

    /**
     * Fetches the spec list for a product. A null list in the response is delivered as
     * Collections.emptyList(), which is immutable, so a caller must copy it before adding items.
     */
    @SuppressLint("CheckResult")
    public void fetchProductSpec(String productKey, WCloudHttpCallback<List<WCloudSpec>> callback) {
        NetworkManager.getInstance().getDefaultService()
                .fetchProductSpec(productKey)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudListInfo<WCloudSpec>>() {
                    @Override
                    public void onSuccess(WCloudListInfo<WCloudSpec> data) {
                        callback.argHttpSuccessCallback(data.getList() == null ? Collections.emptyList() : data.getList());
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        callback.argHttpFailureCallback(e);
                    }
                });
    }

    /**
     * 获取产品的ID和成员CODE
     *
     * @param productKey 产品的唯一标识，如：M0101
     * @param callback   callback
     */
    @SuppressLint("CheckResult")
    public void fetchInfoByProductKey(String productKey, WCloudHttpCallback<WCloudArrayProductSimpleInfo> callback) {
        // The response object is passed to the caller as received, with no null check or
        // conversion here.
        NetworkManager.getInstance().getDefaultService().fetchInfoByProductKey(productKey)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudArrayProductSimpleInfo>() {
                    @Override
                    public void onSuccess(WCloudArrayProductSimpleInfo data) {
                        callback.argHttpSuccessCallback(data);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        callback.argHttpFailureCallback(e);
                    }
                });
    }

    /**
     * 获取语音技能
     *
     * @param key      productKey
     * @param callback callback
     */
    @SuppressLint("CheckResult")
    public void fetchVoiceSkills(String key, WCloudHttpCallback<List<WCloudVoiceSkillsConfigInfo>> callback) {
        NetworkManager.getInstance().getDefaultService().fetchVoiceSkills(key)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudListInfo<WCloudVoiceSkillsConfigInfo>>() {
                    @Override
                    public void onSuccess(WCloudListInfo<WCloudVoiceSkillsConfigInfo> data) {
                        // A null body or null list fails with code -2 and a fixed message, unlike
                        // fetchProductList, which uses the DATA_ERROR type.
                        if (data != null && data.getList() != null) {
                            callback.argHttpSuccessCallback(data.getList());
                        } else {
                            callback.argHttpFailureCallback(new WCloudHTTPError(-2, "data error"));
                        }
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        callback.argHttpFailureCallback(e);
                    }
                });
    }

    /**
     * 根据分享码获取产品面板体验信息
     *
     * @param shareCode 分享码
     * @param callback  http回调
     */
    public void panelExperience(String shareCode, WCloudHttpCallback<WCloudProductPanelExpInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        // The share code is sent as share_code without any null or empty check before the request.
        params.put("share_code", shareCode);
        NetworkManager.getInstance().getDefaultService()
                .panelExperience(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudProductPanelExpInfo>() {
                    @Override
                    public void onSuccess(WCloudProductPanelExpInfo data) {
                        callback.argHttpSuccessCallback(data);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        callback.argHttpFailureCallback(e);
                    }
                });
    }

}
