package unnamed;

/**
 * 平台激励请求的回调。
 */
public interface RewardCallback {
}
