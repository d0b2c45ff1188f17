/* Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions2, served by no registry): only the members this app calls. */
package com.tbruyelle.rxpermissions2;

/** The outcome of asking for one permission (or, when combined, for several). */
public class Permission {
    public final String name;
    public final boolean granted;
    /** True when denied but the system would still let the app explain and ask again. */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
