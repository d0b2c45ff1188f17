/* Stand-in for the Alibaba Cloud push SDK (served by no registry): only the members this app calls. */
package com.alibaba.sdk.android.push.huawei;

import android.content.Context;

/** Vendor push channel registration: there is no vendor channel here, so this does nothing. */
public final class HuaWeiRegister {
    private HuaWeiRegister() {
    }

    public static void register(Context context) {
    }
}
