/*
 * A single callback, handed the activity in which login is needed.
 */
package unnamed;

import android.app.Activity;

/**
 * 需要登录时由接入方接管：返回 true 表示接入方自己处理了登录。
 */
public interface LoginInterceptor {
    boolean onLoginRequired(Activity activity);
}
