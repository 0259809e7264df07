/*
 * Fans one account result out to listeners on the caller's thread. dispatch calls the main
 * callback from setCallback first, then each registered callback in the order it was added.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.base.beans.UserInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 账号结果的监听：一个主监听和按场景登记的监听，账号结果出来时都通知到。
 */
public class AccountCallbackService {
    private volatile AccountCallback callback;
    private final List<AccountCallback> registered = new CopyOnWriteArrayList<>();

    public void setCallback(AccountCallback callback) {
        this.callback = callback;
    }

    public void register(Context context, int scene, AccountCallback callback) {
        if (callback != null) {
            // Null callbacks are dropped, and a callback added twice is called twice on each
            // dispatch.
            registered.add(callback);
        }
    }

    public void dispatch(UserInfo userInfo) {
        AccountCallback main = callback;
        if (main != null) {
            main.onAccountResult(userInfo);
        }
        for (AccountCallback each : registered) {
            each.onAccountResult(userInfo);
        }
    }
}
