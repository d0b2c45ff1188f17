/*
 * Fronts the product data source for callers that want results as ViewState values. Each fetch
 * hands the product key and a callback to ProductDataSource, then turns the success payload or the
 * HTTP error into a ViewState for an OnViewStateCallback. Most methods leave that conversion to
 * the inherited createCallback. The product list and basic-info fetches build the adapter inline,
 * and the list fetch also maps each ArgProductInfo into a Product. The spec fetch stays on raw
 * WCloudHttpCallback results and runs through a DataSourceFuture whose hooks read and write a JSON
 * copy of the spec list in SPUtils, keyed by product key.
 */
package com.lanmenex.smartlife.data.repository.product;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.entity.Product;
import com.lanmenex.smartlife.data.repository.BaseRepository;
import com.lanmenex.smartlife.data.repository.DataSourceFuture;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.data.repository.product.source.ProductDataSource;
import com.lanmenex.smartlife.sdk.common.entity.WCloudVoiceSkillsConfigInfo;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.product.entity.ArgProductInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudArrayProductSimpleInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductGuide;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductPanelExpInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no per-request state; every call builds its own callback around the shared data source.
 */
public class ProductRepository extends BaseRepository {
    private final ProductDataSource mDataSource;

    public ProductRepository(ProductDataSource dataSource) {
        mDataSource = dataSource;
    }

    /**
     * 获取联动条件类功能点
     *
     * @param productKey 产品KEY
     * @param callback   请求回调
     */
    public void fetchProductConditionFeatures(String productKey, OnViewStateCallback<List<WCloudDeviceFeatureInfo>> callback) {
        // createCallback turns the caller's OnViewStateCallback into the WCloudHttpCallback type
        // the data source method takes.
        mDataSource.fetchProductConditionFeatures(productKey, createCallback(callback));
    }

    /**
     * 获取联动执行类功能点
     *
     * @param productKey 产品KEY
     * @param callback   请求回调
     */
    public void fetchProductActionFeatures(String productKey, OnViewStateCallback<List<WCloudDeviceFeatureInfo>> callback) {
        mDataSource.fetchProductActionFeatures(productKey, createCallback(callback));
    }

    /**
     * 获得产品列表
     *
     * @param callback 请求回调
     */
    public void fetchProductList(OnViewStateCallback<List<Product>> callback) {
        mDataSource.fetchProductList(new WCloudHttpCallback<List<ArgProductInfo>>() {
            @Override
            public void argHttpSuccessCallback(List<ArgProductInfo> argProductInfoList) {
                // The list is built before the empty check, so a null or empty server list still
                // reaches the caller as a successful empty list rather than as an error or a null
                // payload.
                List<Product> productList = new ArrayList<>();

                if (argProductInfoList == null || argProductInfoList.isEmpty()) {
                    callback.onCallback(ViewState.ofSuccess(productList));
                    return;
                }

                // Makes one Product per ArgProductInfo, in server order; for example three infos
                // give a three-element list whose first entry is converted from the first info.
                for (ArgProductInfo info : argProductInfoList) {
                    productList.add(new Product().convert(info));
                }

                callback.onCallback(ViewState.ofSuccess(productList));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                // The error code and message are copied unchanged into the ViewState, and no retry
                // or fallback happens here.
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    /**
     * 获取产品引导
     *
     * @param productKey 产品KEY
     * @param callback   请求回调
     */
    public void fetchProductGuide(String productKey, OnViewStateCallback<List<WCloudProductGuide>> callback) {
        mDataSource.fetchProductGuide(productKey, createCallback(callback));
    }

    /**
     * 获取产品物模型
     *
     * @param productKey 产品KEY
     * @param result     请求回调
     */
    public void fetchProductSpec(String productKey, WCloudHttpCallback<List<WCloudSpec>> result) {
        // The caller's callback is handed to the anonymous DataSourceFuture, which supplies the
        // check, network, local-read and save hooks; execute() starts it.
        new DataSourceFuture<List<WCloudSpec>>(result) {

            @Override
            public boolean fetchCheck(List<WCloudSpec> cloudProductGuides) {
                // Returns true when there is no caller callback or when the given list is null or
                // empty; for example an empty spec list gives true, while two specs with a
                // non-null callback give false.
                return result == null || cloudProductGuides == null || cloudProductGuides.isEmpty();
            }

            @Override
            public void fetchFromNetwork(WCloudHttpCallback<List<WCloudSpec>> callback) {
                mDataSource.fetchProductSpec(productKey, callback);
            }

            @Override
            public void loadFromLocal(WCloudHttpCallback<List<WCloudSpec>> callback) {
                try {
                    List<WCloudSpec> dataList;
                    // Reads the JSON that saveDataToStorage wrote under the same product key and
                    // parses it back into a WCloudSpec list; the TypeToken keeps the generic
                    // element type.
                    dataList = GsonUtils.fromJson(SPUtils.get().getString(productKey), new TypeToken<List<WCloudSpec>>() {
                    }.getType());
                    callback.argHttpSuccessCallback(dataList);
                    LogUtils.d("从本地获得物模型：productKey = " + productKey);
                } catch (Exception e) {
                    // Any exception while reading or parsing is reported as a failure with code -1
                    // instead of being thrown out of the hook.
                    callback.argHttpFailureCallback(new WCloudHTTPError(-1, "local data is null or empty"));
                }
            }

            @Override
            protected void saveDataToStorage(List<WCloudSpec> wCloudSpecList) {
                LogUtils.d("保存设备物模型：productKey = " + productKey);
                try {
                    // Only non-empty lists are written, so an empty or null result never
                    // overwrites a spec list that is already stored.
                    if (wCloudSpecList != null && wCloudSpecList.size() > 0) {
                        SPUtils.get().putString(productKey, GsonUtils.toJson(wCloudSpecList));
                    }
                } catch (Exception e) {
                    // A save failure is only logged and is not passed on to any callback.
                    LogUtils.d("保存设备物模型：productKey = " + productKey + "失败");
                }
            }
        }.execute();
    }

    /**
     * 获取产品基本信息
     *
     * @param productKey 产品KEY
     * @param callback   请求回调
     */
    public void fetchInfoByProductKey(String productKey, OnViewStateCallback<WCloudArrayProductSimpleInfo> callback) {
        // Built inline rather than through createCallback; the simple-info object goes to the
        // caller unchanged, even when it is null.
        mDataSource.fetchInfoByProductKey(productKey, new WCloudHttpCallback<WCloudArrayProductSimpleInfo>() {
            @Override
            public void argHttpSuccessCallback(WCloudArrayProductSimpleInfo wCloudArrayProductSimpleInfo) {
                callback.onCallback(ViewState.ofSuccess(wCloudArrayProductSimpleInfo));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    /**
     * 获取语音技能配置
     *
     * @param productKey 产品KEY
     * @param callback   请求回调
     */
    public void fetchVoiceSkills(String productKey, OnViewStateCallback<List<WCloudVoiceSkillsConfigInfo>> callback) {
        mDataSource.fetchVoiceSkills(productKey, createCallback(callback));
    }

    /**
     * 面板体验
     *
     * @param productKey 产品KEY
     * @param callback   请求回调
     */
    public void panelExperience(String productKey, OnViewStateCallback<WCloudProductPanelExpInfo> callback) {
        // Follows the same createCallback pattern as the other single-key fetches.
        mDataSource.panelExperience(productKey, createCallback(callback));
    }
}
