/* Stand-in for the WorthCloud camera/IoT SDK (served by no registry): only the members this app calls. */
package com.worthcloud.avlib.event;

import com.worthcloud.avlib.bean.EventMessage;

/** Base of the SDK's event hub; holds the listener type. */
public abstract class BaseEventCallback {

    public interface OnEventListener {
        void onEvent(EventMessage message);
    }
}
