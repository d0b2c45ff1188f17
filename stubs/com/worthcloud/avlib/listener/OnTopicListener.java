/* Stand-in for the WorthCloud camera/IoT SDK (served by no registry): only the members this app calls. */
package com.worthcloud.avlib.listener;

/** Receives topic (message channel) messages and connection-state changes. */
public interface OnTopicListener {
    void onTopicMessage(String message);

    void onConnectActive(boolean active);
}
