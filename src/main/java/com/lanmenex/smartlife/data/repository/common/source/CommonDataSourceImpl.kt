/*
 * Implements CommonDataSource by forwarding the upgrade check straight to a WCloudCommonManager.
 * The manager is built lazily on the first call and reused for every later one.
 */
package com.lanmenex.smartlife.data.repository.common.source

import com.lanmenex.smartlife.sdk.common.WCloudCommonManager
import com.lanmenex.smartlife.sdk.common.entity.WCloudUpgradeInfo
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback

class CommonDataSourceImpl : CommonDataSource {

    private val mCommonManager: WCloudCommonManager by lazy { WCloudCommonManager() }

    override fun checkAppUpgradeInfo(callback: WCloudHttpCallback<WCloudUpgradeInfo>) {
        mCommonManager.checkAppUpgradeInfo(callback)
    }
}
