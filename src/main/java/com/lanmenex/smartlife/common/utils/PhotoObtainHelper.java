/*
 * Handles one photo request from launch to result. obtain starts the camera or gallery activity,
 * the host forwards the result to onActivityResult, and the file's absolute path is posted to a
 * LiveData. The camera target file is kept between those two calls, so the same helper instance
 * must handle both. After onDestroy, obtain does nothing.
 */
package com.lanmenex.smartlife.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;

/**
 * 获取照片: 拍照 (index 0) 或从相册选择 (index 1), 结果以文件路径发给 bindFilePath() 的观察者。
 * 宿主 Activity 需在 onActivityResult 中转给 onActivityResult()。
 */
public class PhotoObtainHelper {

    public static final int REQUEST_TAKE_PHOTO = 0x3101;
    public static final int REQUEST_PICK_PHOTO = 0x3102;

    private Activity mActivity;
    /**
     * The camera output file chosen in obtain. onActivityResult checks this file, because the
     * camera writes the image here.
     */
    private File mPhotoFile;
    /**
     * Updated with setValue, so onActivityResult must be called on the main thread.
     */
    private final MutableLiveData<String> mFilePath = new MutableLiveData<>();

    private PhotoObtainHelper(Activity activity) {
        mActivity = activity;
    }

    public static PhotoObtainHelper with(Activity activity) {
        return new PhotoObtainHelper(activity);
    }

    public LiveData<String> bindFilePath() {
        return mFilePath;
    }

    /**
     * @param index 0 拍照, 1 相册
     */
    public void obtain(int index) {
        if (mActivity == null) return;
        if (index == 0) {
            // A timestamped name in the app pictures folder gives each capture its own file.
            mPhotoFile = new File(FileUtils.getAppDir(android.os.Environment.DIRECTORY_PICTURES),
                    "photo_" + System.currentTimeMillis() + ".jpg");
            // The camera app is asked to write the full image to this URI, and the flag grants it
            // write permission for that URI.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.file2Uri(mPhotoFile))
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            mActivity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } else {
            // Any index other than 0, not only 1, opens the gallery picker.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            mActivity.startActivityForResult(intent, REQUEST_PICK_PHOTO);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results post nothing, so observers only ever receive paths.
        if (resultCode != Activity.RESULT_OK) return;
        // Posting needs the file to exist, so a capture that wrote nothing posts no path.
        if (requestCode == REQUEST_TAKE_PHOTO && mPhotoFile != null && mPhotoFile.exists()) {
            mFilePath.setValue(mPhotoFile.getAbsolutePath());
        } else if (requestCode == REQUEST_PICK_PHOTO && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // The picker returns a URI; if uri2File can't resolve it to a file, nothing is posted.
            File file = UriUtils.uri2File(uri);
            if (file != null) {
                mFilePath.setValue(file.getAbsolutePath());
            }
        }
    }

    /**
     * Drops the Activity reference. Later obtain calls return early, but a result forwarded
     * afterwards is still handled.
     */
    public void onDestroy() {
        mActivity = null;
    }
}
