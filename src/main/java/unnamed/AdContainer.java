package unnamed;

/**
 * 带广告容器的请求参数，与 {@link AdConfig2} 相同。
 */
public class AdContainer extends AdConfig2 {
}
