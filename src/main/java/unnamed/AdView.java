package unnamed;

/**
 * 承载广告的视图。
 */
public interface AdView {
}
