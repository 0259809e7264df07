package unnamed;

import android.widget.ImageView;

/**
 * 图片加载回调接口
 *
 */
public interface ImageLoadCallback {
    /**
     * 图片加载回调
     *
     * @param imageView 目标ImageView
     */
    void onImageLoaded(ImageView imageView);
}
