/*
 * File helpers built on the app-specific directories: they find and create storage folders, delete
 * files recursively, and downsample images into JPEG copies in the cache directory.
 * getDeviceVideoPath relies on getAppDir and createOrExistsDir. compressImage falls back to the
 * input path whenever decoding or writing fails.
 */
package com.lanmenex.smartlife.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 应用私有外部目录下的某类目录, 如 Environment.DIRECTORY_PICTURES
     */
    public static File getAppDir(String type) {
        // getExternalFilesDir returns null when shared storage is unavailable, so the same
        // subfolder name is used under the internal files directory instead.
        File dir = Utils.getApp().getExternalFilesDir(type);
        return dir != null ? dir : new File(Utils.getApp().getFilesDir(), type);
    }

    /**
     * 录像保存目录
     */
    public static String getDeviceVideoPath() {
        File dir = new File(getAppDir(null), "video");
        createOrExistsDir(dir);
        return dir.getAbsolutePath();
    }

    /**
     * 目录存在或创建成功返回 true
     */
    public static boolean createOrExistsDir(File file) {
        // Returns true only if the path ends up as a directory, so an existing plain file with
        // this name gives false. mkdirs also creates any missing parent folders.
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    /**
     * 删除文件或整个目录
     */
    public static boolean deleteDirectoryAllOrFile(File file) {
        // A null or missing path counts as already deleted.
        if (file == null || !file.exists()) {
            return true;
        }
        // listFiles returns null for a plain file, so files go straight to delete. The children's
        // results are ignored, and only the final delete decides the return value, which is false
        // if anything remained inside.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirectoryAllOrFile(child);
            }
        }
        return file.delete();
    }

    /**
     * 压缩图片 (长边不超过 1080, JPEG 80), 返回压缩后的文件路径; 失败时返回原路径
     */
    public static String compressImage(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        // Doubles the sample size until the long edge divided by it is at most 1080. For example,
        // 4000x3000 checks 4000, then 2000, then 1000, so the sample is 4 and the result is about
        // 1000x750. If the bounds can't be read, outWidth is -1 and the sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > 1080) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // A file that can't be decoded is returned unchanged as its original path.
        if (bitmap == null) {
            return filePath;
        }
        // The output name carries the current time in milliseconds, so normally each call writes a
        // new cache file.
        File out = new File(Utils.getApp().getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return filePath;
        } finally {
            // Recycled in finally, so the decoded pixels are freed after compress on both the
            // success and the IOException path.
            bitmap.recycle();
        }
    }
}
