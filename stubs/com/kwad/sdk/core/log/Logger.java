// Stand-in for the Kuaishou ad SDK's logger, writing to the Android log.
package com.kwad.sdk.core.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "KsAdSDK";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void printStackTrace(Throwable throwable) {
        Log.e(TAG, "", throwable);
    }

    public static void printStackTraceOnly(Throwable throwable) {
        Log.w(TAG, throwable);
    }
}
