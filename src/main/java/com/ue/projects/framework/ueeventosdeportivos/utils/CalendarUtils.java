/*
 * Picks a parse format for incoming date strings by matching them against regex shapes, formats a
 * calendar as a readable long date, and compares two calendars by day. The format strings below
 * are shared patterns for parsing sources and formatting output.
 */
package com.ue.projects.framework.ueeventosdeportivos.utils;

import it.rcs.corriere.data.datatypes.competiciones.SimpleDateFormatCaps;

import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CalendarUtils {

    /**
     * These are the building blocks for getDateFormat's regexes. Month accepts 01 to 12, and day
     * accepts 01 to 31 with no check against the month. Hour accepts 00 to 23, and minutes and
     * seconds accept 00 to 59.
     */
    public static final String PATTERN_YEAR = "[0-9]{4}";
    public static final String PATTERN_MONTH = "(0[1-9]|1[012])";
    public static final String PATTERN_DAY = "(0[1-9]|1[0-9]|2[0-9]|3[01])";
    public static final String PATTERN_HOUR = "(0[0-9]|1[0-9]|2[0-3])";
    public static final String PATTERN_MINUTE = "([0-5][0-9])";
    public static final String PATTERN_SEC = "([0-5][0-9])";

    public static String SOURCE_DATE_FORMAT_MARCADORES = "yyyy/MM/dd HH:mm";
    public static String SOURCE_DATE_FORMAT_MI_EQUIPO_PROX = "dd/MM/yyyy HH:mm";
    public static String SOURCE_DATE_FORMAT_MI_EQUIPO_ULT = "dd MMM";
    public static String SOURCE_DATE_FORMAT_AGENDATV = "ddMMyyyy";
    public static String SOURCE_DATE_FORMAT_AGENDATV_HOUR = "HH:mm";
    public static String SOURCE_DATE_FORMAT_BALONCESTO = "dd/MM HH:mm";
    public static String SOURCE_DATE_FORMAT_AGENDATV_DATE_HOUR = "ddMMyyyy HH:mm";

    //output
    public static String OUTPUT_DATE_FORMAT_DIRECTO_FUTBOL = "dd MMM - HH:mm";
    public static String OUTPUT_DATE_FORMAT_MARCADORES = "EEEE d MMM";
    public static String OUTPUT_DATE_FORMAT_MARCADORES_HOUR = "HH:mm";
    public static String OUTPUT_DATE_FORMAT_MI_EQUIPO = "d MMM";
    // Format like HH:mm
    public static String OUTPUT_HOUR_FORMAT_MARCADORES = "HH:mm";


    /**
     * Tests three shapes in order using find, so a shape may sit anywhere inside a longer string.
     * The Locale is passed unchanged to each returned formatter.
     */
    public static SimpleDateFormatCaps getDateFormat(String dateString, Locale timeZone) {
        // yyyy/MM/dd HH:mm
        Pattern patternDate0 = Pattern.compile(String.format("%s/%s/%s %s:%s", PATTERN_YEAR, PATTERN_MONTH, PATTERN_DAY, PATTERN_HOUR, PATTERN_MINUTE));
        Matcher matcherDate0 = patternDate0.matcher(dateString);
        // Year-first is tested before the day/month shape because a year-first string also
        // contains a month/day hour:minute run, which the third regex accepts whenever the day is
        // 12 or less.
        if (matcherDate0.find()) {
            return new SimpleDateFormatCaps(SOURCE_DATE_FORMAT_MARCADORES, timeZone);
        }

        // dd/MM/yyyy HH:mm
        Pattern patternDate1 = Pattern.compile(String.format("%s/%s/%s %s:%s", PATTERN_DAY, PATTERN_MONTH, PATTERN_YEAR, PATTERN_HOUR, PATTERN_MINUTE));
        Matcher matcherDate1 = patternDate1.matcher(dateString);
        if (matcherDate1.find()) {
            return new SimpleDateFormatCaps(SOURCE_DATE_FORMAT_MI_EQUIPO_PROX, timeZone);
        }

        //dd/MM HH:mm
        Pattern patternDate2 = Pattern.compile(String.format("%s/%s %s:%s", PATTERN_DAY, PATTERN_MONTH, PATTERN_HOUR, PATTERN_MINUTE));
        Matcher matcherDate2 = patternDate2.matcher(dateString);
        if (matcherDate2.find()) {
            // A day/month string with no year gets null instead of a formatter, so callers must
            // handle null.
            return null;
        }

        // Anything else, including an empty string, falls back to the year-first pattern.
        return new SimpleDateFormatCaps(SOURCE_DATE_FORMAT_MARCADORES, timeZone);
    }

    public static String getStringDate(Calendar calendar) {
        // Joins the weekday name, a comma, the unpadded day of month, the month name and the year.
        // Names use long style in the device's default locale.
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())
                + ", "
                + calendar.get(Calendar.DAY_OF_MONTH)
                + " "
                + calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())
                + " "
                + calendar.get(Calendar.YEAR);
    }

    public static boolean isSameDay(Calendar calendar1, Calendar calendar2) {
        if (calendar1 == null || calendar2 == null) {
            return false;
        }
        int year1 = calendar1.get(Calendar.YEAR);
        int year2 = calendar2.get(Calendar.YEAR);
        int day1 = calendar1.get(Calendar.DAY_OF_YEAR);
        int day2 = calendar2.get(Calendar.DAY_OF_YEAR);
        // Two calendars match when both the year and the day of year are equal. If either one is
        // null, the result is false.
        return year1 == year2 && day1 == day2;
    }
}
