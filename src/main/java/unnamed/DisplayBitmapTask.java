/*
 * Puts a loaded bitmap into its target view wrapper unless that target has been garbage collected
 * or rebound to another image. Either way the listener hears of cancellation or completion. The
 * constructor copies everything it needs from the loading info, and run uses the engine's
 * view-to-key map to detect reuse.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.utils.L;

/**
 * Displays the bitmap in its ImageAware and notifies the listener.
 */
public final class DisplayBitmapTask implements Runnable {

	/**
	 * Format strings for L.d; the displaying message takes the load source first and the cache key
	 * second.
	 */
	public static final String MSG_DISPLAYING      = "Display image in ImageAware (loaded from %1$s) [%2$s]";
	public static final String MSG_REUSED          = "ImageAware is reused for another image. Task is cancelled. [%s]";
	public static final String MSG_COLLECTED       = "ImageAware was collected by GC. Task is cancelled. [%s]";

	public final Bitmap                bitmap;
	public final String                uri;
	public final ImageAware            imageAware;
	public final String                memoryCacheKey;
	public final BitmapDisplayer       bitmapDisplayer;
	public final ImageLoadingListener  listener;
	public final ImageLoaderEngine     engine;
	public final LoadedFrom            loadedFrom;

	public DisplayBitmapTask(Bitmap bitmap, ImageLoadingInfo imageLoadingInfo, ImageLoaderEngine engine, LoadedFrom loadedFrom) {
		this.bitmap = bitmap;
		uri = imageLoadingInfo.uri;
		imageAware = imageLoadingInfo.imageAware;
		memoryCacheKey = imageLoadingInfo.memoryCacheKey;
		bitmapDisplayer = imageLoadingInfo.options.getDisplayer();
		listener = imageLoadingInfo.listener;
		this.engine = engine;
		this.loadedFrom = loadedFrom;
	}

	@Override
	public void run() {
		// Collection is checked before reuse, and both cancel paths leave the engine's binding for
		// the view untouched.
		if (imageAware.isCollected()) {
			L.d(MSG_COLLECTED, memoryCacheKey);
			listener.onLoadingCancelled(uri, imageAware.getWrappedView());
		} else if (isViewReused()) {
			L.d(MSG_REUSED, memoryCacheKey);
			listener.onLoadingCancelled(uri, imageAware.getWrappedView());
		} else {
			L.d(MSG_DISPLAYING, loadedFrom, memoryCacheKey);
			bitmapDisplayer.display(bitmap, imageAware, loadedFrom);
			// The binding is cleared only after a successful display, so the view no longer maps
			// to this key.
			engine.removeUriForImageAware(imageAware);
			listener.onLoadingComplete(uri, imageAware.getWrappedView(), bitmap);
		}
	}

	/** Checks whether the ImageAware is now bound to a different memory cache key */
	public final boolean isViewReused() {
		String currentCacheKey = engine.getUriForImageAware(imageAware);
		// A null current key (view not bound) also counts as reused, since equals returns false;
		// memoryCacheKey itself must be non-null.
		boolean imageAwareWasReused = !memoryCacheKey.equals(currentCacheKey);
		return imageAwareWasReused;
	}
}
