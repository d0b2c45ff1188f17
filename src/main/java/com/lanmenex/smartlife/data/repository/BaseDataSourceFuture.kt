/*
 * Declares the steps of a local-then-network load for data D, reported through callback type T.
 * Subclasses implement execute to order these steps, and saveDataToStorage and onFetchFailed are
 * optional empty hooks.
 */
package com.lanmenex.smartlife.data.repository

abstract class BaseDataSourceFuture<D, T> {
    /**
     * 从网络请求获取数据
     */
    abstract fun fetchFromNetwork(callback: T): Unit

    /**
     * 从本地获取数据
     * 数据来源可能是数据库或者内存
     */
    abstract fun loadFromLocal(callback: T): Unit

    /**
     * 是否要从网络加载数据
     */
    abstract fun fetchCheck(data: D): Boolean

    /**
     * 保存数据到数据库或者内存中
     */
    protected open fun saveDataToStorage(data: D) {
    }

    /**
     * 本地数据无效, 数据从网路获取失败后的处理逻辑
     */
    protected open fun onFetchFailed() {
    }

    /**
     * 开始执行加载策略
     */
    abstract fun execute(): BaseDataSourceFuture<D, T>

}
