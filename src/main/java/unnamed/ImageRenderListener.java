/*
 * Empty defaults for start and cancel leave implementers only onLoadingComplete and
 * onLoadingFailed to write.
 */
package unnamed;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 横幅图片的加载结果：只需覆写完成和失败。
 */
public interface ImageRenderListener extends ImageLoadingListener {
    @Override
    default void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    default void onLoadingCancelled(String imageUri, View view) {
    }
}
