/*
 * Runs the load through OnViewStateCallback. execute reports Loading, then passes a local Success
 * to fetchCheck; any other local state goes straight to the network. Network Success is saved and
 * Error triggers onFetchFailed before the state is posted to the main thread.
 */
package com.lanmenex.smartlife.data.repository

import com.blankj.utilcode.util.ThreadUtils
import com.lanmenex.smartlife.data.OnViewStateCallback
import com.lanmenex.smartlife.data.ViewState

abstract class DataSourceFutureViewState<T>(internal val callback: OnViewStateCallback<T>?) :
    BaseDataSourceFuture<T, OnViewStateCallback<T>>() {
    private fun doFetchFromNetwork() {
        fetchFromNetwork(object : OnViewStateCallback<T> {
            override fun onCallback(state: ViewState<T>) {
                when (state) {
                    is ViewState.Success -> saveDataToStorage(state.data)
                    is ViewState.Error -> onFetchFailed()
                    else -> {}
                }
                ThreadUtils.runOnUiThread {
                    callback?.onCallback(state)
                }
            }
        })
    }

    override fun execute(): DataSourceFutureViewState<T> {
        // Loading is delivered on the calling thread. Local data that skips the fetch arrives on
        // whatever thread loadFromLocal calls back on.
        callback?.onCallback(ViewState.ofLoading())
        loadFromLocal(object : OnViewStateCallback<T> {
            override fun onCallback(state: ViewState<T>) {
                when (state) {
                    is ViewState.Success<T> -> {
                        if (fetchCheck(state.data)) {
                            doFetchFromNetwork()
                        } else {
                            callback?.onCallback(state)
                        }
                    }
                    else -> {
                        doFetchFromNetwork()
                    }
                }
            }
        })
        return this
    }

}
