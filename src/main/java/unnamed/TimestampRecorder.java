package unnamed;

/**
 * 记下归因服务返回的服务器时间，此后按它校准“现在”。
 */
public class TimestampRecorder {
    private TimestampRecorder() {
    }

    public static void record(long serverTimeMillis) {
        DateUtil.saveTimeStamp(serverTimeMillis);
    }
}
