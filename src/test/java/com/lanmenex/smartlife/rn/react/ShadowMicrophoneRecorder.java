package com.lanmenex.smartlife.rn.react;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * Robolectric shadow of MediaRecorder with a microphone: Robolectric's own shadow keeps the recorder's
 * state, but getMaxAmplitude is native code with no build for this JVM host. Here it answers the loudest
 * sample the host's microphone hears (LEVEL) while the recorder records.
 */
@Implements(MediaRecorder.class)
public class ShadowMicrophoneRecorder extends ShadowMediaRecorder {
    /**
     * Volatile so a level set from the test thread is seen by whichever thread polls the recorder.
     */
    public static volatile int LEVEL;

    @Implementation
    protected int getMaxAmplitude() {
        // In any state but recording this answers 0, so a level set early is heard only once
        // recording starts.
        return getState() == STATE_RECORDING ? LEVEL : 0;
    }
}
