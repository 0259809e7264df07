/*
 * Account facade over a lazily built UserInfoManager: getUserInfo reads its current user.
 * createAccount asks the manager for user info and fans the outcome out to every registered
 * UserInfoCallback before the caller's own listener. loadUserInfo is the same call, and the
 * attribution source is only stored here.
 */
package unnamed;

import com.android.volley.Response;
import com.yao.guang.base.beans.UserInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * SDK 账号：当前用户信息、登录（创建账号）和用户信息的监听，用户信息由 UserInfoManager 维护。
 */
public class UserService {
    private UserInfoManager manager;
    private String attributionSource;
    /**
     * Copy-on-write lets callbacks be added during a fan-out that does not see them; adding one
     * twice calls it twice.
     */
    private final List<UserInfoCallback> userInfoCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Synchronized so that concurrent first calls build a single manager from
     * DebugConfig.getApp().
     */
    private synchronized UserInfoManager manager() {
        if (manager == null) {
            manager = new UserInfoManager(DebugConfig.getApp());
        }
        return manager;
    }

    public UserInfo getUserInfo() {
        return manager().currentUserInfo;
    }

    public void setAttributionSource(String source) {
        this.attributionSource = source;
    }

    public String getAttributionSource() {
        return attributionSource;
    }

    /** 登录（没有账号时由服务端创建），结果告诉 listener 和已登记的用户信息监听。 */
    public void createAccount(Response.Listener<UserInfo> listener, Response.ErrorListener errorListener) {
        manager().requestUserInfo(userInfo -> {
            for (UserInfoCallback callback : userInfoCallbacks) {
                callback.onSuccess(userInfo);
            }
            if (listener != null) {
                listener.onResponse(userInfo);
            }
        }, error -> {
            for (UserInfoCallback callback : userInfoCallbacks) {
                callback.onFail(error != null ? error.getMessage() : null);
            }
            if (errorListener != null) {
                errorListener.onErrorResponse(error);
            }
        });
    }

    public void loadUserInfo(Response.Listener<UserInfo> listener, Response.ErrorListener errorListener) {
        createAccount(listener, errorListener);
    }

    public void addUserInfoCallback(UserInfoCallback callback) {
        if (callback != null) {
            userInfoCallbacks.add(callback);
        }
    }
}
