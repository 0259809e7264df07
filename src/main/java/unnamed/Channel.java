/*
 * Limits how many code slots of one ad source can be requesting at once. canRequest reserves a
 * slot keyed by the loader's unique key, and addLoader frees it. The limit is read from
 * ConfigManager again on every call, so a config change applies to the next request.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.Set;

/**
 * 一个广告源的请求通道：同时在请求中的代码位不超过瀑布流的并行数（waterfallParallelNum.baseCount，
 * 未配置或为 0 时不限）。代码位有结果或超时后移出通道。
 */
public class Channel {
    private final String channelName;
    private final Set<String> requesting = new HashSet<>();

    public Channel(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    /** 通道还有空位时占用一个并返回 true。 */
    public synchronized boolean canRequest(AdLoader loader) {
        int limit = parallelLimit();
        // A loader that already holds a slot passes again without being counted twice. With a
        // limit of 2 and A and B requesting, A passes but C is refused.
        if (limit > 0 && requesting.size() >= limit && !requesting.contains(loader.getUniqueKey())) {
            return false;
        }
        requesting.add(loader.getUniqueKey());
        return true;
    }

    /** 代码位有了结果（forced 为填充成功）或超时：移出通道。 */
    public synchronized void addLoader(AdLoader loader, boolean forced) {
        // Removing a key that holds no slot does nothing.
        requesting.remove(loader.getUniqueKey());
    }

    private static int parallelLimit() {
        PositionConfig config = ConfigManager.getPositionConfig();
        // A missing config or parallel setting gives 0, which canRequest treats as no limit.
        return config != null && config.waterfallParallelNum != null ? config.waterfallParallelNum.baseCount : 0;
    }
}
