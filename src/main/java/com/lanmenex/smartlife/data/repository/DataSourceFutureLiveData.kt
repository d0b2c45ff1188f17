/*
 * Publishes the local-then-network load as a single MediatorLiveData of ViewState. execute emits
 * Loading and uses the first local value to choose between mirroring local data and fetching.
 * While the fetch runs, local values still pass through. The first network emission detaches both
 * sources. A single-thread pool then saves the data or runs onFetchFailed, and posts back to the
 * main thread. On Error the local source is reattached, so cached data keeps showing.
 */
package com.lanmenex.smartlife.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ThreadUtils
import com.lanmenex.smartlife.data.ViewState

abstract class DataSourceFutureLiveData<T> {

    private val source = MediatorLiveData<ViewState<T>>()

    protected open fun saveDataToStorage(data: T) {

    }

    /**
     * 本地数据无效, 数据从网路获取失败后的处理逻辑
     */
    protected open fun onFetchFailed() {}

    /**
     * 从网络请求获取数据
     */
    abstract fun fetchFromNetwork(): LiveData<ViewState<T>>

    /**
     * 从本地获取数据
     * 数据来源可能是数据库或者内存
     */
    abstract fun loadFromLocal(): LiveData<ViewState<T>>

    /**
     * 是否要从网络加载数据
     */
    abstract fun fetchCheck(data: ViewState<T>): Boolean

    private fun setValue(newValue: ViewState<T>) {
        // Compares with ViewState's equals, so observers are not re-notified with an equal state.
        if (source.value != newValue) {
            source.value = newValue
        }
    }

    fun asLiveData() = source as LiveData<ViewState<T>>

    private fun doFetchFromNetwork(localData: LiveData<ViewState<T>>) {
        val data = fetchFromNetwork()
        source.addSource(localData) {
            setValue(it)
        }
        source.addSource(data) { state ->
            source.removeSource(localData)
            source.removeSource(data)
            ThreadUtils.getSinglePool().execute {
                when (state) {
                    is ViewState.Success -> {
                        saveDataToStorage(state.data)
                        ThreadUtils.runOnUiThread {
                            setValue(state)
                        }
                    }
                    is ViewState.Error -> {
                        onFetchFailed()
                        ThreadUtils.runOnUiThread {
                            // localData was removed above, so re-adding it here does not clash
                            // with an existing observer.
                            source.addSource(localData) {
                                setValue(it)
                            }
                        }
                    }
                    else -> {
                        ThreadUtils.runOnUiThread {
                            setValue(state)
                        }
                    }
                }
            }
        }

    }

    fun execute(): DataSourceFutureLiveData<T> {
        // Setting value directly and calling addSource both require the main thread.
        source.value = ViewState.ofLoading()
        val localData = loadFromLocal()
        source.addSource(localData) {
            // Removing first is needed because adding the same source again with a different
            // observer throws. It also makes this a one-shot check on the first local value.
            source.removeSource(localData)
            if (fetchCheck(it)) {
                doFetchFromNetwork(localData)
            } else {
                source.addSource(localData) {
                    setValue(it)
                }
            }
        }
        return this
    }

}
