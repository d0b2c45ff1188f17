/* Stand-in for the WorthCloud camera/IoT SDK (served by no registry): only the members this app calls. */
package com.worthcloud.avlib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.worthcloud.avlib.basemedia.MediaControl;
import com.worthcloud.avlib.basemedia.StandInCamera;
import com.worthcloud.avlib.bean.EventMessage;
import com.worthcloud.avlib.event.EventCallBack;
import com.worthcloud.avlib.listener.OperateListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The SDK's video surface. Streams come from the stand-in cameras (live over an open link, card
 * files by name) or from an HLS url (the playlist must load); the surface stays black, a
 * screenshot is a black frame and a recording an empty file. Results reach the listener on the
 * main thread; opening a card file also raises event 12290 with the file's length in ms.
 */
public class VideoPlayView extends View {

    /** Error code reported when a stream cannot be opened. */
    public static final long PLAY_FAIL_NO_STREAM = 12289;
    /** Event raised when a card file opens; its object is the file's length in ms. */
    public static final int EVENT_FILE_LENGTH = 12290;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean playing;
    private FileOutputStream recording;

    public VideoPlayView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    /** Opens a cloud stream: the url must answer an HLS playlist. */
    public void playUrl(String url, OperateListener listener) {
        new Thread(() -> {
            boolean ok = false;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() == 200) {
                    try (InputStream in = connection.getInputStream()) {
                        byte[] head = new byte[7];
                        ok = in.read(head) == 7 && "#EXTM3U".equals(new String(head, StandardCharsets.US_ASCII));
                    }
                }
                connection.disconnect();
            } catch (IOException | RuntimeException e) {
                ok = false;
            }
            report(ok, listener);
        }, "VideoPlayView-url").start();
    }

    /** Opens the live stream of a linked camera; a sleeping camera sends none. */
    public void playLive(long linkHandler, String deviceId, String devicePwd, OperateListener listener) {
        StandInCamera camera = MediaControl.getInstance().linked(linkHandler, deviceId);
        Object sleep = camera == null ? null : camera.dataPoints().get("device_sleep");
        report(camera != null && Integer.valueOf(0).equals(sleep), listener);
    }

    /** Opens a file on the camera's SD card over a P2P link. */
    public void playDeviceFile(long linkHandler, String deviceId, String devicePwd, String fileName,
                               OperateListener listener) {
        StandInCamera camera = MediaControl.getInstance().linked(linkHandler, deviceId);
        long length = camera == null ? -1 : camera.fileLength(fileName);
        report(length >= 0, listener);
        if (length >= 0) {
            EventCallBack.getInstance().raise(new EventMessage(EVENT_FILE_LENGTH, length));
        }
    }

    private void report(boolean ok, OperateListener listener) {
        playing = ok;
        mainHandler.post(() -> {
            if (ok) {
                listener.success();
            } else {
                listener.fail(PLAY_FAIL_NO_STREAM);
            }
        });
    }

    /** The stand-in streams have no frames to skip. */
    public void seekTo(long millis) {
    }

    /** Closes the open stream. */
    public void dleDeviceStream() {
        playing = false;
    }

    /** Writes the current (black) frame to path as JPEG; false when nothing plays. */
    public boolean screenshot(String path) {
        if (!playing) {
            return false;
        }
        Bitmap frame = Bitmap.createBitmap(Math.max(getWidth(), 16), Math.max(getHeight(), 9), Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        try (FileOutputStream out = new FileOutputStream(path)) {
            return frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** Records the stream to path (an empty file: the frames are black and silent). */
    public void startRecord(String path, OperateListener listener) {
        try {
            if (!playing) throw new IOException("no stream");
            recording = new FileOutputStream(path);
            listener.success();
        } catch (IOException e) {
            listener.fail(PLAY_FAIL_NO_STREAM);
        }
    }

    public void stopRecord() {
        try {
            if (recording != null) recording.close();
        } catch (IOException ignored) {
        }
        recording = null;
    }
}
