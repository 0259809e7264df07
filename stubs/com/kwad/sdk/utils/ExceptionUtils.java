// Stand-in for the Kuaishou ad SDK's ExceptionUtils.
package com.kwad.sdk.utils;

import android.util.Log;

public final class ExceptionUtils {
    public static String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
