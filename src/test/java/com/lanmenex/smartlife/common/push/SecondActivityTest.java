package com.lanmenex.smartlife.common.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanmenex.smartlife.LoggedInApp;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A tapped notification about a device, as the push SDK opens SecondActivity with it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SmartLifeApplication.class)
public class SecondActivityTest {

    @Test
    public void deviceNoticeOpensTheMainScreenWithThatDevice() {
        SmartLifeApplication app = LoggedInApp.startOnTestServer();
        Intent notice = new Intent(app, SecondActivity.class)
                .putExtra("title", "Door sensor")
                .putExtra("summary", "The door was opened")
                .putExtra("device_id", "door1");

        SecondActivity activity = Robolectric.buildActivity(SecondActivity.class, notice).create().get();

        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("door1", main.getStringExtra("deviceId"));
        assertTrue(main.getBooleanExtra("isSysNoticeOpen", false));
        assertTrue(activity.isFinishing());
    }
}
