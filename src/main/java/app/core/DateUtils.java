/*
 * Formats timestamps for chat screens using Locale.US patterns and the device's default time zone.
 * formatMessageTime picks a label by running the is* checks in order: time of day for today, a
 * resource string for yesterday, a weekday name within the current week, month and day within the
 * current year, and the full date otherwise. formatDuration renders a length in seconds as minutes
 * and seconds.
 */
package app.core;

import android.content.Context;

import app.StringRes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    public static String DATE_PATTERN = "yyyy-MM-dd";
    public static String SHORT_DATE_PATTERN = "MM-dd";

    /**
     * Calls coming from formatMessageTime always get HH:mm here, since that path has already
     * checked isToday.
     */
    public static String formatChatTime(long timestamp) {
        String format = isToday(timestamp) ? "HH:mm" : "MM/dd HH:mm";
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.US);
        return formatter.format(new Date(timestamp));
    }

    public static String formatDate(long timestamp, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.US);
        return formatter.format(timestamp);
    }

    /**
     * Takes seconds and must not be null. Hours are dropped by the modulo 60: 3725 seconds gives
     * minutes 62 % 60 = 2 and seconds 5, which yields 02:05. Each part is zero-padded to two
     * digits.
     */
    public static String formatDuration(Long duration) {
        long minutes = duration / 60L % 60L;
        long seconds = duration % 60L;
        StringBuilder result = new StringBuilder();
        if (minutes == 0L) {
            result.append("00");
        } else if (minutes <= 9L) {
            result.append("0").append(minutes);
        } else {
            result.append(minutes).append("");
        }
        result.append(":");
        if (seconds == 0L) {
            result.append("00");
        } else if (seconds <= 9L) {
            result.append("0").append(seconds);
        } else {
            result.append("").append(seconds);
        }
        return result.toString();
    }

    /**
     * The order matters. isSameWeek can also hold for today and yesterday, so those checks come
     * first to give them their own labels.
     */
    public static String formatMessageTime(Context context, long timestamp) {
        if (isToday(timestamp)) {
            return formatChatTime(timestamp);
        }
        if (isYesterday(timestamp)) {
            return context.getApplicationContext().getResources().getString(StringRes.jy_r_yesterday);
        }
        if (isSameWeek(timestamp)) {
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, matching the switch
            // in getWeekdayName.
            int dayOfWeek = getDayOfWeek(timestamp);
            return getWeekdayName(context.getApplicationContext(), dayOfWeek);
        }
        if (isSameYear(timestamp)) {
            return formatDate(timestamp, SHORT_DATE_PATTERN);
        }
        return formatDate(timestamp, DATE_PATTERN);
    }

    public static int getDayOfWeek(long timestamp) {
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTimeInMillis(timestamp);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static String getWeekdayName(Context context, int dayOfWeek) {
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                return context.getResources().getString(StringRes.jy_r_sunday);
            case Calendar.MONDAY:
                return context.getResources().getString(StringRes.jy_r_monday);
            case Calendar.TUESDAY:
                return context.getResources().getString(StringRes.jy_r_tuesday);
            case Calendar.WEDNESDAY:
                return context.getResources().getString(StringRes.jy_r_wednesday);
            case Calendar.THURSDAY:
                return context.getResources().getString(StringRes.jy_r_thursday);
            case Calendar.FRIDAY:
                return context.getResources().getString(StringRes.jy_r_friday);
            case Calendar.SATURDAY:
                return context.getResources().getString(StringRes.jy_r_saturday);
            default:
                // Any value outside 1 to 7 yields null.
                return null;
        }
    }

    /**
     * Week and year are compared separately, and Locale.US weeks start on Sunday.
     */
    public static boolean isSameWeek(long timestamp) {
        Calendar currentCalendar = Calendar.getInstance(Locale.US);
        Calendar compareCalendar = Calendar.getInstance(Locale.US);
        currentCalendar.setTimeInMillis(System.currentTimeMillis());
        compareCalendar.setTimeInMillis(timestamp);
        return currentCalendar.get(Calendar.WEEK_OF_YEAR) == compareCalendar.get(Calendar.WEEK_OF_YEAR)
                && currentCalendar.get(Calendar.YEAR) == compareCalendar.get(Calendar.YEAR);
    }

    public static boolean isSameYear(long timestamp) {
        Calendar currentCalendar = Calendar.getInstance(Locale.US);
        Calendar compareCalendar = Calendar.getInstance(Locale.US);
        currentCalendar.setTimeInMillis(System.currentTimeMillis());
        compareCalendar.setTimeInMillis(timestamp);
        return currentCalendar.get(Calendar.YEAR) == compareCalendar.get(Calendar.YEAR);
    }

    /**
     * Two instants share a day when they format to the same string under pattern, so with
     * DATE_PATTERN this is a calendar-day comparison in the default zone.
     */
    public static boolean isSameDay(long timestamp, String pattern) {
        String timeDate = formatDate(timestamp, pattern);
        String currentDate = formatDate(System.currentTimeMillis(), pattern);
        return timeDate.equals(currentDate);
    }

    public static boolean isToday(long timestamp) {
        return isSameDay(timestamp, DATE_PATTERN);
    }

    /**
     * Truncates both instants to midnight by formatting and reparsing, then accepts a gap greater
     * than zero and at most one day. A timestamp late on the previous day against now early today
     * gives midnights exactly 86400000 apart, which is true. Same-day and future timestamps fail
     * the first test.
     */
    public static boolean isYesterday(long timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat(DATE_PATTERN, Locale.US);
        String currentDate = formatter.format(System.currentTimeMillis());
        String compareDate = formatter.format(timestamp);
        try {
            Date current = formatter.parse(currentDate);
            Date compare = formatter.parse(compareDate);
            return current.getTime() - compare.getTime() > 0L && current.getTime() - compare.getTime() <= 86400000L;
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }
}
