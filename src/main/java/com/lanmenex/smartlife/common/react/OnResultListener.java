package com.lanmenex.smartlife.common.react;

/**
 * RN 面板包下载/打开结果回调
 */
public interface OnResultListener {

    /**
     * 下载进度
     */
    void onProgress(PackageInfo packageInfo, long progress, long max, int percent);

    /**
     * 面板已打开
     */
    void onSuccess(PackageInfo packageInfo);

    /**
     * 失败, stage 为出错的阶段
     */
    void onError(PackageInfo packageInfo, int stage, String error);

    /**
     * 任务结束 (成功或失败)
     */
    void onComplete(PackageInfo packageInfo);
}
