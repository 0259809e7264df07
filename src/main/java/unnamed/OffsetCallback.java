/*
 * Both flags false means the bar sits somewhere between the two ends.
 */
package unnamed;

/**
 * AppBarLayout 折叠状态：是否完全展开、是否完全折叠
 */
public interface OffsetCallback {
    void onOffsetState(boolean expanded, boolean collapsed);
}
