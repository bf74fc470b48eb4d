package com.dalsalio.yygh.data;

import java.util.HashMap;

/**
 * Per-doctor schedule summary kept in memory while doctors are listed. The key is
 * hospitalId + "d" + deptHisCode + docId, or the general-clinic key. For each key it holds the
 * weekday digits (0 Monday .. 6 Sunday) that have numbers left, and the best imgSign grade seen,
 * which is also the status shown: "0" available, "1"/"4" full, "2" stopped, "3" upcoming.
 * Unknown keys give null.
 */
public final class ScheduleStatus {
    private static final HashMap<String, StringBuilder> weekdays = new HashMap<String, StringBuilder>();
    private static final HashMap<String, String> maxRates = new HashMap<String, String>();

    public static synchronized StringBuilder getWeekdays(String key) {
        return weekdays.get(key);
    }

    public static synchronized void putWeekdays(String key, StringBuilder days) {
        weekdays.put(key, days);
    }

    public static synchronized String getMaxRate(String key) {
        return maxRates.get(key);
    }

    public static synchronized void putMaxRate(String key, String rate) {
        maxRates.put(key, rate);
    }

    public static String getStatus(String key) {
        return getMaxRate(key);
    }

    public static CharSequence getDetail(String key) {
        return getWeekdays(key);
    }
}
