/*
 * Carries the global config to subscribers in a final field set once, when the event is built.
 */
package unnamed;

/**
 * 全局配置更新后经 RxBus 发出的事件，配置可以为 null（取配置失败）。
 */
public class ConfigUpdateEvent {
    public final PositionConfig config;

    public ConfigUpdateEvent(PositionConfig config) {
        this.config = config;
    }
}
