package unnamed;

/**
 * 广告加载回调：AdListener 的各个回调，只覆写需要的。
 */
public interface AdLoadCallback extends AdListener {
}
