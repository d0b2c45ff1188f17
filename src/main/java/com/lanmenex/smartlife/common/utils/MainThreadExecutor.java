/*
 * An Executor that posts each task to a main-looper Handler, so tasks run later on the UI thread
 * in posting order, even when submitted from the UI thread.
 */
package com.lanmenex.smartlife.common.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * 在主线程执行任务
 */
public class MainThreadExecutor implements Executor {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(@NonNull Runnable command) {
        mHandler.post(command);
    }
}
