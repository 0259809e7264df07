/*
 * One process-wide timeout shared by all loaders. It holds 10,000 ms until setTimeout replaces it,
 * and it is volatile, so a value set on one thread is seen by loaders on others.
 */
package unnamed;

/**
 * 单个广告源加载的超时（毫秒），接入方可在初始化参数里改。
 */
public class AdLoadTimeout {
    public static final long DEFAULT_TIMEOUT = 10_000L;
    private static final AdLoadTimeout INSTANCE = new AdLoadTimeout();
    private volatile long timeout = DEFAULT_TIMEOUT;

    public static AdLoadTimeout getInstance() {
        return INSTANCE;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public long getTimeout() {
        return timeout;
    }
}
