/*
 * Plain holder of four public loader references, all null until a caller sets them.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 一层瀑布流的指针：当前候选、锚点、下一个要看的和价格最高的加载器。
 */
public class LayerResult {
    public AdLoader candidate;
    public AdLoader anchor;
    public AdLoader nextLoader;
    public AdLoader highestLoader;
}
