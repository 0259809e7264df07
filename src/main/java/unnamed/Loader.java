/*
 * Each create call builds new options with memory and disk caching on and every other option left
 * at its default.
 */
package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 横幅图片的加载参数：缓存在内存和磁盘。
 */
public class Loader {
    private Loader() {
    }

    public static DisplayImageOptions create() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }
}
