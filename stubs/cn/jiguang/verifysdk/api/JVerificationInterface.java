// Stand-in for JVerification one-tap login: the carrier service is not reachable here, so one-tap login reports
// that it is unavailable and the app's SMS login runs.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {
    /** The SDK's code for "pre-login failed" / "login failed". */
    private static final int PRE_LOGIN_FAILED = 7001;
    private static final int LOGIN_FAILED = 6001;
    private static final String UNAVAILABLE = "one-tap login is not available";

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void clearPreLoginCache(Context context) {
    }

    /**
     * The timeout is ignored and no carrier is contacted; both calls always answer failure on a
     * later main-thread turn, and checkVerifyEnable is fixed at false.
     */
    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(PRE_LOGIN_FAILED, UNAVAILABLE, "", ""));
    }

    public static void loginAuth(Context context, int timeout, VerifyListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(LOGIN_FAILED, "", ""));
    }
}
