/* Stand-in for the WorthCloud camera/IoT SDK (served by no registry): only the members this app calls. */
package com.worthcloud.avlib.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.worthcloud.avlib.listener.OperateListener;

/**
 * The SDK's video surface. No camera or media server can be reached from here, so it stays black:
 * every stream, and every recording of one, fails with PLAY_FAIL_NO_STREAM through the caller's
 * listener, and there is no frame to capture.
 */
public class VideoPlayView extends View {

    /** Error code reported when a stream cannot be opened. */
    public static final long PLAY_FAIL_NO_STREAM = 12289;

    public VideoPlayView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    /** Opens a cloud stream (RTMP url); it cannot be reached. */
    public void playUrl(String url, OperateListener listener) {
        listener.fail(PLAY_FAIL_NO_STREAM);
    }

    /** Opens a file on the camera's SD card over a P2P link; the camera cannot be reached. */
    public void playDeviceFile(long linkHandler, String deviceId, String devicePwd, String fileName,
                               OperateListener listener) {
        listener.fail(PLAY_FAIL_NO_STREAM);
    }

    /** Nothing plays, so there is nothing to seek. */
    public void seekTo(long millis) {
    }

    /** Closes the open stream; none is ever open. */
    public void dleDeviceStream() {
    }

    /** Writes the current frame to path; there is no frame. */
    public boolean screenshot(String path) {
        return false;
    }

    /** Records the stream to path; there is no stream to record. */
    public void startRecord(String path, OperateListener listener) {
        listener.fail(PLAY_FAIL_NO_STREAM);
    }

    public void stopRecord() {
    }
}
