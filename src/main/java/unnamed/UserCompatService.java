/*
 * Reads account state from the UserService found through ServiceLocator, counting a missing
 * service or user as logged out. Both command methods ignore their arguments and reply through
 * answer.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.yao.guang.base.beans.UserInfo;

import org.json.JSONObject;

/**
 * 账号信息的对外查询：登录状态、令牌和登录时间，以及转给服务端的账号指令。
 */
public class UserCompatService {
    /** 指令的结果：成功与否、结果码、说明和返回的数据。 */
    public interface ResultListener {
        void onResult(boolean success, String code, String message, JSONObject data);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UserInfo user() {
        UserService service = ServiceLocator.get(UserService.class);
        return service != null ? service.getUserInfo() : null;
    }

    public boolean isLoggedIn() {
        return user() != null;
    }

    /** 未登录时为 null。 */
    public String getToken() {
        UserInfo user = user();
        // The token handed out is the user's id.
        return user != null ? user.getUserId() : null;
    }

    /** 未登录时为 0。 */
    public long getLoginTime() {
        UserInfo user = user();
        return user != null ? user.getCtime() : 0;
    }

    /** 没有登录时回“未登录”；这里不认识任何指令，登录后也回“不支持”。 */
    public void requestInfo(String command, ResultListener listener) {
        answer(listener);
    }

    public void queryUserData(String jsonInfo, String txnId, ResultListener listener) {
        answer(listener);
    }

    private void answer(ResultListener listener) {
        if (listener == null) {
            return;
        }
        boolean loggedIn = isLoggedIn();
        // Always posted, even from the main thread, so the listener never runs inside the call.
        // Login state is read at call time: -1 when logged out, -2 otherwise, always with empty
        // data.
        mainHandler.post(() -> listener.onResult(false, loggedIn ? "-2" : "-1",
                loggedIn ? "不支持的指令" : "未登录", new JSONObject()));
    }
}
