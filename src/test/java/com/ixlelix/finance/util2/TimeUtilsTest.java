package com.ixlelix.finance.util2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeUtilsTest {

    @Test
    public void nonNumericTimestampShowsBlankAsNullDoes() {
        assertEquals(" ", TimeUtils.formatTimeOrDate("abc"));
    }
}
