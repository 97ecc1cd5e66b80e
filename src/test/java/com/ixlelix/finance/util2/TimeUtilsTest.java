/*
 * Pins two edge cases of TimeUtils: a non-numeric timestamp formats as a single space, and a date
 * string parseDate cannot read throws rather than falling back to the current time.
 */
package com.ixlelix.finance.util2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeUtilsTest {

    @Test
    public void nonNumericTimestampShowsBlankAsNullDoes() {
        assertEquals(" ", TimeUtils.formatTimeOrDate("abc"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unparsableDateIsRefusedNotTakenAsNow() {
        TimeUtils.parseDate("2026-12-16");
    }
}
