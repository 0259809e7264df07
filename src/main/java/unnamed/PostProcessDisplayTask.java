/*
 * Runs the display options' post-processor on an already loaded bitmap and wraps the result in a
 * DisplayBitmapTask marked as coming from the memory cache. It then passes that task to runTask,
 * which uses the sync-loading option to decide how the display is run, using the given handler and
 * engine.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;

import com.nostra13.universalimageloader.core.LoadAndDisplayImageTask;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;

public final class PostProcessDisplayTask implements Runnable {

    public static final String postProcessLogFormat = "PostProcess image before displaying [%s]";

    public final Bitmap bitmap;
    public final ImageLoadingInfo imageLoadingInfo;
    public final ImageLoaderEngine engine;
    public final Handler handler;

    public PostProcessDisplayTask(ImageLoaderEngine engine, Bitmap bitmap, ImageLoadingInfo imageLoadingInfo, Handler handler) {
        this.engine = engine;
        this.bitmap = bitmap;
        this.imageLoadingInfo = imageLoadingInfo;
        this.handler = handler;
    }

    @Override public void run() {
        AdLog.info(postProcessLogFormat, imageLoadingInfo.memoryCacheKey);
        // The post-processor runs on whatever thread runs this task, before any display step, and
        // it must be set in the options.
        Bitmap newBitmap = imageLoadingInfo.options.getPostProcessor().process(bitmap);
        DisplayBitmapTask displayBitmapTask = new DisplayBitmapTask(newBitmap, imageLoadingInfo, engine,
                LoadedFrom.MEMORY_CACHE);
        LoadAndDisplayImageTask.runTask(displayBitmapTask, imageLoadingInfo.options.isSyncLoading(), handler, engine);
    }
}
