/*
 * Checks the static schedule-status table: the maximum rate stored for a key comes back as its
 * status and its weekdays builder as its detail, while a key that was never stored gives null for
 * both.
 */
package com.dalsalio.yygh.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ScheduleStatusTest {

    @Test
    public void statusIsTheStoredGradeAndDetailTheWeekdays() {
        ScheduleStatus.putMaxRate("1d2docA", "3");
        ScheduleStatus.putWeekdays("1d2docA", new StringBuilder("20"));
        assertEquals("3", ScheduleStatus.getStatus("1d2docA"));
        assertEquals("20", ScheduleStatus.getDetail("1d2docA").toString());
    }

    @Test
    public void unknownKeyHasNoStatus() {
        assertNull(ScheduleStatus.getStatus("1d2none"));
        assertNull(ScheduleStatus.getDetail("1d2none"));
    }
}
