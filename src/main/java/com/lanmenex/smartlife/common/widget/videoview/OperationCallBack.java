package com.lanmenex.smartlife.common.widget.videoview;

/**
 * Result of a long player operation such as recording: progress while it runs, then success with
 * its result or fail with a code.
 */
public interface OperationCallBack<T> {

    void success(T t);

    /**
     * For recording this is elapsed seconds, starting at 1.
     */
    void progress(int progress);

    void fail(int code, String msg);
}
