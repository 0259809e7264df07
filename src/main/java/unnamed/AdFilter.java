/*
 * A predicate asked once per config item while the load chain is built; true keeps that source
 * out.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 建链时过滤广告源：返回 true 的配置项不加载。
 */
public interface AdFilter {
    boolean isFiltered(PositionConfigBean.PositionConfigItem item);
}
