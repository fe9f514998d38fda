package com.qq.tools.internal;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ParseException;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.tools.Util_Loggers;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Time and date helpers for ToolsUtil, plus the small system helpers it forwards here
 * (clipboard, permissions, toast, class lookup, JSON and Bundle conversion).
 */
public class Util_Time {

    private static final String DAY = "yyyy-MM-dd";
    private static final String DAY_COMPACT = "yyyyMMdd";
    private static final String DAY_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static String sessionId = "";

    /**
     * True when playTime falls on today's date as written in format, e.g. "yyyy-MM-dd".
     */
    public static boolean isTheSameDay(Date playTime, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        return sdf.format(playTime).equals(sdf.format(new Date()));
    }

    /**
     * Parses "yyyy-MM-dd"; null when the text does not parse.
     */
    public static Date getDate(String day) {
        try {
            return new SimpleDateFormat(DAY, Locale.US).parse(day);
        } catch (Exception e) {
            Util_Loggers.LogE("getDate " + day, e);
            return null;
        }
    }

    /**
     * timeText is a time in milliseconds; true once 24 hours or more have passed since it (and
     * for text that is not a number).
     */
    public static boolean is24Hour(String timeText) {
        try {
            return System.currentTimeMillis() - Long.parseLong(timeText) >= DAY_MILLIS;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Today as "yyyyMMdd".
     */
    public static String getStringDate() {
        return new SimpleDateFormat(DAY_COMPACT, Locale.US).format(new Date());
    }

    /**
     * "yyyyMMdd" to milliseconds; 0 when the text does not parse.
     */
    public static long getStringDate(String dateStr) {
        return parse(dateStr, DAY_COMPACT);
    }

    /**
     * The default time zone's current offset from UTC in whole hours, e.g. 8 for China.
     */
    public static int getTimeZoneOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (60 * 60 * 1000);
    }

    /**
     * Milliseconds to "yyyy-MM-dd HH:mm:ss".
     */
    public static String getDate2String(long date) {
        return new SimpleDateFormat(DAY_TIME, Locale.US).format(new Date(date));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to milliseconds; 0 when the text does not parse.
     */
    public static long getString2Date(String date) {
        return parse(date, DAY_TIME);
    }

    /**
     * "yyyy-MM-dd" to milliseconds; 0 when the text does not parse.
     */
    public static long getString3Date(String date) {
        return parse(date, DAY);
    }

    /**
     * Two decimals, e.g. 1.005 -> "1.01" (half-even rounding of the double value).
     */
    public static String getDecimalFormat(double d) {
        return new DecimalFormat("0.00").format(d);
    }

    /**
     * Divides by 6.5 to 5 decimals, rounded half up (the eCPM conversion).
     */
    public static double div(double v) {
        return new BigDecimal(Double.toString(v)).divide(new BigDecimal("6.5"), 5, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Parses s with the given date format into milliseconds. Text that does not parse throws
     * android.net.ParseException (unchecked), as ToolsUtil.stringToLong declares.
     */
    public static long stringToLong(String s, String format) throws ParseException {
        try {
            return new SimpleDateFormat(format, Locale.US).parse(s).getTime();
        } catch (java.text.ParseException e) {
            throw new ParseException(e.getMessage(), e);
        }
    }

    /**
     * Starts a new session id.
     */
    public static void setSessionId() {
        sessionId = UUID.randomUUID().toString();
    }

    /**
     * The current session id; one is started on first use.
     */
    public static String getSessionId() {
        if (TextUtils.isEmpty(sessionId)) {
            setSessionId();
        }
        return sessionId;
    }

    public static String generateUid() {
        return UUID.randomUUID().toString();
    }

    public static void copyStringToClipboard(Context context, String text) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            cmb.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    /**
     * An empty permission name means WRITE_EXTERNAL_STORAGE.
     */
    public static boolean checkPermission(Context context, String permission) {
        String name = TextUtils.isEmpty(permission) ? Manifest.permission.WRITE_EXTERNAL_STORAGE : permission;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return context.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * An empty permission name means WRITE_EXTERNAL_STORAGE.
     */
    public static void requestPermission(Activity activity, String permission) {
        String name = TextUtils.isEmpty(permission) ? Manifest.permission.WRITE_EXTERNAL_STORAGE : permission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(new String[]{name}, 0x02);
        }
    }

    public static void showToast(Activity activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * True when the class can be loaded, i.e. the library that holds it is in the app.
     */
    public static boolean checkClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Copies the map into a Bundle with each value's own type; other types are put as text.
     */
    public static Bundle mapToBundle(Map<String, Object> map) {
        Bundle bundle = new Bundle();
        if (map == null) {
            return bundle;
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value instanceof Float) {
                bundle.putFloat(key, (Float) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value != null) {
                bundle.putString(key, value.toString());
            }
        }
        return bundle;
    }

    /**
     * null when s is not a JSON array.
     */
    public static JSONArray stringToJsonArray(String s) {
        try {
            return new JSONArray(s);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * null when s is not a JSON object.
     */
    public static JSONObject stringToJsonObject(String s) {
        try {
            return new JSONObject(s);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Whole seconds from startTime to endTime, both in milliseconds.
     */
    public static long getTimeExpend(long startTime, long endTime) {
        return (endTime - startTime) / 1000;
    }

    private static long parse(String text, String format) {
        try {
            return new SimpleDateFormat(format, Locale.US).parse(text).getTime();
        } catch (Exception e) {
            Util_Loggers.LogE("parse date " + text, e);
            return 0;
        }
    }
}
