package com.lanmenex.smartlife.common.utils;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class OnClickUtilTest {

    @Test
    public void repeatedActionsOnOneKeyRunOncePerWindow() {
        Object list = new Object();
        Object other = new Object();
        AtomicInteger runs = new AtomicInteger();

        OnClickUtil.INSTANCE.onAction(list, 500L, () -> { runs.incrementAndGet(); return null; });
        OnClickUtil.INSTANCE.onAction(list, 500L, () -> { runs.incrementAndGet(); return null; });
        OnClickUtil.INSTANCE.onAction(other, 500L, () -> { runs.incrementAndGet(); return null; });
        assertEquals(2, runs.get());

        SystemClock.sleep(500);
        OnClickUtil.INSTANCE.onAction(list, 500L, () -> { runs.incrementAndGet(); return null; });
        assertEquals(3, runs.get());
    }
}
