/*
 * A static holder only; defaultOptions delegates to Loader.create.
 */
package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 广告小图（图标等）的显示参数。
 */
public class ImageOptions {
    private ImageOptions() {
    }

    public static DisplayImageOptions defaultOptions() {
        return Loader.create();
    }
}
