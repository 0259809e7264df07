/*
 * Lazy singleton over the application context. queryLogout and restoreAccount each create an
 * AccountNetService, update the shared userLogout flag from the reply, then pass the outcome on.
 * checkLogout chains a query into DebugConfig.showLogoutTip.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * 账号是否已在别处注销：向账号服务查询，查到已注销时打开注销提示页；也可以恢复账号。
 * 查询失败时按未注销处理。
 */
public class LogoutChecker {
    /** 查询结果：true 表示账号已注销。 */
    public interface LogoutCallback {
        void onResult(boolean loggedOut);
    }

    private static volatile LogoutChecker instance;
    private final Context context;
    private volatile boolean userLogout;

    private LogoutChecker(Context context) {
        // Keeping the application context means the singleton holds no activity, whichever context
        // created it.
        this.context = context.getApplicationContext();
    }

    public static LogoutChecker getInstance(Context context) {
        if (instance == null) {
            synchronized (LogoutChecker.class) {
                // Only the first call's context is used; later arguments are ignored once the
                // instance exists.
                if (instance == null) {
                    instance = new LogoutChecker(context);
                }
            }
        }
        return instance;
    }

    public static LogoutChecker getInstance(Activity activity) {
        return getInstance((Context) activity);
    }

    public void queryLogout(LogoutCallback callback) {
        new AccountNetService(context).checkAccountStatus(response -> {
            // A null reply, or one without logout, counts as not logged out; the flag is updated
            // before the callback runs.
            userLogout = response != null && response.optBoolean("logout", false);
            if (callback != null) {
                callback.onResult(userLogout);
            }
        }, error -> {
            if (callback != null) {
                // A failed query leaves userLogout as it was, though the callback hears false.
                callback.onResult(false);
            }
        });
    }

    /** 已注销时打开注销提示页。 */
    public void checkLogout(Activity activity) {
        queryLogout(loggedOut -> DebugConfig.showLogoutTip(activity, loggedOut));
    }

    /** 最近一次查询的结果。 */
    public boolean isUserLogout() {
        return userLogout;
    }

    public void restoreAccount(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        new AccountNetService(context).restoreAccount(response -> {
            // A successful restore clears the flag before the listener runs.
            userLogout = false;
            if (listener != null) {
                listener.onResponse(response);
            }
        }, error -> {
            if (errorListener != null) {
                errorListener.onErrorResponse(error);
            }
        });
    }
}
