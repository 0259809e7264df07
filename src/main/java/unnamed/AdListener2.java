package unnamed;

/**
 * 页面使用的广告回调，与 {@link AdListener} 相同。
 */
public interface AdListener2 extends AdListener {
}
