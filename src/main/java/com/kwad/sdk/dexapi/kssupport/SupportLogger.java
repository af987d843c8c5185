/*
 * Debug-build logging. Each method returns at once unless BuildConfig.isDevelopEnable was set when
 * the class loaded. The d and w calls append the caller's source position, taken from a fresh
 * stack trace.
 */
package com.kwad.sdk.dexapi.kssupport;

import android.util.Log;

import unnamed.ExceptionReporter;

public class SupportLogger {
    /**
     * Captured once when the class loads, so later changes to the source flag are not seen.
     */
    private static final boolean DEBUG_ENABLE = BuildConfig.isDevelopEnable;


    public static void d(String tag, String message) {
        if (!DEBUG_ENABLE) {
            return;
        }
        Log.d(tag, message + " " + getCodeHyperlink());
    }

    // Source position of the logging call, as "(File.java:line)".
    private static String getCodeHyperlink() {
        if (!DEBUG_ENABLE) {
            return "";
        }
        String fileName = "unknown";
        int lineNumber = -1;

        // Element 0 is this method and element 1 is the d or w that called it, so element 2 is the
        // logging site. A call from anywhere else would report the wrong frame.
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        // A short or empty trace keeps the unknown:-1 fallback.
        if (stackTrace.length > 2) {
            fileName = stackTrace[2].getFileName();
            lineNumber = stackTrace[2].getLineNumber();
        }
        return "(" + fileName + ":" + lineNumber + ")";
    }

    /**
     * In debug builds, prints the exception and passes it to the exception reporter.
     */
    public static void handleException(Throwable e) {
        if (!DEBUG_ENABLE) {
            return;
        }
        e.printStackTrace();
        ExceptionReporter.report(e);
    }

    /**
     * Prints the stack trace in debug builds only.
     *
     * @param throwable
     */
    public static void printStackTrace(Throwable throwable) {
        if (DEBUG_ENABLE) {
            throwable.printStackTrace();
        }
    }

    public static void w(String tag, String message) {
        if (!DEBUG_ENABLE) {
            return;
        }
        Log.w(tag, message + " " + getCodeHyperlink());
    }

    public static void d(String tag, String message, Throwable ex) {
        if (!DEBUG_ENABLE) {
            return;
        }
        Log.d(tag, message + " " + getCodeHyperlink(), ex);
    }
}
