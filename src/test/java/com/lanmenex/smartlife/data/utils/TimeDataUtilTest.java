package com.lanmenex.smartlife.data.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.lanmenex.smartlife.data.entity.TimerLocalTransUTCInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class TimeDataUtilTest {

    /**
     * Captured per test instance and put back afterwards, so the zone set below does not leak into
     * later tests.
     */
    private final TimeZone saved = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(saved);
    }

    /**
     * A scene timer at 03:30 local time in UTC+8 is stored as 19:30 UTC of the day before, so
     * Monday (1) becomes Sunday (0) and Sunday (0) wraps to Saturday (6); the way back restores it.
     */
    @Test
    public void earlyLocalTimerMovesToThePreviousUtcDayAndBack() {
        // Asia/Shanghai stays at UTC+8 all year, so the result does not depend on the date of the
        // run.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));

        TimerLocalTransUTCInfo utc = TimeDataUtil.getUTCFromLocalTime_(new int[]{1, 0}, 3, 30, 0);
        // Minutes come first, then hours: 03:30 minus 8 h is 19:30 of the day before.
        assertEquals("30 19", utc.getTime());
        assertArrayEquals(new int[]{0, 6}, utc.getWeekList());

        TimerLocalTransUTCInfo local = TimeDataUtil.getLocalTimeFromUTC_(utc.getWeekList(), 19, 30, 0);
        assertEquals("30 03", local.getTime());
        assertArrayEquals(new int[]{1, 0}, local.getWeekList());
    }
}
