/*
 * Finds a usable React Native panel bundle for one product and reports the outcome through a
 * listener. It first reads a PackageInfo saved as JSON in SPUtils under "p_" + productId. Next it
 * tries a zip bundled in the app assets. Last it asks the cloud for a version, or uses the
 * virtual-device URL, and downloads the zip with OkDownload. Each accepted zip is unzipped under
 * filesDir/rn_files, checked for a JS bundle and module.json, then saved back to SPUtils. The
 * isCallSuccess flag is shared across these steps: once success has been reported, later progress
 * and errors are silenced, and the paths finish with onComplete.
 */
package com.lanmenex.smartlife.common.react

import android.content.Context
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ZipUtils
import com.google.gson.reflect.TypeToken
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import com.lanmenex.smartlife.data.repository.data.SPUtils
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback
import com.lanmenex.smartlife.sdk.product.WCloudProductManager
import com.lanmenex.smartlife.sdk.product.entity.WCloudDevicePanelInfo
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

class ReactNativeTask(val context: Context, private val packageInfo: PackageInfo) : Runnable {
    companion object {

        private const val RN_FOLDER_NAME: String = "rn_files"

        const val JS_BUNDLE_FILE: String = "index.android.bundle"
        const val MODULE_JSON_FILE: String = "module.json"

        /**
         * Gives both the SPUtils key and the base name of the zip; for example, productId "abc"
         * gives "p_abc" and the file "p_abc.zip".
         */
        @JvmStatic fun getKey(productId: String): String = "p_" + productId

        /**
         * Only checks that non-empty JSON is saved under the key; it does not check that the
         * unzipped files still exist.
         */
        @JvmStatic fun hasPanelPlugin(productId: String): Boolean {
            val json = SPUtils.get().getString(getKey(productId), null)
            return !json.isNullOrEmpty()
        }
    }

    //下载任务
    private var downloadTask: DownloadTask? = null
    //是否已经回调了
    private var isCallSuccess = false

    /**
     * Used only in checkCloudConfig to ask for the latest panel version.
     */
    private val productManager = WCloudProductManager()

    /**
     * Must be set before run(); when it is null the work still runs, but nothing is reported.
     */
    var onResultListener: OnTaskResultListener? = null

    /**
     * The steps run in order: saved config, then bundled asset zip, then cloud. Each step may end
     * the run early once it has reported.
     */
    override fun run() {
        LogUtils.d("准备获得“" + packageInfo.productId + "”面板")
        onResultListener?.onStart(packageInfo, this)

        // False only for a virtual device whose saved version matches; success and complete have
        // already been sent in that case.
        val localConfig = checkLocalConfig()//读取本地数据
        // 不需要查询了
        if (!localConfig) return

        // Zero totals tell the listener that work has begun before any byte count is known.
        onResultListener?.onProgress(packageInfo, 0, 0, 0)

        //检查包体内置包
        val usePackage = checkAndUnzipLocalPackage()
        // True only after a bundled zip with a different version was unzipped and saved. That step
        // is skipped when saved data was already reported, so at this point isCallSuccess is still
        // false.
        if (usePackage) {
            if (packageInfo.isAvailable() && !isCallSuccess) {
                onResultListener?.onSuccess(packageInfo)
            }
            onResultListener?.onComplete(packageInfo)
            return
        }
        //不使用，无论是没有还是最新
        //检查网络config
        checkCloudConfig()//检查更新
    }

    /**
     * 检查是否使用本地已下载的插件
     * @return 是否还需要检查OTA
     */
    private fun checkLocalConfig(): Boolean {
        // Null when nothing is saved for this product yet; then only the cloud or asset paths can
        // produce a bundle.
        val info = readLocateSaveConfig()
        if (info != null) {
            // 存在本地数据，标记
            isCallSuccess = true

            // 虚拟设备，只检查版本更新
            if (packageInfo.isVirtual() && updateVirtualJSBundleInfo(info)) {
                onResultListener?.onSuccess(packageInfo)
                // 通知完事
                onResultListener?.onComplete(packageInfo)
                // 无需再检查OTA
                return false
            }
            // Reached only when a virtual device's saved version differs from the requested one;
            // the flag is cleared so the later download result will be reported.
            if (packageInfo.isVirtual()) {
                // 虚拟不同版本：不打开本地旧包，去下载
                isCallSuccess = false
                return true
            }
            // On a real device the saved bundle is reported at once, but true is still returned.
            // The cloud check can then download and save a newer bundle silently, for use on a
            // later run.
            packageInfo.updateJSBundleInfo(info)
            onResultListener?.onSuccess(packageInfo)
        }
        // 检查OTA
        return true
    }

    /**
     * 更新虚拟设备的bundle信息
     * @return 是否成功更新
     */
    private fun updateVirtualJSBundleInfo(info: PackageInfo): Boolean {
        // 虚拟设备，只检查版本
        if (info.getVersion() == packageInfo.getVersion()) {
            // The match compares strings; for example, "1.2" against "1.2" copies the saved bundle
            // fields. Two null versions also count as equal.
            packageInfo.updateJSBundleInfo(info)//更新该信息
        } else {
            //虚拟不同版本需要重新下载
            return false
        }
        return true
    }

    /**
     * 读取缓存中的保存信息
     * @return 保存的缓存信息
     */
    private fun readLocateSaveConfig(): PackageInfo? {
        // Null when no entry exists; otherwise the stored JSON is parsed back into a separate
        // PackageInfo.
        val json = SPUtils.get().getString(getKey(packageInfo.productId), null)
        return if (json != null) GsonUtils.fromJson(json, PackageInfo::class.java) else null
    }

    /**
     * 检查本地是否有更新zip
     */
    private fun checkAndUnzipLocalPackage(): Boolean {
        try {
            // A TypeToken keeps the generic element type, so Gson builds WCloudDevicePanelInfo
            // objects rather than maps.
            val type = object : TypeToken<List<WCloudDevicePanelInfo>>() {}.type
            val list = GsonUtils.fromJson<List<WCloudDevicePanelInfo>>(
                InputStreamReader(context.assets.open("included/modules.json")), type)
            if (list != null) {
                // Takes the first entry whose productKey equals this productId; later duplicates
                // are ignored.
                val info = list.firstOrNull { it.productKey == packageInfo.productId }
                if (info != null) {
                    // Any difference in the version string counts as new, not only a higher
                    // version.
                    if (!isCallSuccess && info.version != packageInfo.getVersion()) {//有新版本
                        val assetsPath = info.fileUrl
                        if (assetsPath != null && assetsPath.isNotEmpty()) {
                            LogUtils.e("本地有新版本zip包，去解压")

                            val rnFolderFile = File(context.filesDir, RN_FOLDER_NAME)
                            FileUtils.createOrExistsDir(rnFolderFile)//创建RN文件夹

                            // Uses the same file name as a cloud download, so either source
                            // overwrites the other's zip.
                            val targetZipFile = File(rnFolderFile, "${getKey(packageInfo.productId)}.zip")
                            //复制内置zip
                            val inputStream = context.assets.open(assetsPath)
                            // available() on the asset stream is taken as the total size used to
                            // scale progress.
                            val total = inputStream.available().toLong()
                            val success = FileIOUtils.writeFileFromIS(targetZipFile, inputStream,
                                object : FileIOUtils.OnProgressUpdateListener {
                                    override fun onProgressUpdate(d: Double) {
                                        if (!isCallSuccess) {
                                            onResultListener?.onProgress(
                                                packageInfo, total, d.toLong(),
                                                (d.toFloat() / total * 100).toInt()
                                            )//更新进度
                                        }
                                    }
                                })
                            if (success) {
                                // A failed unzip or check returns false here, so run() falls
                                // through to the cloud check.
                                return unzipAndSaveConfig(info.version, targetZipFile, rnFolderFile)
                            }
                        }
                    }
                    //没有可用的新版本就忽略
                    LogUtils.d("本地zip包没有新版本")
                    // A matching entry with the same version or an empty path ends here. No match,
                    // or any exception, returns false below.
                    return false
                }
            }
        } catch (e: Exception) {
            LogUtils.e(e)
        }
        return false
    }

    /**
     * 检查是否有更新配置
     */
    private fun checkCloudConfig() {
        // A virtual device with both a download URL and a version skips the server query and
        // downloads directly.
        if (packageInfo.isVirtual() && packageInfo.getPanelExpDownloadUrl() != null
            && packageInfo.getVersion() != null) {
            downloadRNPanelZip(packageInfo.getPanelExpDownloadUrl()!!, packageInfo.getVersion()!!)
        } else {
            productManager.fetchProductUIVersion(packageInfo.productId,
                object : WCloudHttpCallback<WCloudDevicePanelInfo?> {
                    override fun argHttpSuccessCallback(panelInfo: WCloudDevicePanelInfo?) {
                        // A null answer or an equal version is treated as up to date.
                        if (panelInfo != null && panelInfo.version != packageInfo.getVersion()) {
                            //有版本更新下载更新
                            downloadRNPanelZip(panelInfo.fileUrl, panelInfo.version)
                        } else {
                            LogUtils.d("与本地版本一致")
                            // An error is reported only when nothing usable is loaded and no
                            // success was sent earlier.
                            if (!packageInfo.isAvailable() && !isCallSuccess) {
                                onResultListener?.onError(packageInfo, -1, "数据错误")
                            }
                            onResultListener?.onComplete(packageInfo)
                        }
                    }

                    override fun argHttpFailureCallback(error: WCloudHTTPError?) {
                        // With no listener, failures pass silently.
                        onResultListener?.let {
                            if (!isCallSuccess) {
                                /// 失败输出
                                it.onError(packageInfo, error?.errorCode ?: -1, error?.errorMsg ?: "data error")
                            }
                            it.onComplete(packageInfo)
                        }
                    }
                })
        }
    }

    /**
     * 下载远端的ZIP包
     * @param fileUrl       下载文件地址
     * @param version       对应版本
     */
    private fun downloadRNPanelZip(fileUrl: String, version: String) {
        val key = getKey(packageInfo.productId)
        val targetFileName: String = "$key.zip"
        LogUtils.d("target fileName :: $targetFileName")

        //目录
        val targetDirFolderFile = File(context.filesDir, RN_FOLDER_NAME)
        FileUtils.createOrExistsDir(targetDirFolderFile)//创建RN文件夹
        //配置下载
        val task: DownloadTask = DownloadTask.Builder(fileUrl, targetDirFolderFile)
            .setFilename(targetFileName)//文件名称
            .setMinIntervalMillisCallbackProcess(30)//回调频率
            .setPassIfAlreadyCompleted(false).setConnectionCount(1).build()

        // The task re-downloads even when the file is already complete, because pass-if-completed
        // is false. It uses one connection and gives progress callbacks at most every 30 ms; the
        // key is attached as its tag.
        task.setTag(key)
        this.downloadTask = task

        // OkDownload's execute runs the download synchronously on the thread that reaches this
        // call; all results arrive through this listener.
        this.downloadTask?.execute(object : DownloadListener1() {
            override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {
                LogUtils.d(packageInfo.productId + ": 开始下载")
            }

            /**
             * 下载结束
             */
            override fun taskEnd(
                task: DownloadTask,
                cause: EndCause,
                realCause: Exception?,
                model: Listener1Assist.Listener1Model
            ) {
                when (cause) {
                    // A completed download with no file falls to the else branch and is reported
                    // as error -2.
                    EndCause.COMPLETED -> if (task.file != null) {
                        LogUtils.d(packageInfo.productId + ": 下载完成")
                        //下载完成，解压
                        val sourceZipFile = task.file!!
                        // The zip sits in rn_files, so it is unzipped into a version folder beside
                        // it.
                        val targetParentDir = sourceZipFile.parentFile

                        val success = unzipAndSaveConfig(version, sourceZipFile, targetParentDir!!)

                        onResultListener?.let {
                            if (success) {
                                // onSuccess needs both a loaded bundle and no earlier report, so a
                                // silent background update still saves without notifying.
                                if (packageInfo.isAvailable() && !isCallSuccess) {
                                    LogUtils.d(packageInfo.productId + ": 解压完成")
                                    it.onSuccess(packageInfo)
                                }
                            } else {
                                if (!isCallSuccess) {
                                    it.onError(packageInfo, -1, "数据错误")
                                }
                            }
                            it.onComplete(packageInfo)
                        }
                    } else {//文件丢失
                        onResultListener?.let {
                            if (!isCallSuccess) {
                                it.onError(packageInfo, -2,
                                    realCause?.message ?: (packageInfo.productId + ":文件保存出错"))
                            }
                            it.onComplete(packageInfo)
                        }
                    }
                    else -> {
                        // Cancels, errors and other end causes all map to code -1, using the
                        // exception message when there is one.
                        onResultListener?.let {
                            if (!isCallSuccess) {
                                it.onError(packageInfo, -1,
                                    realCause?.message ?: (packageInfo.productId + ":数据错误"))
                            }
                            //因为不在成功回调在这里回调
                            it.onComplete(packageInfo)
                        }
                    }
                }
            }

            override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
            }

            override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
                if (!isCallSuccess) {
                    // The percentage is currentOffset over totalLength; for example, 512 of 2048
                    // bytes gives 25.
                    onResultListener?.onProgress(packageInfo, totalLength, currentOffset,
                        (currentOffset.toFloat() / totalLength * 100).toInt())
                }
            }

            override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
            }
        })
    }

    /**
     * 解压文件和缓存保存
     */
    private fun unzipAndSaveConfig(version: String, sourceZipFile: File, targetParentDir: File): Boolean {
        try {
            // Each version gets its own folder named from the key and the MD5 hex of the version
            // string. Unzipping the same version again writes into the same folder.
            val folderName = getKey(packageInfo.productId) + "_" + EncryptUtils.encryptMD5ToString(version)
            val unzipFolderFile = File(targetParentDir, folderName)
            ZipUtils.unzipFile(sourceZipFile, unzipFolderFile)//尝试解压
            // An unzip that produced nothing leaves the method to return false.
            if (unzipFolderFile.exists() && unzipFolderFile.isDirectory) {
                val indexFile = File(unzipFolderFile, JS_BUNDLE_FILE)
                val moduleJsonFile = File(unzipFolderFile, MODULE_JSON_FILE)
                // Both the JS bundle and module.json must be present as files; either one missing
                // rejects the package.
                if (indexFile.exists() && indexFile.isFile
                    && moduleJsonFile.exists() && moduleJsonFile.isFile) {
                    //获得配置
                    val moduleJSONInfo = ConvertUtils.inputStream2String(FileInputStream(moduleJsonFile),
                        "utf-8")
                    //保存
                    packageInfo.setJsBundlePath(indexFile.path)   //设置值(bundle路径)
                        .setModuleName(JsonUtils.getString(moduleJSONInfo, "name")) //名称
                        .setPluginVersion(JsonUtils.getString(moduleJSONInfo, "version"))//设置插件版本号
                        .setVersion(version)                                        //设置远端版本号
                    // This JSON is what readLocateSaveConfig and hasPanelPlugin read on later
                    // runs; it stores the path, name and versions set just above.
                    SPUtils.get().putString(getKey(packageInfo.productId), GsonUtils.toJson(packageInfo))
                    // True tells callers that packageInfo now points at the new bundle.
                    return true
                } else {
                    LogUtils.e("没有找到<index.android.bundle>或<module.json>文件，确认是不是上传错包了")
                }
            }
        } catch (e: Exception) {
            LogUtils.e(e)
        }
        return false
    }

    /**
     * Adds onStart, which run() calls first and passes this task along with the package info.
     */
    interface OnTaskResultListener : OnResultListener {
        fun onStart(packageInfo: PackageInfo, task: ReactNativeTask)
    }
}
