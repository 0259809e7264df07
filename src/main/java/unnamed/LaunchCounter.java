/*
 * Process-wide singleton that counts app launches and tracks whether a predict profile flag has
 * been uploaded, persisting each value in the "USER" MMKV store. The constructor restores both
 * counters and the flag; incrementOperationCount adds to the main count on every call, while
 * recordInnerOperation is guarded by operationRecorded so repeat calls in the same process are
 * skipped. getStartupCount prefers the main count and falls back to the inner one. requestPredict
 * sends the flag through StatisticsDataApi, whose callbacks persist success or clear the flag on
 * error.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public final class LaunchCounter {

    public static final String OPERATION_COUNT_KEY = "KEY_OPERATION_COUNT";
    public static final String OPERATION_COUNT_MUSTANG_KEY = "KEY_OPERATION_COUNT_MUSTANG";

    public static final String UPLOAD_PREDICT_KEY = "KEY_UPLOAD_PREDICT";

    // 启动次数
    public final AtomicLong operationCount = new AtomicLong(0);

    // 启动次数-内部
    public final AtomicLong operationCountInner = new AtomicLong(0);

    // 每次启动只记一次
    public final AtomicBoolean operationRecorded = new AtomicBoolean(false);

    // 是否已上传预测用户属性
    public final AtomicBoolean uploadPredict = new AtomicBoolean(false);

    /**
     * Restores persisted values, defaulting to 0 and false on first run.
     */
    public LaunchCounter() {
        MMKV sp_default = MmkvProvider.getMmkv("USER");
        operationCount.set(sp_default.decodeLong(OPERATION_COUNT_KEY, 0L));
        uploadPredict.set(sp_default.decodeBool(UPLOAD_PREDICT_KEY, false));
        operationCountInner.set(sp_default.decodeLong(OPERATION_COUNT_MUSTANG_KEY, 0L));
    }

    public static LaunchCounter getInstance() {
        return Holder2.getInstance();
    }

    /**
     * Static so it can be passed as a method reference; it writes through the singleton and
     * persists true.
     */
    public static void onPredictSuccess(JSONObject response) {
        getInstance().setUploadPredict(true);
    }

    /**
     * Clears only the in-memory flag; nothing is persisted here, so a later requestPredict can
     * send again.
     */
    private void onPredictError(VolleyError error) {
        uploadPredict.set(false);
    }

    /**
     * 触发一次预测请求，成功后标记为已上传
     */
    public void requestPredict() {
        // 如果还没有上报过
        if (!getInstance().isPredictUploaded()) {
            // 上报中
            uploadPredict.set(true);
            JSONObject params2 = new JSONObject();
            try {
                params2.put("is_predict", true);
                StatisticsDataApi.getInstance().profileSetOnce(params2, LaunchCounter::onPredictSuccess, this::onPredictError);
            } catch (JSONException e) {
                // A JSONException from put is rethrown unchecked.
                throw new RuntimeException(e);
            }
        }
    }

    public long getOperationCount() {
        AdLog.debug("ygsdk_USER", "获取启动次数：" + operationCount);
        return operationCount.get();
    }

    /**
     * For example a main count of 0 with an inner count of 3 returns 3, while a main count of 2
     * returns 2 whatever the inner count is.
     */
    public long getStartupCount() {
        // operationCount大于0时优先使用，否则使用operationCountInner
        long OPERATION_COUNT = operationCount.get();
        if (OPERATION_COUNT > 0) {
            AdLog.debug("ygsdk_USER", "获取启动次数-内部：优先使用operationCount=" + OPERATION_COUNT);
            return OPERATION_COUNT;
        }
        long operationCountInnerInt = operationCountInner.get();
        AdLog.debug("ygsdk_USER", "获取启动次数-内部：operationCount小于1，使用operationCountInner=" + operationCountInnerInt);
        return operationCountInnerInt;
    }

    public void recordInnerOperation() {
        if (operationRecorded.get()) {
            return;
        }
        operationRecorded.set(true);
        long newCount = operationCountInner.incrementAndGet();
        MmkvProvider.getMmkv("USER").encode(OPERATION_COUNT_MUSTANG_KEY, newCount);
        AdLog.debug("ygsdk_USER", "记录启动次数-内部：" + newCount);
    }

    public void incrementOperationCount() {
        // Every call increments and persists, with no once-per-launch guard.
        long newCount = operationCount.incrementAndGet();
        MmkvProvider.getMmkv("USER").encode(OPERATION_COUNT_KEY, newCount);
        AdLog.debug("ygsdk_USER", "增加当前用户启动次数：" + newCount);
    }

    public void setUploadPredict(boolean uploadPredict) {
        this.uploadPredict.set(uploadPredict);
        MmkvProvider.getMmkv("USER").encode(UPLOAD_PREDICT_KEY, uploadPredict);
        AdLog.debug("ygsdk_USER", "已上传自动算法策略用户属性");
    }

    public boolean isPredictUploaded() {
        return uploadPredict.get();
    }

    /**
     * INSTANCE is created when Holder2 is first used, which happens through getInstance.
     */
    public static class Holder2 {
        public static final LaunchCounter INSTANCE = new LaunchCounter();

        public static LaunchCounter getInstance() {
            return Holder2.INSTANCE;
        }
    }
}
