/* Stand-in for the WorthCloud camera/IoT SDK (served by no registry): only the members this app calls. */
package com.worthcloud.avlib.basemedia;

/**
 * Captures the microphone for intercom and sends it to a device over its link. The stand-in
 * cameras (StandInCamera) have no speaker, so run() sends nothing and returns.
 */
public class AudioAcquisition implements Runnable {

    public AudioAcquisition(String deviceId) {
    }

    @Override
    public void run() {
    }

    public void stopAcquisition() {
    }
}
