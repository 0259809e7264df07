/*
 * Gives out one Channel per ad platform name and creates it on first request. The method is
 * synchronized, so concurrent callers for the same platform get the same Channel and share its
 * limit.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 按广告源分的请求通道，每个广告源一个。
 */
public class ChannelManager {
    private final Map<String, Channel> channels = new HashMap<>();

    public synchronized Channel getChannel(AdLoader loader) {
        String name = loader.getPlatform();
        Channel channel = channels.get(name);
        if (channel == null) {
            channel = new Channel(name);
            channels.put(name, channel);
        }
        return channel;
    }
}
