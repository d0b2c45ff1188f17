/* Stand-in for zhangke's WebSocket library (served by no registry): only the members this app calls.
 * Describes a failed send; release() drops what it holds once the listener is done with it. */
package com.zhangke.websocket.response;

public class ErrorResponse {

    private Throwable cause;
    private String description;

    public ErrorResponse(Throwable cause, String description) {
        this.cause = cause;
        this.description = description;
    }

    public void release() {
        cause = null;
        description = null;
    }
}
