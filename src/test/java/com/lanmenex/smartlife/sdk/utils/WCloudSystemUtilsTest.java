/*
 * Checks that WCloudSystemUtils chooses its base URLs from the settings' service location, and
 * that a settings object with no location makes sceneServiceBaseUrl throw NullPointerException
 * instead of returning a URL.
 */
package com.lanmenex.smartlife.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.lanmenex.smartlife.sdk.WCloudSystemSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WCloudSystemUtilsTest {

    /**
     * Only serviceLocation is filled; every other field is left at its default.
     */
    private static WCloudSystemSettings settings(WCloudSystemSettings.ServiceLocation location) {
        WCloudSystemSettings settings = new WCloudSystemSettings();
        settings.serviceLocation = location;
        return settings;
    }

    @Test
    public void userServiceBaseUrlFollowsTheRegion() {
        // The location looked up by value 0 and the US location resolve to different hosts, each
        // URL ending in a slash.
        assertEquals("https://api.main.example/",
                WCloudSystemUtils.userServiceBaseUrl(settings(WCloudSystemSettings.ServiceLocation.getByValue(0))));
        assertEquals("https://api.intl.example/",
                WCloudSystemUtils.userServiceBaseUrl(settings(WCloudSystemSettings.ServiceLocation.US)));
    }

    @Test
    public void missingLocationFailsWhileTheKeyIsBuilt() {
        // With a null serviceLocation the call must throw instead of producing any URL.
        assertThrows(NullPointerException.class, () -> WCloudSystemUtils.sceneServiceBaseUrl(settings(null)));
    }
}
