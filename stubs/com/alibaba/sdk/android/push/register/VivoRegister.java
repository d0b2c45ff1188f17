/* Stand-in for the Alibaba Cloud push SDK (served by no registry): only the members this app calls. */
package com.alibaba.sdk.android.push.register;

import android.content.Context;

/** Vendor push channel registration: there is no vendor channel here, so this does nothing. */
public final class VivoRegister {
    private VivoRegister() {
    }

    public static void register(Context context) {
    }
}
