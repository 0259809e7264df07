/*
 * Lazily created singleton that holds the channel string. Each setChannel stores the value and
 * then merges a one-key "channel" object into the statistics profile, so the profile follows the
 * latest value set.
 */
package unnamed;

import android.app.Application;

/**
 * 主进程里 SDK 各模块共用的运行参数，目前是渠道：设置后写回 SDK 配置并通知统计。
 */
public class ProcessInitializer {
    private static volatile ProcessInitializer instance;
    private volatile String channel;

    public static ProcessInitializer getInstance(Application application) {
        // The volatile field lets this unlocked check see a fully built instance, and the second
        // check inside the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (ProcessInitializer.class) {
                if (instance == null) {
                    instance = new ProcessInitializer();
                }
            }
        }
        return instance;
    }

    public void setChannel(String channel) {
        this.channel = channel;
        StatisticsDataApi.getInstance().mergeIntoProfile(channelProfile(channel));
    }

    public String getChannel() {
        return channel;
    }

    private static org.json.JSONObject channelProfile(String channel) {
        org.json.JSONObject profile = new org.json.JSONObject();
        try {
            // With a null channel, org.json's put removes the key instead of storing it, so the
            // merged object is empty.
            profile.put("channel", channel);
        } catch (org.json.JSONException ignored) {
            // The key is never null.
        }
        return profile;
    }
}
