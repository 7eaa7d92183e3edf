/*
 * Static logging and device-information helpers. Every log call goes through print, which writes
 * to the console when LogSettings.printEnabled is on and to FileLogger when fileOutputEnabled is
 * on. The many public variants differ only in level and tag. The device helpers read
 * SdkManager.appContext and fall back to empty or default values when it is null.
 */
package com.bokecc.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import com.bokecc.common.core.SdkManager;
import com.bokecc.common.log.FileLogger;
import com.bokecc.common.log.LogSettings;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

/** The SDK's log and device-information helper. */
public class Logger {
    private static final String TAG = "ccsdk";
    /**
     * Cached after the first getDeviceId call for the life of the process.
     */
    private static String deviceId;

    private static void print(int level, String tag, String msg) {
        if (LogSettings.printEnabled) {
            Log.println(level, tag, String.valueOf(msg));
        }
        if (LogSettings.fileOutputEnabled) {
            // File lines are prefixed with the time and the tag. They are written only if
            // FileLogger has also been started.
            FileLogger.write(getTime() + " " + tag + " " + msg);
        }
    }

    public static void log(String msg) {
        print(Log.INFO, TAG, msg);
    }

    public static void log(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    /** Logs msg; upload marks messages that also go into the file log when file output is off. */
    public static void log(String msg, boolean upload) {
        print(Log.INFO, TAG, msg);
        // When file output is on, print already wrote the line. So this branch adds it, without a
        // tag, only when file output is off.
        if (upload && !LogSettings.fileOutputEnabled) {
            FileLogger.write(getTime() + " " + msg);
        }
    }

    public static void info(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void debug(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void warn(String tag, String msg) {
        print(Log.WARN, tag, msg);
    }

    public static void logMessage(String msg) {
        print(Log.INFO, TAG, msg);
    }

    public static void logError(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    public static void logError(String tag, Throwable e) {
        print(Log.ERROR, tag, Log.getStackTraceString(e));
    }

    public static void logException(Throwable e) {
        logError(TAG, e);
    }

    public static void logException(String tag, Throwable e) {
        logError(tag, e);
    }

    public static void error(Throwable e) {
        logError(TAG, e);
    }

    public static void printError(Throwable e) {
        logError(TAG, e);
    }

    public static void printException(Throwable e) {
        logError(TAG, e);
    }

    public static String getString(int resId) {
        Context context = SdkManager.appContext;
        return context == null ? "" : context.getString(resId);
    }

    public static String getStorageDir(Context context) {
        java.io.File dir = context.getExternalFilesDir(null);
        // External app storage comes first. getExternalFilesDir returns null when that storage is
        // unavailable, and the internal files dir is used instead.
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    public static String getExternalStoragePath() {
        Context context = SdkManager.appContext;
        // Before the SDK has a context, this falls back to the device's shared external storage
        // root.
        return context != null ? getStorageDir(context) : Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * Synchronized so that concurrent first calls compute and cache a single id.
     */
    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            Context context = SdkManager.appContext;
            String id = context == null ? null
                    : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // With no context, or no ANDROID_ID, a random UUID is used, and it stays cached even
            // after a context appears.
            deviceId = id != null ? id : UUID.randomUUID().toString();
        }
        return deviceId;
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static String getTime() {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe; Locale.US
        // keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }

    private static DisplayMetrics metrics() {
        Context context = SdkManager.appContext;
        // An empty DisplayMetrics makes the width and height getters return 0 when there is no
        // context.
        return context == null ? new DisplayMetrics() : context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static String getNetworkType() {
        Context context = SdkManager.appContext;
        if (context == null) {
            return "unknown";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Returns unknown without a context and none without an active network; otherwise it
        // returns the platform's type name, such as WIFI or MOBILE.
        return info == null ? "none" : info.getTypeName();
    }

    public static String getClientIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Keeps only 4-byte, non-loopback addresses, so the result is the first IPv4
                    // address found in interface order. Finding none, or any error, gives empty
                    // text.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getAppVersion() {
        Context context = SdkManager.appContext;
        if (context == null) {
            return "";
        }
        try {
            // A missing package or a failed lookup gives empty text rather than an exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Picks each character uniformly from 36 lowercase letters and digits. A length of 0 gives
     * empty text, and a negative length throws from the StringBuilder.
     */
    public static String randomString(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
