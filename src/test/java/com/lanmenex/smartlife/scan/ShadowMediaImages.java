package com.lanmenex.smartlife.scan;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * Robolectric shadow of MediaStore.Images.Media.getBitmap: the platform's ImageDecoder gives this
 * host's images no pixels, so the picked image is read with BitmapFactory, as the method did before
 * Android 10.
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowMediaImages {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
        // try-with-resources closes the stream even when decoding throws. BitmapFactory returns
        // null for data it cannot decode, and that null reaches the caller.
        try (InputStream input = cr.openInputStream(url)) {
            return BitmapFactory.decodeStream(input);
        }
    }
}
