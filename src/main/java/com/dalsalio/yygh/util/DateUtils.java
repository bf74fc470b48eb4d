/*
 * Static helpers for yyyyMMdd and related date strings: day counts, ordering, display formatting
 * and checks against the device clock. String input is parsed with SimpleDateFormat in the default
 * time zone. Parse and number errors are swallowed, so callers get 0, false or an empty string
 * instead of an exception. daysBetween parses its strings and hands off to daysBetweenDates, and
 * the other methods stand alone.
 */
package com.dalsalio.yygh.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期计算
 */
public final class DateUtils {

    /** 计算两个日期的天数差 **/
    public static int daysBetween(String date1, String date2) {
        int daysBetween = 0;
        try {
            SimpleDateFormat myFormatter = new SimpleDateFormat("yyyyMMdd");
            // Returns 0 if either string fails to parse.
            daysBetween = daysBetweenDates(myFormatter.parse(date1), myFormatter.parse(date2));
        } catch (ParseException ex) {
        }
        return daysBetween;
    }

    public static int daysBetweenDates(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        Calendar dateBefore = (Calendar) cal1.clone();
        Calendar dateAfter = (Calendar) cal2.clone();
        int betweenDays = 0;
        // Counts one-day steps from date1 until it is no longer before date2, so 20120228 to
        // 20120301 gives 2. When date2 is not after date1 the result is 0, never negative. A
        // leftover part of a day counts as a full step.
        while (dateBefore.before(dateAfter)) {
            dateBefore.add(Calendar.DAY_OF_MONTH, 1);
            betweenDays++;
        }
        return betweenDays;
    }

    /**
     * 格式化时间戳
     * 
     * @param millis
     *            时间戳
     * @param format
     *            格式
     * @return 格式化后的日期
     */
    public static String formatDate(long millis, String format) {
        return formatDate(new Date(millis), format);
    }

    public static String formatTime(String time) {
        // Takes the first four characters as HHmm, so 0930 becomes 09:30. Any extra characters are
        // ignored, and input shorter than four characters gives an empty string.
        return TextUtils.isEmpty(time) || time.length() < 4 ? "" : time.substring(0, 2) + ":" + time.substring(2, 4);
    }

    /**
     * 格式化日期
     * 
     * @param date
     *            日期
     * @param format
     *            格式
     * @return 格式化后的日期字符串
     */
    public static String formatDate(Date date, String format) {
        // A null date gives an empty string, and each call makes a new formatter.
        return date != null ? new SimpleDateFormat(format).format(date) : "";
    }

    /** 是否处于工作时间,当前时间是否在7:00到22:00 **/
    public static boolean isWorkingHours() {
        Calendar curcal = Calendar.getInstance();
        // Works in minutes since midnight with both ends inclusive, so 7:00 and 22:00 through
        // 22:00:59 count as working hours and 22:01 does not.
        int _curtime = curcal.get(Calendar.HOUR_OF_DAY) * 60 + curcal.get(Calendar.MINUTE);
        int _begintime = 7 * 60;// 早上7:00
        int _endtime = 22 * 60;// 晚上22：00
        if (_curtime >= _begintime && _curtime <= _endtime) {
            return true;
        } else {
            return false;
        }
    }

    public static String formatChineseDate(String date) {
        String month = "";
        String day = "";
        String year = "";
        year = !TextUtils.isEmpty(date) && date.length() >= 8 ? date.substring(0, 4) : "";
        month = !TextUtils.isEmpty(date) && date.length() >= 8 ? date.substring(4, 6) : "";
        day = !TextUtils.isEmpty(date) && date.length() >= 8 ? date.substring(6, 8) : "";
        // 20120224 becomes 2012年02月24日 with leading zeros kept. Null input or fewer than 8
        // characters gives an empty string.
        return !TextUtils.isEmpty(date) && date.length() >= 8 ? year + "年" + month + "月" + day + "日" : "";
    }

    /**
     * 比较两个日期的先后顺序
     * 
     * @param date1
     *            日期字符串，如：20111110
     * @param date2
     *            日期字符串，如：20111110
     * @return date1先于date2时，为true
     */
    public static boolean isBefore(String date1, String date2) {
        SimpleDateFormat myFormatter = new SimpleDateFormat("yyyyMMdd");
        boolean isbefore = false;
        try {
            Date _date1 = myFormatter.parse(date1);
            Date _date2 = myFormatter.parse(date2);
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(_date1);
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(_date2);
            Calendar dateBefore = (Calendar) cal1.clone();
            Calendar dateAfter = (Calendar) cal2.clone();
            // Equal dates and unparseable input both give false.
            isbefore = dateBefore.before(dateAfter);
        } catch (ParseException e) {
        }
        return isbefore;
    }

    /**
     * 判断是否处于当前分钟
     * 
     * @param mindate
     *            格式为：201112300357
     * @return 是否处于当前分钟
     */
    public static boolean isCurrentMinute(String mindate) {
        boolean iscurmin = false;
        try {
            long date = System.currentTimeMillis();
            SimpleDateFormat _sdf = new SimpleDateFormat("yyyyMMddHHmm");
            String d = _sdf.format(date);
            // Both sides are compared as numbers, so non-numeric input lands in the catch and
            // gives false. The current minute comes from the device clock in the default time
            // zone.
            long currentmin = Long.parseLong(d);
            long minutes = Long.parseLong(mindate);
            iscurmin = (currentmin == minutes);
        } catch (Exception e) {
        }
        return iscurmin;
    }

    /**
     * 判断是否为当天
     * 
     * @return 是否为当天
     */
    public static boolean isToday(String mindate) {
        boolean iscurdate = false;
        try {
            long date = System.currentTimeMillis();
            SimpleDateFormat _sdf = new SimpleDateFormat("yyyyMMdd");
            String d = _sdf.format(date);
            // Works like isCurrentMinute but at day precision, so mindate must be the digits of
            // yyyyMMdd.
            long currentmin = Long.parseLong(d);
            long minutes = Long.parseLong(mindate);
            iscurdate = (currentmin == minutes);
        } catch (Exception e) {
        }
        return iscurdate;
    }
}
