/*
 * Declares the HeyTap push client's operations for an implementation to supply. Registration takes
 * an app key and secret, optional JSON extras and an ICallBackResultService for the outcome; there
 * are also unregister, pause and resume. Notification settings are read or set through callback
 * interfaces, and quiet hours are given as week days plus a start and end hour and minute. Message
 * events (arrived, shown, clicked, opened, revoked, silent) are reported as JSONObject.
 * getRegisterId returns nothing, while getRegistrationId returns the id as a string.
 */
package unnamed;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.msp.push.callback.IGetAppNotificationCallBackService;
import com.heytap.msp.push.callback.ISetAppNotificationCallBackService;

import java.util.List;

import org.json.JSONObject;

/** HeyTap (OPPO) push's calls. It shared the name PushService with the interface VivoPushServiceImpl implements, which keeps it. */
public interface HeytapPushService {

    /**
     * 注册PUSH
     */
    void register(Context context, String appKey, String appSecret, ICallBackResultService callback);

    /**
     * 注册PUSH（附带额外参数）
     */
    void register(Context context, String appKey, String appSecret, JSONObject extras, ICallBackResultService callback);

    /**
     * 取消push的注册
     *
     */
    void unRegister();

    /**
     * 恢复 Push 能力
     *
     */
    void resumePush();

    /**
     * 暂停 Push 能力
     *
     */
    void pausePush();

    /**
     * 清理所有通知
     *
     */
    void clearNotification();

    /**
     * Deprecated, as are setPushMode, reportEventMessage and reportPushMessage. Implementations
     * must still provide it.
     */
    @Deprecated
    void resetPush();

    /**
     * 设置别名
     *
     */
    void setAlias(String alias);

    /**
     * Deprecated, yet still part of the interface, so every implementation supplies it.
     */
    @Deprecated
    void setPushMode(int mode);

    /**
     * 开关应用推送功能
     *
     */
    void setNotificationCallback(ISetAppNotificationCallBackService callback);

    /**
     * 获取应用推送通知状态
     *
     */
    void getNotificationStatus(IGetAppNotificationCallBackService callback);

    /**
     * 检测设备推送可用
     *
     */
    void checkPush();

    /**
     * 获取RegisterId
     *
     */
    void getRegisterId();

    /**
     * 获取RegisterId
     *
     */
    String getRegistrationId();

    /**
     * 权限检查
     *
     */
    void requestNotificationPermission();

    /**
     * 设置推送时间（包含透传）
     *
     */
    void setPushTimeExt(List<Integer> weekDays, int startHour, int startMinute, int endHour, int endMinute, JSONObject extras);

    /**
     * 设置推送时间
     *
     */
    void setPushTimeLevel(List<Integer> weekDays, int startHour, int startMinute, int endHour, int endMinute);

    /**
     * 跳转到系统设置页
     *
     */
    void gotoNotificationSettings();

    /**
     * 设置推送消息点击回调
     *
     */
    void setNotificationStatusCallback(ISetAppNotificationCallBackService callback);

    /**
     * 支持应用开发者手动上报Push消息事件
     *
     */
    @Deprecated
    void reportEventMessage(int eventType, JSONObject message);

    /**
     * 上报 Push 消息到达事件
     *
     */
    void reportArrivedMessage(JSONObject message);

    /**
     * 上报 Push 消息通知栏展示事件
     *
     */
    void reportShowNotificationMessage(JSONObject message);

    /**
     * 上报 Push 消息点击事件
     *
     */
    void reportClickNotificationMessage(JSONObject message);

    /**
     * 上报 Push 消息开放事件
     *
     */
    void reportOpenMessage(JSONObject message);

    /**
     * 上报 Push 消息状态
     *
     */
    void reportMessageStatus(JSONObject message);

    /**
     * 上报 Push 消息状态
     *
     */
    void reportMessageArrivedStatus(JSONObject message);

    /**
     * 上报 Push 信息
     *
     */
    @Deprecated
    void reportPushMessage(JSONObject message);

    /**
     * 上报 Push 消息撤回事件
     *
     */
    void reportMessageRevoke(JSONObject message);

    /**
     * 上报 Push 透传消息
     *
     */
    void reportSilentMessage(JSONObject message);
}
