/*
 * Holds one session's tag and start time and joins them into an id: tag "a" with time 5 gives
 * "a_5".
 */
package unnamed;

/**
 * 一次使用会话：会话标记和开始时间。
 */
public class SessionInfo {
    public final String tag;
    public final long time;

    public SessionInfo(String tag, long time) {
        this.tag = tag;
        this.time = time;
    }

    public String getSessionId() {
        return tag + "_" + time;
    }
}
