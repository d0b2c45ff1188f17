/* Stand-in for the WorthCloud camera/IoT SDK (served by no registry): only the members this app calls. */
package com.worthcloud.avlib.listener;

/** Result of an SDK call that yields a value, or fails with a code and message. */
public interface ValueCallBack<T> {
    void success(T value);

    void fail(long errorCode, String errorMsg);
}
