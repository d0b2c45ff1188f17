/*
 * Holds the details needed to find and load one product's React Native panel bundle: the product
 * id, the device and virtual-device flags, and the saved bundle path, module name and versions.
 * Instances come only from the factory. Fields are filled through setters that return the same
 * object, so calls can be chained. Some fields carry the Gson expose annotation.
 */
package com.lanmenex.smartlife.common.react

import com.google.gson.annotations.Expose

class PackageInfo private constructor(
    /**
     * 用于更新的产品id
     */
    val productId: String
) {
    companion object {

        /**
         * The only way to create an instance, since the constructor is private; productId cannot
         * change afterwards.
         */
        @JvmStatic
        fun with(productId: String): PackageInfo {
            return PackageInfo(productId)
        }
    }

    @Expose
    /**
     * 设备id
     */
    private var deviceId: String? = null
    private var moduleName: String? = null

    /**
     * 虚拟设备的面板下载地址
     */
    @Expose
    private var panelExpDownloadUrl: String? = null

    /**
     * 虚拟设备标记
     */
    @Expose
    private var virtual = false

    private var jsBundlePath: String? = null
    private var version: String? = null
    private var pluginVersion: String? = null

    /**
     * Each setter returns this so that several values can be set in one chained expression.
     */
    fun setDeviceId(deviceId: String?): PackageInfo {
        this.deviceId = deviceId
        return this
    }

    fun getDeviceId(): String? = deviceId

    fun setModuleName(moduleName: String?): PackageInfo {
        this.moduleName = moduleName
        return this
    }

    fun getModuleName(): String? = moduleName

    fun setJsBundlePath(jsBundlePath: String?): PackageInfo {
        this.jsBundlePath = jsBundlePath
        return this
    }

    fun getJsBundlePath(): String? = jsBundlePath

    fun setVersion(version: String?): PackageInfo {
        this.version = version
        return this
    }

    fun getVersion(): String? = version

    fun setPluginVersion(pluginVersion: String?): PackageInfo {
        this.pluginVersion = pluginVersion
        return this
    }

    fun getPluginVersion(): String? = pluginVersion

    fun setPanelExpDownloadUrl(panelExpDownloadUrl: String?): PackageInfo {
        this.panelExpDownloadUrl = panelExpDownloadUrl
        return this
    }

    fun getPanelExpDownloadUrl(): String? = panelExpDownloadUrl

    fun setVirtual(virtual: Boolean): PackageInfo {
        this.virtual = virtual
        return this
    }

    fun isVirtual(): Boolean = virtual

    /**
     * 请注意，这里不会更新[productId]
     */
    fun updateJSBundleInfo(info: PackageInfo) {
        // Copies only the four bundle fields; deviceId, panelExpDownloadUrl and virtual stay as
        // they were on this object.
        this.moduleName = info.moduleName
        this.jsBundlePath = info.jsBundlePath
        this.version = info.version
        this.pluginVersion = info.pluginVersion
    }

    fun isAvailable(): Boolean {
        // True when either moduleName or jsBundlePath is non-empty; for example, moduleName ""
        // with jsBundlePath null gives false.
        return !(moduleName.isNullOrEmpty() && jsBundlePath.isNullOrEmpty())
    }
}
