/*
 * Checks how SimpleSplitFactory cuts a payload into packets no larger than the given size. Data
 * too long for one packet is spread over indexed packets with a 4-byte header, and short data goes
 * in a single packet with a 2-byte header.
 */
package com.lanmenex.smartlife.common.service.factory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Queue;

@RunWith(RobolectricTestRunner.class)
public class SimpleSplitFactoryTest {

    @Test
    public void longDataIsSplitIntoIndexedPacketsWithTheLastMarked() {
        SimpleSplitFactory factory = new SimpleSplitFactory(20);
        factory.setCommandType(3);
        byte[] data = new byte[40];
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;

        Queue<byte[]> packets = factory.split(data, 0);

        // 40 bytes at 16 payload bytes per 20-byte packet give 16, 16 and 8, hence 3 packets.
        assertEquals(3, packets.size());
        byte[] first = packets.poll();
        assertEquals(20, first.length);
        // First header: type 3 with 192 (0xC0) set, then 18 for the 16 payload bytes plus the 2
        // index bytes, then index 1 as two bytes.
        assertArrayEquals(new byte[]{(byte) (3 | 192), 18, 0, 1}, java.util.Arrays.copyOf(first, 4));
        assertEquals(0, first[4]);
        packets.poll();
        byte[] last = packets.poll();
        // The last packet has 64 (0x40) set, 10 for its 8 payload bytes plus 2, and index 3. It
        // ends with data[39].
        assertArrayEquals(new byte[]{(byte) (3 | 64), 10, 0, 3}, java.util.Arrays.copyOf(last, 4));
        assertEquals(39, last[last.length - 1]);
    }

    @Test
    public void shortDataGoesInOnePacket() {
        SimpleSplitFactory factory = new SimpleSplitFactory(20);
        Queue<byte[]> packets = factory.split(new byte[]{7, 8}, 0);
        assertEquals(1, packets.size());
        // With no command type set, the type byte is 0, and the header is that byte followed by
        // the length 2.
        assertArrayEquals(new byte[]{0, 2, 7, 8}, packets.poll());
    }
}
