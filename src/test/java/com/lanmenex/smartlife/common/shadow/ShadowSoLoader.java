package com.lanmenex.smartlife.common.shadow;

import android.content.Context;

import com.facebook.soloader.SoFileLoader;
import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric shadow of SoLoader's init. SoLoader gathers the app's native library directories
 * (ApplicationInfo.nativeLibraryDir, the APK's lib/ folders), which an app run on this JVM host
 * does not have: React Native's .so files ship only for Android ABIs. init therefore leaves
 * SoLoader uninitialised, as on any non-Android JVM, where SoLoader.loadLibrary hands the name to
 * System.loadLibrary. Registered for every Robolectric run in src/test/resources/robolectric.properties.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    /**
     * The empty body is the point. The signature must match this SoLoader.init overload for
     * Robolectric to replace it; other overloads run unchanged.
     */
    @Implementation
    protected static void init(Context context, int flags, SoFileLoader soFileLoader, String[] denyList) {
    }
}
