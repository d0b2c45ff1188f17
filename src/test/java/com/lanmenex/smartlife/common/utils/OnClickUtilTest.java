/*
 * Wraps two views with onClickThrottle and counts their clicks in one shared counter, so each
 * assertion reads the total over both views.
 */
package com.lanmenex.smartlife.common.utils;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class OnClickUtilTest {

    /** onClickThrottle: quick repeated taps on one view act once per window; another view is not held back. */
    @Test
    public void repeatedTapsOnAViewActOncePerWindow() {
        View button = new View(RuntimeEnvironment.getApplication());
        View other = new View(RuntimeEnvironment.getApplication());
        AtomicInteger clicks = new AtomicInteger();
        OnClickUtilKt.onClickThrottle(button, v -> clicks.incrementAndGet());
        OnClickUtilKt.onClickThrottle(other, v -> clicks.incrementAndGet());

        button.performClick();
        button.performClick();
        other.performClick();
        // Two taps on button count once and the tap on other counts once: 1 + 1 = 2.
        assertEquals(2, clicks.get());

        // Under Robolectric, SystemClock.sleep advances the simulated clock instead of blocking.
        // After exactly DEFAULT_DELAY_TIME the window has passed, so the next tap counts.
        SystemClock.sleep(OnClickUtil.DEFAULT_DELAY_TIME);
        button.performClick();
        assertEquals(3, clicks.get());
    }
}
