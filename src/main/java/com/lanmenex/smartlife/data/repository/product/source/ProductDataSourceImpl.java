/*
 * Implements ProductDataSource by forwarding every call to the product manager obtained from
 * WCloudProductManager.initialize(), which is called afresh on each request. Five methods pass the
 * caller's callback straight through. The condition-feature, action-feature and guide fetches wrap
 * it in an anonymous callback that relays success and failure, and the guide wrapper also logs the
 * error message. The stored Application is used only by the product list fetch.
 */
package com.lanmenex.smartlife.data.repository.product.source;

import android.app.Application;

import com.blankj.utilcode.util.LogUtils;
import com.lanmenex.smartlife.sdk.common.entity.WCloudVoiceSkillsConfigInfo;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.product.WCloudProductManager;
import com.lanmenex.smartlife.sdk.product.entity.ArgProductInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudArrayProductSimpleInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductGuide;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductPanelExpInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudSpec;

import java.util.List;

/**
 * 产品数据接口实现
 */
public class ProductDataSourceImpl implements ProductDataSource {
    /**
     * Used only by fetchProductList, which passes it to the manager.
     */
    private final Application mApplication;

    public ProductDataSourceImpl(Application application) {
        mApplication = application;
    }

    @Override
    public void fetchProductConditionFeatures(String productKey, WCloudHttpCallback<List<WCloudDeviceFeatureInfo>> callback) {
        WCloudProductManager.initialize().fetchProductConditionFeatures(productKey, new WCloudHttpCallback<List<WCloudDeviceFeatureInfo>>() {
            @Override
            public void argHttpSuccessCallback(List<WCloudDeviceFeatureInfo> wCloudConditionInfos) {
                // Results are dropped when no callback was given, so a caller may pass null here
                // to send the request without listening for the result.
                if (callback != null) {
                    callback.argHttpSuccessCallback(wCloudConditionInfos);
                }
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                if (callback != null) {
                    callback.argHttpFailureCallback(error);
                }
            }
        });
    }

    @Override
    public void fetchProductActionFeatures(String productKey, WCloudHttpCallback<List<WCloudDeviceFeatureInfo>> callback) {
        WCloudProductManager.initialize().fetchProductActionFeatures(productKey, new WCloudHttpCallback<List<WCloudDeviceFeatureInfo>>() {
            @Override
            public void argHttpSuccessCallback(List<WCloudDeviceFeatureInfo> wCloudDeviceFeatureInfos) {
                // Relays without a null check, so this method needs a non-null callback or the
                // relay itself throws.
                callback.argHttpSuccessCallback(wCloudDeviceFeatureInfos);
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.argHttpFailureCallback(error);
            }
        });
    }

    @Override
    public void fetchProductList(WCloudHttpCallback<List<ArgProductInfo>> callback) {
        // Passes the stored Application and the caller's callback directly, so results reach the
        // caller exactly as the manager delivers them.
        WCloudProductManager.initialize().fetchProductList(mApplication, "", "", callback);
    }

    @Override
    public void fetchProductGuide(String productKey, WCloudHttpCallback<List<WCloudProductGuide>> callback) {
        WCloudProductManager.initialize().fetchProductGuide(productKey, new WCloudHttpCallback<List<WCloudProductGuide>>() {
            @Override
            public void argHttpSuccessCallback(List<WCloudProductGuide> cloudProductGuides) {
                callback.argHttpSuccessCallback(cloudProductGuides);
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                // Logs the error message before relaying the failure; no other wrapper in this
                // class logs.
                LogUtils.d(error.getErrorMsg());
                callback.argHttpFailureCallback(error);
            }
        });
    }

    @Override
    public void fetchProductSpec(String productKey, WCloudHttpCallback<List<WCloudSpec>> callback) {
        // Passed straight through; ProductRepository adds its SPUtils cache on top of this call.
        WCloudProductManager.initialize().fetchProductSpec(productKey, callback);
    }

    @Override
    public void fetchInfoByProductKey(String productKey, WCloudHttpCallback<WCloudArrayProductSimpleInfo> callback) {
        WCloudProductManager.initialize().fetchInfoByProductKey(productKey, callback);
    }

    @Override
    public void fetchVoiceSkills(String productKey, WCloudHttpCallback<List<WCloudVoiceSkillsConfigInfo>> callback) {
        WCloudProductManager.initialize().fetchVoiceSkills(productKey, callback);
    }

    @Override
    public void panelExperience(String productKey, WCloudHttpCallback<WCloudProductPanelExpInfo> callback) {
        WCloudProductManager.initialize().panelExperience(productKey, callback);
    }
}
