/*
 * Immutable record that names an ad source and holds its AdSourceBase class and its loader factory
 * class. getAdapterName returns the same name as sourceName.
 */
package unnamed;

/**
 * 一个广告源的登记信息：名字、它的 AdSourceBase 实现类和加载器工厂类（可为 null）。
 */
public class AdSourceInfo {
    public final String sourceName;
    public final Class<? extends AdSourceBase> adSourceClass;
    public final Class<? extends AdLoaderFactory3> loaderFactoryClass;

    public AdSourceInfo(String sourceName, Class<? extends AdSourceBase> adSourceClass,
                        Class<? extends AdLoaderFactory3> loaderFactoryClass) {
        this.sourceName = sourceName;
        this.adSourceClass = adSourceClass;
        this.loaderFactoryClass = loaderFactoryClass;
    }

    public String getAdapterName() {
        return sourceName;
    }
}
