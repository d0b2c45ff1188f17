/*
 * Downloads one file in a bound service. Binding starts the download: onBind reads the URL and
 * file name from the intent, moves plain http to https on Android O and later, and starts a worker
 * thread. It then returns a binder through which the client reaches the service and registers a
 * Callback. The worker builds a ".mp4" path under the app's pictures directory and refuses any
 * name that resolves outside it. It then streams the response into the file, asks the media
 * scanner to index it, and reports start, success or failure to whatever Callback is set when each
 * point is reached.
 */
package com.lanmenex.smartlife.common.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LoadFileService extends Service {

    private static final String TAG = LoadFileService.class.getSimpleName();

    private String downUrl;
    private String fileName;
    private Callback mCallback;


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind reads the extras "video_url" and "video_name" again and starts a new download
        // thread, so two binds download twice into the same file name.
        downUrl = intent.getStringExtra("video_url");

        // cleartext traffic is blocked from Android O on, so switch the scheme to https
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && !TextUtils.isEmpty(downUrl) && downUrl.startsWith("http://")) {
            downUrl = downUrl.replaceFirst("^http://", "https://");
        }

        fileName = intent.getStringExtra("video_name");

        // The thread starts before the binder reaches the client, so setCallback may run after the
        // thread has passed its first report; such events are not delivered to anyone.
        new LoadFileThread().start();

        return new LoadBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The separator is appended
     * so that "/x/dir2/a" is not taken as inside "/x/dir". An IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }


    public class LoadBinder extends Binder {
        public LoadFileService getService() {
            return LoadFileService.this;
        }
    }

    private class LoadFileThread extends Thread {
        @Override
        public void run() {
            String appDir = String.valueOf(FileUtils.getAppDir(Environment.DIRECTORY_PICTURES));
            // For fileName "clip" the target is appDir + "/clip.mp4". A name such as "../clip"
            // resolves outside appDir and is rejected by the check below with the network_fail
            // message.
            String fileUrl = appDir + File.separator + fileName
                    + ".mp4";
            File file = new File(fileUrl);
            if (!isInsideDir(new File(appDir + File.separator), file)) {
                if (mCallback != null)
                    mCallback.onFail(getString(R.string.network_fail));
                return;
            }
            // A failed createNewFile is only printed; the FileOutputStream below creates the file
            // itself or throws into the catch.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            HttpURLConnection con = null;
            try {
                URL url = new URL(downUrl);
                con = (HttpURLConnection) url.openConnection();
                if (con != null) {
                    if (mCallback != null)
                        mCallback.onStart();
                    // Opening the stream truncates any file already at this path, so a repeated
                    // download overwrites rather than appends.
                    OutputStream out = new FileOutputStream(file);
                    InputStream ins = con.getInputStream();
                    byte[] bs = new byte[1024];
                    int temp;
                    // Writes only the temp bytes read in each pass (at most 1024) and stops when
                    // read returns -1 at end of stream.
                    while ((temp = ins.read(bs)) != -1) {
                        out.write(bs, 0, temp);
                    }
                    out.close();
                    ins.close();
                    // The scan request lets the media store list the finished video; it is sent
                    // only after both streams are closed.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    if (mCallback != null)
                        mCallback.onSuccess(getString(R.string.download_completed));
                }
            } catch (Exception e) {
                // Any exception, including a malformed URL, reaches here and is reported with the
                // same network_fail string.
                if (mCallback != null)
                    mCallback.onFail(getString(R.string.network_fail));
                e.printStackTrace();
            } finally {
                if (con != null) {
                    con.disconnect();
                }
            }
        }
    }

    /**
     * All three methods are called on the download thread, not on the main thread.
     */
    public interface Callback {

        void onStart();

        void onSuccess(String msg);

        void onFail(String msg);

    }
}
