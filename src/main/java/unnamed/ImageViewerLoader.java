package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.photoview.PhotoView;

import java.io.File;

/**
 * @Description: 多图展示加载的类
 */
public interface ImageViewerLoader {

   /**
    * url is typed Object, so each implementation decides which sources it accepts. rawImageView
    * may be null and needs a check.
    */
   void loadImage(@NonNull Object url, @NonNull PhotoView imageView,@Nullable ImageView rawImageView);

   /**
    * 返回缓存中图片
    * @param context 上下文
    * @param uri url
    * @return 缓存文件
    */
   File getCacheFile(@NonNull Context context, @NonNull Object uri);

   /**
    * 自定义图片view
    * @param position 位置
    * @param uri uri
    * @param popupView  ImageViewerPopupView
    * @param photoView 查看器
    * @param progressBar 进度条
    * @return 图片显示view
    */
   View createView(int position, @NonNull Object uri,
                   @NonNull ImageViewerPopupView popupView,
                   @NonNull PhotoView photoView,
                   @NonNull ProgressBar progressBar);
}
