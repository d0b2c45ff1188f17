/*
 * Runs posted Runnables on one lazily started, process-wide HandlerThread. prepareThread creates
 * and starts the thread and its Handler once, post and postDelayed obtain that handler on demand,
 * and destroyThread quits the thread and clears both statics so the next post starts a fresh one.
 */
package com.lanmenex.smartlife.common.service;

import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundThread extends HandlerThread {

    private static BackgroundThread mInstance;
    private static Handler mHandler;

    public BackgroundThread() {
        super("ThreadName", 0);
    }

    public static void prepareThread() {
        if (mInstance == null) {
            synchronized (BackgroundThread.class) {
                if (mInstance == null) {
                    mInstance = new BackgroundThread();
                    mInstance.start();
                    // getLooper blocks until the new thread has made its looper, so mHandler is
                    // usable as soon as this block exits.
                    mHandler = new Handler(mInstance.getLooper());
                }
            }
        }
    }

    private static Handler obtainHandler() {
        synchronized (BackgroundThread.class) {
            prepareThread();
            return mHandler;
        }
    }

    public static void post(Runnable runnable) {
        obtainHandler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        obtainHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * Never creates the thread; if it was not started or was destroyed, nothing is removed.
     */
    public static void removeCallbacks(Runnable run) {
        Handler handler = mHandler;
        if (handler != null && run != null) {
            handler.removeCallbacks(run);
        }
    }

    @Override
    public boolean quit() {
        // Drops every queued message and callback on the shared handler before the looper quits.
        Handler handler = BackgroundThread.mHandler;
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        return super.quit();
    }

    /**
     * Shares the class lock with prepareThread and obtainHandler, so teardown and creation do not
     * interleave; afterwards the next post builds a new thread.
     */
    public static synchronized void destroyThread() {
        BackgroundThread instance = mInstance;
        if (instance != null) {
            instance.quit();
            mInstance = null;
            mHandler = null;
        }
    }

}
