/* Stand-in for the Alibaba Cloud push SDK (served by no registry): only the members this app calls. */
package com.alibaba.sdk.android.push;

import android.content.Context;

/** Push channel: registers the device and binds an app account to it. */
public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);
}
