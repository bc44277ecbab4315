/*
 * Static helpers for time pickers and display: zero-padded hour and minute lists, formatting of
 * the current time and of Unix timestamps, conversion of a time string read as GMT+8 into the
 * device's zone, and localized text for a 7-bit weekday mask. The weekday methods read Monday from
 * bit 0 through Sunday at bit 6 and look names up in the app's string resources.
 */
package com.sylarex.single.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import com.sylarex.single.R;

public class TimeUtils {

    /**
     * Returns 24 strings, "00" to "23"; values below 10 get a leading zero so each entry is two
     * characters.
     */
    public static ArrayList<String> getHourList(){
        ArrayList<String> hourList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourList.add("0" + i);
            } else {
                hourList.add("" + i);
            }
        }
        return hourList;
    }

    /**
     * Returns 60 strings, "00" to "59".
     */
    public static ArrayList<String> getMinuteList(){
        ArrayList<String> minuteList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minuteList.add("0" + i);
            } else {
                minuteList.add("" + i);
            }
        }
        return minuteList;
    }

    /**
     * Returns 31 entries, "00" through "30" inclusive.
     */
    public static ArrayList<String> getMinuteListTo30(){
        ArrayList<String> minuteList = new ArrayList<>();
        for (int i = 0; i <= 30; i++) {
            if (i < 10) {
                minuteList.add("0" + i);
            } else {
                minuteList.add("" + i);
            }
        }
        return minuteList;
    }

    public static ArrayList<String> getHalfHourSlots() {
        ArrayList<String> minuteList = new ArrayList<>();
        minuteList.add("00");
        minuteList.add("30");
        return minuteList;
    }

    /**
     * The current local time as "yyyy-MM-dd HH:mm".
     */
    public static String getCurrentTimeString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
    }

    /**
     * @Description: 由Unix时间戳获得时间
     */
    public static String formatUnixTime(String unixTime) {
        // A null input gives a single space. The value is in seconds and is multiplied by 1000 for
        // milliseconds, so "60" is one minute after the epoch, shown in the device's default zone
        // and locale. Non-numeric input is swallowed and the current time is shown instead, since
        // date starts as now.
        if (unixTime == null) {
            return " ";
        }
        Date date = new Date();
        long time = 0;
        try {
            time = Long.parseLong(unixTime) * 1000;
            date.setTime(time);
        } catch (NumberFormatException e) {
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * @Description: 转GMT+8
     * @param time 时间
     */
@SuppressWarnings("SimpleDateFormat")
public static String parseGmt8Time(String time){

    // The input must match yyyy-MM-dd HH:mm:ss and is read as GMT+8, then reformatted in the
    // device's default zone. On a UTC device an input ending 08:00:00 comes out ending 00:00:00.
    // Unparseable input prints the error and returns null.
    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
    Date date= null;
    try {
        date = sdf.parse(time);
        SimpleDateFormat localFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return localFormat.format(date);

    } catch (ParseException e) {
        e.printStackTrace();
    }
    return null;
}

    private static ThreadLocal<SimpleDateFormat> dateFm = new ThreadLocal<>();

    /**
     * @Description: 转换星期
     */
    public static String describeWeekdays(byte timesOfWeekCheck, Context context) {

        // 127 has all seven day bits set and returns the every-day text at once. Only exactly 127
        // counts, since bit 7 is never tested.
        if (timesOfWeekCheck == 127) {
            return context.getString(R.string.every_day);
        }
        // Bit values run from 1 for Monday to 64 for Sunday. For example, 31 = 1+2+4+8+16 sets
        // Monday to Friday only and hits the workdays case, 96 = 32+64 hits the weekend case, and
        // 0 hits the once-only case.
        boolean monday = (byte) (timesOfWeekCheck & (byte) 1) == (byte) 1;
        boolean tuesday = (byte) (timesOfWeekCheck & (byte) 2) == (byte) 2;
        boolean wednesday = (byte) (timesOfWeekCheck & (byte) 4) == (byte) 4;
        boolean thursday = (byte) (timesOfWeekCheck & (byte) 8) == (byte) 8;
        boolean friday = (byte) (timesOfWeekCheck & (byte) 16) == (byte) 16;
        boolean saturday = (byte) (timesOfWeekCheck & (byte) 32) == (byte) 32;
        boolean sunday = (byte) (timesOfWeekCheck & (byte) 64) == (byte) 64;
        String str;
        if (monday && tuesday && wednesday && thursday && friday && !saturday && !sunday) {
            str = context.getString(R.string.workdays);
        } else if (!monday && !tuesday && !wednesday && !thursday && !friday && saturday && sunday) {
            str = context.getString(R.string.weekend);
        } else if (!monday && !tuesday && !wednesday && !thursday && !friday && !saturday && !sunday) {
            str = context.getString(R.string.only_once);
        } else {
            // Any other mask lists each set day in week order, each followed by a space except
            // Sunday. For example, 5 gives the Monday and Wednesday names with a trailing space.
            StringBuffer stringBuffer = new StringBuffer();
            if (monday) {
                stringBuffer.append(context.getResources().getString(R.string.week_mon)).append(" ");
            }
            if (tuesday) {
                stringBuffer.append(context.getResources().getString(R.string.week_tue)).append(" ");
            }
            if (wednesday) {
                stringBuffer.append(context.getResources().getString(R.string.week_wed)).append(" ");
            }
            if (thursday) {
                stringBuffer.append(context.getResources().getString(R.string.week_thu)).append(" ");
            }
            if (friday) {
                stringBuffer.append(context.getResources().getString(R.string.week_fri)).append(" ");
            }
            if (saturday) {
                stringBuffer.append(context.getResources().getString(R.string.week_sat)).append(" ");
            }
            if (sunday) {
                stringBuffer.append(context.getResources().getString(R.string.week_sun));
            }
            str = stringBuffer.toString();
        }
        return str;
    }

    /**
     * Like describeWeekdays but without the workdays, weekend and once-only cases, so 31 lists
     * five day names and 0 returns an empty string.
     */
    public static String describeWeekdaysSimple(byte timesOfWeekCheck, Context context) {

        String str;

        if (timesOfWeekCheck == 127) {
            str = context.getString(R.string.every_day);

        }  else {
            StringBuffer stringBuffer = new StringBuffer();
            if ((byte) (timesOfWeekCheck & (byte) 1) == (byte) 1) {
                stringBuffer.append(context.getResources().getString(R.string.week_mon)).append(" ");

            }
            if ((byte) (timesOfWeekCheck & (byte) 2) == (byte) 2) {
                stringBuffer.append(context.getResources().getString(R.string.week_tue)).append(" ");
            }
            if ((byte) (timesOfWeekCheck & (byte) 4) == (byte) 4) {
                stringBuffer.append(context.getResources().getString(R.string.week_wed)).append(" ");
            }
            if ((byte) (timesOfWeekCheck & (byte) 8) == (byte) 8) {
                stringBuffer.append(context.getResources().getString(R.string.week_thu)).append(" ");
            }
            if ((byte) (timesOfWeekCheck & (byte) 16) == (byte) 16) {
                stringBuffer.append(context.getResources().getString(R.string.week_fri)).append(" ");
            }
            if ((byte) (timesOfWeekCheck & (byte) 32) == (byte) 32) {
                stringBuffer.append(context.getResources().getString(R.string.week_sat)).append(" ");
            }
            if ((byte) (timesOfWeekCheck & (byte) 64) == (byte) 64) {
                stringBuffer.append(context.getResources().getString(R.string.week_sun));
            }
            str = stringBuffer.toString();

        }
        return str;
    }
}
