/* Stand-in for the WorthCloud camera/IoT SDK (served by no registry): only the members this app calls. */
package com.worthcloud.avlib.listener;

/** Result of an SDK operation: success, or fail with an error code. */
public interface OperateListener {
    void success();

    void fail(long errorCode);
}
