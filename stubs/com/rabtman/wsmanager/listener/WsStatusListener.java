/* Stand-in for the WsManager library (served by no registry): only the members this app calls.
 * Status callbacks of a WsManager, delivered on the main thread; every method does nothing unless overridden. */
package com.rabtman.wsmanager.listener;

import okhttp3.Response;
import okio.ByteString;

public abstract class WsStatusListener {

    public void onMessage(String text) {
    }

    public void onMessage(ByteString bytes) {
    }

    /** Called right before a new connection attempt that follows a failure. */
    public void onReconnect() {
    }

    public void onClosing(int code, String reason) {
    }

    public void onClosed(int code, String reason) {
    }

    public void onFailure(Throwable t, Response response) {
    }
}
