package com.lanmenex.smartlife.data.repository.common.source

import com.lanmenex.smartlife.sdk.common.entity.WCloudUpgradeInfo
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback

/**
 * 通用数据接口
 */
interface CommonDataSource {
    /**
     * 检查 App 升级信息
     */
    fun checkAppUpgradeInfo(callback: WCloudHttpCallback<WCloudUpgradeInfo>)
}
