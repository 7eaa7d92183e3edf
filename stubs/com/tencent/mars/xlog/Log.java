package com.tencent.mars.xlog;

/**
 * Stand-in for the Log front of Tencent Mars xlog. It writes straight to android.util.Log; the
 * implementation set through setLogImp is kept but not used, since the native appender is not
 * here. The message is a format string only when arguments follow it.
 */
public class Log {

    /** Marks a log writer such as Xlog. */
    public interface LogImp {
    }

    private static LogImp logImp;

    public static void setLogImp(LogImp imp) {
        // Kept but never called; each level below writes to android.util.Log, where the Mars Log
        // would pass the message to this implementation.
        logImp = imp;
    }

    public static void v(String tag, String format, Object... obj) {
        android.util.Log.v(tag, message(format, obj));
    }

    public static void d(String tag, String format, Object... obj) {
        android.util.Log.d(tag, message(format, obj));
    }

    public static void i(String tag, String format, Object... obj) {
        android.util.Log.i(tag, message(format, obj));
    }

    public static void e(String tag, String format, Object... obj) {
        android.util.Log.e(tag, message(format, obj));
    }

    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... obj) {
        android.util.Log.e(tag, message(format, obj), tr);
    }

    private static String message(String format, Object... obj) {
        if (format == null) return "";
        if (obj == null || obj.length == 0) return format;
        try {
            return String.format(format, obj);
        } catch (java.util.IllegalFormatException e) {
            return format;
        }
    }
}
