/*
 * Bundles one layer's strategy group, position config, request config and progress listener in
 * final fields, and installs the listener on the group during construction, so the group's later
 * bid and config results reach whoever built this handler.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 一层自动策略的上下文：所在的层、策略配置、请求参数，以及把进度告诉谁。
 */
public class AutoStrategyHandler {
    public final BaseStrategyGroup group;
    public final PositionConfigBean positionConfig;
    public final AdConfig2 adConfig;
    public final BaseStrategyGroup.LifecycleListener listener;

    public AutoStrategyHandler(BaseStrategyGroup group, PositionConfigBean positionConfig, AdConfig2 adConfig,
                               BaseStrategyGroup.LifecycleListener listener) {
        this.group = group;
        this.positionConfig = positionConfig;
        this.adConfig = adConfig;
        this.listener = listener;
        group.setLifecycleListener(listener);
    }
}
