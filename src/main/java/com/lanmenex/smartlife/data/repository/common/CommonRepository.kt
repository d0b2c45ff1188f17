/*
 * Exposes the app upgrade check to callers holding an OnViewStateCallback. It passes the request
 * to the injected CommonDataSource, with the callback wrapped by the inherited createCallback.
 */
package com.lanmenex.smartlife.data.repository.common

import com.lanmenex.smartlife.data.OnViewStateCallback
import com.lanmenex.smartlife.data.repository.BaseRepository
import com.lanmenex.smartlife.data.repository.common.source.CommonDataSource
import com.lanmenex.smartlife.sdk.common.entity.WCloudUpgradeInfo

class CommonRepository constructor(
    private val dataSource: CommonDataSource
) : BaseRepository() {

    fun checkAppUpgradeInfo(callback: OnViewStateCallback<WCloudUpgradeInfo>) {
        dataSource.checkAppUpgradeInfo(createCallback(callback))
    }
}
