/*
 * Pins TimeUtils: parseDuration reads HH:MM:SS or MM:SS (01:02:05 is 3600 + 120 + 5 = 3725), drops
 * any fraction and gives 0 for text that is not a time, while formatDuration never caps the hours.
 */
package com.torvizo.dlnaclient.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The time rules the progress bar and the seeks rest on. */
public class TimeUtilsTest {
    @Test
    public void parsesRendererTimes() {
        assertEquals(3725, TimeUtils.parseDuration("01:02:05"));
        assertEquals(3725, TimeUtils.parseDuration("01:02:05.123"));
        assertEquals(125, TimeUtils.parseDuration("02:05"));
        assertEquals(0, TimeUtils.parseDuration("NOT_IMPLEMENTED"));
    }

    @Test
    public void formatsSecondsWithUncappedHours() {
        assertEquals("00:00:00", TimeUtils.formatDuration(0));
        assertEquals("01:02:05", TimeUtils.formatDuration(3725));
        assertEquals("25:00:00", TimeUtils.formatDuration(90000));
    }
}
