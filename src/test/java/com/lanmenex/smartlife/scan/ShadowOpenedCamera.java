package com.lanmenex.smartlife.scan;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/** Robolectric's camera shadow, keeping the camera last opened so that a test can show it a preview frame. */
@Implements(Camera.class)
public class ShadowOpenedCamera extends ShadowCamera {

    /**
     * Static, so it outlives the test that set it. Each open overwrites it, so only the latest
     * camera is kept.
     */
    static Camera last;

    @Implementation
    protected static Camera open(int cameraId) {
        last = ShadowCamera.open(cameraId);
        return last;
    }
}
