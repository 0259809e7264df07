/*
 * Subclasses decide how one ad's extras are drawn; render receives them.
 */
package unnamed;

/**
 * 把原生广告的素材（现成的广告视图或图片地址）显示到横幅区域。
 */
public abstract class BannerRenderBase {
    public abstract void render(AdExtras<?> extras);
}
