/*
 * Serves product spec lists from local storage. fetchProductSpec reads a JSON string saved in
 * SPUtils under the product key and parses it into WCloudSpec objects. A missing entry, or any
 * exception inside the try, is turned into a failure with code -1 on the same callback, so no
 * exception escapes to the caller.
 */
package com.lanmenex.smartlife.data.repository.product.source

import android.app.Application
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.reflect.TypeToken
import com.lanmenex.smartlife.data.repository.data.SPUtils
import com.lanmenex.smartlife.sdk.common.entity.WCloudVoiceSkillsConfigInfo
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback
import com.lanmenex.smartlife.sdk.product.entity.ArgProductInfo
import com.lanmenex.smartlife.sdk.product.entity.WCloudArrayProductSimpleInfo
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureInfo
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductGuide
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductPanelExpInfo
import com.lanmenex.smartlife.sdk.product.entity.WCloudSpec

class ProductLocalDataSourceImpl(val application: Application) : ProductDataSource {

    override fun fetchProductList(callback: WCloudHttpCallback<List<ArgProductInfo>>?) {

    }

    override fun fetchInfoByProductKey(
        productKey: String?,
        callback: WCloudHttpCallback<WCloudArrayProductSimpleInfo>?
    ) {

    }

    override fun fetchProductActionFeatures(
        deviceType: String?,
        callback: WCloudHttpCallback<List<WCloudDeviceFeatureInfo>>?
    ) {

    }

    override fun fetchProductConditionFeatures(
        deviceType: String?,
        callback: WCloudHttpCallback<List<WCloudDeviceFeatureInfo>>?
    ) {

    }

    override fun fetchVoiceSkills(
        group: String?,
        callback: WCloudHttpCallback<List<WCloudVoiceSkillsConfigInfo>>?
    ) {

    }

    override fun fetchProductGuide(
        productKey: String?,
        callback: WCloudHttpCallback<List<WCloudProductGuide>>?
    ) {

    }

    override fun fetchProductSpec(productKey: String, callback: WCloudHttpCallback<List<WCloudSpec>>) {
        try {
            // The product key itself is the preference key, so each product's specs sit in a
            // separate entry.
            val json = SPUtils.get().getString(productKey)
            if (json != null) {
                // The anonymous TypeToken keeps the element type at runtime, so Gson builds
                // WCloudSpec objects instead of generic maps.
                val value = GsonUtils.fromJson<List<WCloudSpec>>(json, object : TypeToken<List<WCloudSpec>>() {}.type)
                LogUtils.d("本地获得物模型")
                // This call is inside the try, so an exception thrown by the caller's success
                // handler is caught and sent back to the same callback as a failure.
                callback.argHttpSuccessCallback(value)
            } else {
                // No stored entry for this key is reported as code -1 with a fixed message.
                callback.argHttpFailureCallback(WCloudHTTPError(-1, "local data error"))
            }
        } catch (e : Exception) {
            // Malformed JSON or a read error ends here with code -1 and the exception's message,
            // which can be null.
            callback.argHttpFailureCallback(WCloudHTTPError(-1, e.message))
        }
    }

    override fun panelExperience(shareCode: String?, callback: WCloudHttpCallback<WCloudProductPanelExpInfo>?) {

    }
}
