/*
 * Writes a string, an int, a double and a byte array through the SPUtils singleton after init,
 * reads each back equal, then checks that a removed key reads as null and an unwritten key as the
 * given default.
 */
package com.lanmenex.smartlife.data.repository.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SPUtilsTest {

    @Test
    public void valuesPutAfterInitComeBackAndRemoveDropsThem() {
        SPUtils sp = SPUtils.get();
        sp.init(RuntimeEnvironment.getApplication());
        assertTrue(sp.isInitialize());

        sp.putString("topic_id", "t-1").putInt("user-1", 42).putDouble("lat", 22.5)
                .putBytes("blob", new byte[]{1, 2, 3}).commit();

        assertEquals("t-1", sp.getString("topic_id"));
        assertEquals(42, sp.getInt("user-1", 0));
        // Delta 0 demands the exact double back, so 22.5 must survive storage with no rounding.
        assertEquals(22.5, sp.getDouble("lat"), 0);
        assertArrayEquals(new byte[]{1, 2, 3}, sp.getBytes("blob", null));

        sp.remove("topic_id");
        assertNull(sp.getString("topic_id"));
        assertEquals(7, sp.getInt("missing", 7));
    }
}
