/*
 * Logs the user in once, keeps the result in memory and in MMKV, and passes it to waiting callers.
 * requestUserInfo answers from memory when it can. Otherwise the first caller queues its listeners
 * and either reuses a cached copy saved within 30 minutes or calls api.login, while later callers
 * only join the queue. Login success goes through updateUserInfo, and login failure falls back to
 * the cache or reports the error; both paths notify and clear the queues and notify the login
 * listeners. The WeChat binding calls replace and re-cache the stored user, and ctime and
 * secondAttributionTime are loaded from MMKV at construction and saved by their setters.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.yao.guang.base.beans.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class UserInfoManager {

    public long ctime;
    public long secondAttributionTime;
    public boolean bindWeixinFlag;
    public boolean bindAliFlag;
    public UserInfo currentUserInfo;
    /**
     * Set only when login fails with no cached user; addLoginListener then answers new listeners
     * with onFail at once.
     */
    public boolean loginFailed = false;

    public static final String KEY_USER_INFO = "USER_INFO";
    public static final String KEY_USER_INFO_CTIME = "USER_INFO_CTIME";
    public static final String KEY_SECOND_ATTRIBUTION_TIME = "USER_SECOND_ATTRIBUTION_TIME";
    public static final String KEY_USER_INFO_BEAN = "USER_INFO_BEAN";
    public static final String KEY_USER_INFO_BEAN_LAST_TIME = "USER_INFO_BEAN_LAST_TIME";

    public final UserInfoApi api;
    /**
     * A request starts a new login only when both lists are empty, so the lists also mark that a
     * login is in flight.
     */
    public final List<Response.Listener<UserInfo>> successCallbacks;
    public final List<Response.ErrorListener> failCallbacks;
    /**
     * Unlike the two queues, these listeners stay registered after being notified, so each one
     * hears every later login result.
     */
    public List<UserInfoCallback> loginListeners;
    /**
     * True after a login was answered from the cache; refreshUserInfo uses it to run one network
     * login afterwards.
     */
    public boolean fromCache = false;

    public UserInfoManager(Context context) {
        api = new UserInfoApi(context);
        successCallbacks = new CopyOnWriteArrayList<>();
        failCallbacks = new CopyOnWriteArrayList<>();
        MMKV mmkv = MmkvProvider.getMmkv(KEY_USER_INFO);
        ctime = mmkv.decodeLong(KEY_USER_INFO_CTIME);
        secondAttributionTime = mmkv.decodeLong(KEY_SECOND_ATTRIBUTION_TIME);
        loginListeners = new CopyOnWriteArrayList<>();
    }

    /**
     * If both listeners are null on the first call, the queues stay empty, so a second call starts
     * another login instead of waiting.
     */
    public void requestUserInfo(Response.Listener<UserInfo> s, Response.ErrorListener f) {
        if (currentUserInfo != null) {
            if (s != null) {
                s.onResponse(this.currentUserInfo);
            }
            return;
        }
        if (successCallbacks.isEmpty() && failCallbacks.isEmpty()) {
            if (s != null) {
                successCallbacks.add(s);
            }
            if (f != null) {
                failCallbacks.add(f);
            }
            // 判断用户缓存防抖
            if (!DebugConfig.isDebug()) {
                UserInfo bean = readCachedUserInfo();
                MMKV mmkv = MmkvProvider.getMmkv(KEY_USER_INFO);
                long lastTime = mmkv.decodeLong(KEY_USER_INFO_BEAN_LAST_TIME);
                // 1000 * 60 * 30 is 1,800,000 ms: a copy saved 20 minutes ago is reused, one saved
                // 40 minutes ago goes to the network. The cached path does not rewrite the save
                // time, so the window counts from the last save.
                if (bean != null && (System.currentTimeMillis() - lastTime) < 1000 * 60 * 30) {
                    AdLog.info(null, "登录防抖，使用缓存");
                    fromCache = true;
                    updateUserInfo(bean, true);
                    return;
                }
            }
            // Reset so that addLoginListener does not report an earlier failure while this login
            // runs.
            loginFailed = false;
            api.login(this::onLoginSuccess, this::onLoginError);
        } else {
            if (s != null) {
                successCallbacks.add(s);
            }
            if (f != null) {
                failCallbacks.add(f);
            }

            AdLog.info(null, "登录中,等待回调");
        }
    }

    /**
     * Runs at most one network login per cache hit. The result updates the in-memory user and
     * flags but is neither re-cached nor sent to listeners, and errors are dropped.
     */
    public void refreshUserInfo() {
        if (fromCache) {
            fromCache = false;
            api.login(this::applyUserInfo, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // ignore
                }
            });
        }
    }

    private void applyUserInfo(JSONObject response) {
        UserInfo info = JSON.parseObject(response.toString(), UserInfo.class);
        if (info != null) {
            currentUserInfo = info;
            bindWeixinFlag = info.isBindWeixinFlag();
            bindAliFlag = currentUserInfo.isBindAliFlag();
            DateUtil.saveTimeStamp(currentUserInfo.getCurrentTimeStamp());
        }
    }

    /**
     * Any cached copy is used here regardless of its age; the failure is reported only when
     * readCachedUserInfo finds none.
     */
    private void onLoginError(VolleyError error) {
        UserInfo bean = readCachedUserInfo();
        if (bean != null) {
            updateUserInfo(bean, true);
        } else {
            loginFailed = true;
            AttributionManager.getInstance().onPrivacyResult(false);
            // Copied before clearing so these listeners are still notified after the queues are
            // emptied.
            List<Response.ErrorListener> pendingFails = new ArrayList<>(failCallbacks);
            // Cleared before notifying so a request made from a callback starts a fresh login.
            successCallbacks.clear();
            failCallbacks.clear();
            for (Response.ErrorListener f : pendingFails) {
                if (f != null) {
                    f.onErrorResponse(error);
                }
            }
            if (loginListeners != null) {
                for (UserInfoCallback listener : loginListeners) {
                    // getMessage can be null, so listeners must accept a null reason.
                    listener.onFail(error.getMessage());
                }
            }
        }
        // The cached path is cleared by updateUserInfo, so the next requestUserInfo starts a
        // fresh login.
    }

    private void onLoginSuccess(JSONObject response) {
        UserInfo info = JSON.parseObject(response.toString(), UserInfo.class);
        updateUserInfo(info, false);
    }

    /**
     * A fresh user also records its timestamp, dispatches the login event, persists ctime and
     * rewrites the cache. A cached user skips these, so the cache save time stays put. If info is
     * null, queued success listeners get no call and login listeners receive onSuccess(null).
     */
    public final void updateUserInfo(UserInfo info, boolean fromCache) {
        currentUserInfo = info;
        if (currentUserInfo != null) {
            AttributionManager.getInstance().onPrivacyResult(true);
            bindWeixinFlag = currentUserInfo.isBindWeixinFlag();
            bindAliFlag = currentUserInfo.isBindAliFlag();
            if (!fromCache) {
                DateUtil.saveTimeStamp(currentUserInfo.getCurrentTimeStamp());
                LoginEventDispatcher.dispatchLogin();
                setCtime(currentUserInfo.getCtime());
                saveUserInfoToCache(currentUserInfo);
            }
            ScenesdkUserManager.getInstance().flushPendingUpdate();
            for (Response.Listener<UserInfo> s : successCallbacks) {
                if (s != null) {
                    s.onResponse(currentUserInfo);
                }
            }
        }
        // Cleared in every case so the next requestUserInfo is not treated as waiting on a
        // finished login.
        successCallbacks.clear();
        failCallbacks.clear();
        if (loginListeners != null) {
            for (UserInfoCallback listener : loginListeners) {
                listener.onSuccess(this.currentUserInfo);
            }
        }
    }


    /**
     * 更新 antiy_id
     */
    public void updateAntiyId(String ttagId, Response.Listener<JSONObject> s, Response.ErrorListener f) {
        // f must be non-null, since it is called without a check when no user is loaded;
        // updateDigitalUnionId has the same rule.
        if (currentUserInfo == null) {
            f.onErrorResponse(new VolleyError("未登陆、或登陆失败时，不更新字段"));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("antiy_id", ttagId);
        api.updateProfile(params, s, f);
    }

    /**
     * 更新 digital_union_id
     */
    public void updateDigitalUnionId(String ttagId, Response.Listener<JSONObject> s, Response.ErrorListener f) {
        if (currentUserInfo == null) {
            f.onErrorResponse(new VolleyError("未登陆、或登陆失败时，不更新字段"));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("digital_union_id", ttagId);
        api.updateProfile(params, s, f);
    }

    /**
     * E.g. with secondAttributionTime 0 and ctime 500 the result is 500; any positive
     * secondAttributionTime wins.
     */
    public long getAttributionTime() {
        return secondAttributionTime > 0 ? secondAttributionTime: ctime;
    }

    /**
     * 绑定微信
     */
    public void bindWeChat(String unionId, String openId, String appId, String code) {
        // The flag comes from the last user info applied, so a user not yet loaded counts as
        // unbound.
        if (this.bindWeixinFlag) {
            AdLog.info("ygsdk_USER", "bindWeChat : 已绑定过");
            return;
        }
        api.bindWeChatInfo(unionId, openId, appId, code, this::onBindWeChatSuccess, UserInfoManager::onBindWeChatError);
    }

    /**
     * The parsed user replaces the current one even when its bind flag is false; this method only
     * raises bindWeixinFlag, never lowers it.
     */
    private void onBindWeChatSuccess(JSONObject response) {
        AdLog.info("ygsdk_USER", "bindWeChat response : " + response);
        currentUserInfo = JSON.parseObject(response.toString(), UserInfo.class);
        saveUserInfoToCache(currentUserInfo);
        setCtime(currentUserInfo.getCtime());
        if (currentUserInfo != null && currentUserInfo.isBindWeixinFlag()) {
            this.bindWeixinFlag = true;
        }
    }

    public static void onBindWeChatError(VolleyError error) {
        AdLog.error("ygsdk_USER", "bindWeChat fail : " + error.getMessage());
    }

    public void bindWeChatToAccount(WeChatAuth auth, Response.Listener<UserInfo> s, Response.ErrorListener f) {
        if (auth == null) {
            if (f != null) {
                f.onErrorResponse(new VolleyError("接口请求参数为空"));
            }
            return;
        }
        WeChatAuth.WeChatToken token = auth.getToken();
        // A missing token sends empty open and union ids instead of failing.
        String openId = token != null ? token.getOpenId() : "";
        String unionId = token != null ? token.getUnionId() : "";
        api.bindWeChatInfo(unionId, openId, auth.getAppId(), auth.getCode(), (response -> onBindWeChatInfoSuccess(s, response)), (error -> onBindWeChatInfoError(f, error)));
    }


    /**
     * Same update as onBindWeChatSuccess, after which the new user goes to the caller's listener.
     */
    private void onBindWeChatInfoSuccess(Response.Listener<UserInfo> s, JSONObject response) {
        AdLog.info("ygsdk_USER", "bindWeChatInfoToAccount response : " + response);
        currentUserInfo = JSON.parseObject(response.toString(), UserInfo.class);
        saveUserInfoToCache(currentUserInfo);
        setCtime(currentUserInfo.getCtime());
        if (currentUserInfo != null && currentUserInfo.isBindWeixinFlag()) {
            this.bindWeixinFlag = true;
        }
        if (s != null) {
            s.onResponse(currentUserInfo);
        }
    }

    public static void onBindWeChatInfoError(Response.ErrorListener f, VolleyError error) {
        AdLog.error("ygsdk_USER", "bindWeChatInfoToAccount fail : " + error.getMessage());
        if (f != null) {
            f.onErrorResponse(error);
        }
    }

    /**
     * Only reports the result to the caller; the stored user and cache are left untouched.
     */
    public void fetchWxUserInfo(Response.Listener<UserInfo> s, Response.ErrorListener f) {
        api.fetchWxUserInfo((response -> notifyUserInfo(s, response)),(error -> onWxUserInfoError(s, f, error)));
    }

    public static void notifyUserInfo(Response.Listener<UserInfo> s, JSONObject response) {
        if (s != null) {
            UserInfo info = JSON.parseObject(response.toString(), UserInfo.class);
            s.onResponse(info);
        }
    }

    /**
     * The error listener is called only when a success listener was also given; with s null the
     * error is dropped without a log.
     */
    public static void onWxUserInfoError(Response.Listener<UserInfo> s, Response.ErrorListener f, VolleyError error) {
        if (s != null) {
            AdLog.warn("ygsdk_USER", "queryWxUserInfo error : " + error.getMessage());
            if (f != null) {
                f.onErrorResponse(error);
            }
        }
    }

    /**
     * The device id is stamped on the caller's thread and changes the passed object. The JSON and
     * save time are written in the task given to ThreadUtil.execute, so the save time is when that
     * task runs.
     */
    public final void saveUserInfoToCache(UserInfo info) {
        info.setDeviceId(DebugConfig.getDeviceId(DebugConfig.getApp()));
        ThreadUtil.execute(() -> {
            MMKV mmkv = MmkvProvider.getMmkv(KEY_USER_INFO);
            mmkv.encode(KEY_USER_INFO_BEAN, JSON.toJSONString(info));
            mmkv.encode(KEY_USER_INFO_BEAN_LAST_TIME, System.currentTimeMillis());
        });
    }

    public final UserInfo readCachedUserInfo() {
        try {
            MMKV mmkv = MmkvProvider.getMmkv(KEY_USER_INFO);
            String userString = mmkv.decodeString(KEY_USER_INFO_BEAN);
            if (!TextUtils.isEmpty(userString)) {
                UserInfo bean = JSON.parseObject(userString, UserInfo.class);
                // A copy saved under another device id is rejected; one with no device id is
                // accepted.
                if (TextUtils.isEmpty(bean.getDeviceId())
                        || bean.getDeviceId().equals(DebugConfig.getDeviceId(DebugConfig.getApp()))) {
                    // The stored timestamp is replaced with the current time, so callers do not
                    // see the time of the save.
                    bean.setCurrentTimeStamp(System.currentTimeMillis());
                    return bean;
                }
            }
        } catch (Exception e) {
            // ignore
        }
        // Missing or empty data, a parse failure, or any exception while reading all give null.
        return null;
    }

    public boolean isWeixinBound() {
        return bindWeixinFlag;
    }

    public UserInfo getUserInfo() {
        return currentUserInfo;
    }

    public long getCtime() {
        return ctime;
    }

    /**
     * Changes only the in-memory user, with nothing written to MMKV, and the call is ignored while
     * no user is loaded.
     */
    public void setAliUserId(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            if (currentUserInfo != null) {
                currentUserInfo.setAliUserId(userId);
                currentUserInfo.setBindAliFlag(true);
                bindAliFlag = true;
            }
        }
    }

    public boolean isAliBound() {
        return bindAliFlag;
    }

    /**
     * Zero is ignored so a response without a ctime does not overwrite the persisted value;
     * setSecondAttributionTime follows the same rule.
     */
    public final void setCtime(long ctime) {
        if (ctime == 0) {
            return;
        }
        this.ctime = ctime;
        MMKV mmkv = MmkvProvider.getMmkv(KEY_USER_INFO);
        mmkv.encode(KEY_USER_INFO_CTIME, this.ctime);
    }

    public void setSecondAttributionTime(long time) {
        if (time == 0) {
            return;
        }
        secondAttributionTime = time;
        MMKV mmkv = MmkvProvider.getMmkv(KEY_USER_INFO);
        mmkv.encode(KEY_SECOND_ATTRIBUTION_TIME, secondAttributionTime);
    }

    /**
     * Listeners added after a result are answered once and not stored; only those added while no
     * result exists join loginListeners.
     */
    public void addLoginListener(UserInfoCallback listener) {
        if (currentUserInfo != null) {
            listener.onSuccess(currentUserInfo);
        } else if (loginFailed) {
            listener.onFail("登录失败,请检查网络");
        } else if (loginListeners != null) {
            loginListeners.add(listener);
        }
    }

}
