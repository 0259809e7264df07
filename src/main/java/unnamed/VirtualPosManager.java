/*
 * Process-wide registry mapping each virtual position id to its host AdWorker. All methods
 * synchronize on the single instance, so checks and updates never interleave.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 共享虚拟位：同一个虚拟位同时只让一个 AdWorker（宿主）去加载，其余的等它的结果。
 */
public class VirtualPosManager {
    private static final VirtualPosManager INSTANCE = new VirtualPosManager();

    private final Map<String, AdWorker> hosts = new HashMap<>();

    public static VirtualPosManager getInstance() {
        return INSTANCE;
    }

    /**
     * 另一个未销毁的 AdWorker 正在为这个虚拟位加载时返回 true；否则记 worker 为宿主并返回 false。
     */
    public synchronized boolean isLoadingFor(String vAdPosId, AdWorker worker) {
        AdWorker host = hosts.get(vAdPosId);
        if (host != null && host != worker && !host.isDestroyed()) {
            return true;
        }
        // A destroyed host is replaced, and a host asking again stays host. A gets false and
        // becomes host; B then gets true until A is destroyed.
        hosts.put(vAdPosId, worker);
        return false;
    }

    /**
     * worker 不是任何虚拟位的宿主时返回 true，它的广告这时可以回收；宿主的广告还要给同虚拟位的其他请求用。
     */
    public synchronized boolean isHosting(AdWorker worker) {
        return !hosts.containsValue(worker);
    }

    /** worker 不再做任何虚拟位的宿主。 */
    public synchronized void removeWorker(AdWorker worker) {
        hosts.values().removeIf(host -> host == worker);
    }
}
