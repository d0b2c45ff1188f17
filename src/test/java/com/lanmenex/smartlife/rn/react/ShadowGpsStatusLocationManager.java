package com.lanmenex.smartlife.rn.react;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Robolectric shadow of LocationManager with GpsStatus as Android has it: an app targeting SDK 30 or lower
 * may still add GpsStatus listeners (refused from target 31), which hear of each satellite status, and
 * getGpsStatus answers the last one. Robolectric's own shadow refuses them on any SDK above 30, whatever
 * the app's target.
 */
@Implements(LocationManager.class)
public class ShadowGpsStatusLocationManager extends ShadowLocationManager {
    /**
     * Copy-on-write, so a listener may remove itself while simulateGnssStatus walks the set. Being
     * a set, a listener added twice still hears each status once.
     */
    private final Set<GpsStatus.Listener> gpsStatusListeners = new CopyOnWriteArraySet<>();
    private GnssStatus gnssStatus;

    @Implementation
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        // Only the app's target SDK is checked. Above 30 (R) the add is refused, whatever SDK the
        // host runs.
        if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.R) {
            throw new UnsupportedOperationException("GpsStatus APIs not supported, please use GnssStatus APIs instead");
        }
        gpsStatusListeners.add(listener);
        return true;
    }

    @Implementation
    protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        gpsStatusListeners.remove(listener);
    }

    @Implementation
    protected GpsStatus getGpsStatus(GpsStatus status) {
        // Before any simulated status, the caller's own object comes back unchanged. After one, a
        // new GpsStatus is built from the latest.
        return gnssStatus == null ? status : GpsStatus.create(gnssStatus, 0);
    }

    @Override
    public void simulateGnssStatus(GnssStatus status) {
        super.simulateGnssStatus(status);
        // Stored before listeners are told, so a listener calling getGpsStatus from
        // onGpsStatusChanged sees this status.
        gnssStatus = status;
        for (GpsStatus.Listener listener : gpsStatusListeners) {
            listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
        }
    }
}
