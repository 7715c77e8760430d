/*
 * Checks the label TimeUtils.getTimeRange gives for times 10 seconds, about 5 minutes, 40 minutes,
 * about 3 hours, about 2 days and 10 days before now.
 */
package com.qr.qrts.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeUtilsTest {

    @Test
    public void getTimeRangeNamesTheSpanSinceThen() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", TimeUtils.getTimeRange(now - 10_000));
        assertEquals("5分钟前", TimeUtils.getTimeRange(now - 5 * 60_000 - 1_000));
        assertEquals("半小时前", TimeUtils.getTimeRange(now - 40 * 60_000));
        assertEquals("3小时前", TimeUtils.getTimeRange(now - 3 * 3600_000 - 1_000));
        assertEquals("2天前", TimeUtils.getTimeRange(now - 2 * 86400_000L - 1_000));
        // At 10 days the label must match getTime with DATE_FORMAT_DATE_2 rather than a relative
        // phrase.
        long old = now - 10 * 86400_000L;
        assertEquals(TimeUtils.getTime(old, TimeUtils.DATE_FORMAT_DATE_2), TimeUtils.getTimeRange(old));
    }
}
