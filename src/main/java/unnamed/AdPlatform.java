/*
 * Lets any ad source report its platform name through one method.
 */
package unnamed;

/**
 * 广告平台（广告源）的名称。
 */
public interface AdPlatform {
    String getName();
}
