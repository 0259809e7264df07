/*
 * A ShowChain that only passes its ad config to the parent constructor.
 */
package unnamed;

/**
 * 竞价层（非预加载）：竞价类广告源在这里先于瀑布流加载，展示时与缓存池比 ecpm。
 */
public class CacheAdGroup extends ShowChain {
    public CacheAdGroup(AdConfig2 config) {
        super(config);
    }
}
