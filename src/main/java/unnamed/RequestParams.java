package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 从缓存池取广告的条件：广告组、场景和虚拟位，是否只查看不取出，是否先清理失效广告，
 * 是否只要竞价广告，以及当前在用的广告。
 */
public class RequestParams {
    private final String groupId;
    private String sceneId;
    private String vaPosId;
    private AdLoader currentLoader;
    private boolean peek;
    private boolean checkInterval = true;
    private boolean allowBidding = true;

    public RequestParams(String groupId) {
        this.groupId = groupId;
    }

    public RequestParams scene(String sceneId, String vaPosId) {
        this.sceneId = sceneId;
        this.vaPosId = vaPosId;
        return this;
    }

    public RequestParams peek(boolean peek) {
        this.peek = peek;
        return this;
    }

    public RequestParams allowBidding(boolean allowBidding) {
        this.allowBidding = allowBidding;
        return this;
    }

    public RequestParams checkInterval(boolean checkInterval) {
        this.checkInterval = checkInterval;
        return this;
    }

    public RequestParams current(AdLoader currentLoader) {
        this.currentLoader = currentLoader;
        return this;
    }

    public String getGroupId() { return groupId; }
    public String getSceneId() { return sceneId; }
    public String getVaPosId() { return vaPosId; }
    public AdLoader getCurrentLoader() { return currentLoader; }
    public boolean isPeek() { return peek; }
    public boolean isCheckInterval() { return checkInterval; }
    public boolean isAllowBidding() { return allowBidding; }
}
