/*
 * Runs the load through WCloudHttpCallback. execute loads local data, and only a local success
 * reaches fetchCheck, which decides between a network fetch and returning the local data. A local
 * failure goes straight to the caller with no network attempt.
 */
package com.lanmenex.smartlife.data.repository

import com.lanmenex.smartlife.sdk.network.WCloudHTTPError
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback

abstract class DataSourceFuture<T>(private val callback: WCloudHttpCallback<T>?) :
    BaseDataSourceFuture<T, WCloudHttpCallback<T>>() {
    private fun doFetchFromNetwork() {
        fetchFromNetwork(object : WCloudHttpCallback<T> {
            override fun argHttpSuccessCallback(data: T) {
                // Storage is written before the caller hears of the result. With a null callback
                // the fetched data is still saved.
                saveDataToStorage(data)
                callback?.argHttpSuccessCallback(data)
            }

            override fun argHttpFailureCallback(error: WCloudHTTPError) {
                onFetchFailed()
                callback?.argHttpFailureCallback(error)
            }
        })
    }

    override fun execute(): DataSourceFuture<T> {
        loadFromLocal(object : WCloudHttpCallback<T> {
            override fun argHttpFailureCallback(error: WCloudHTTPError) {
                callback?.argHttpFailureCallback(error)
            }

            override fun argHttpSuccessCallback(data: T) {
                if (fetchCheck(data)) {
                    doFetchFromNetwork()
                } else {
                    callback?.argHttpSuccessCallback(data)
                }
            }

        })
        return this
    }
}
