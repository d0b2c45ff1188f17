/* Stand-in for the Alibaba Cloud push SDK (served by no registry): only the members this app calls. */
package com.alibaba.sdk.android.push;

/** Result of a push service call. */
public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
