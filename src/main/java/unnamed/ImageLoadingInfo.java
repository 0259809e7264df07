/*
 * Immutable bundle of everything one image load request carries: the source URI, target wrapper,
 * requested size, memory cache key, display options, both listeners and a lock.
 */
package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.concurrent.locks.ReentrantLock;

public final class ImageLoadingInfo {

	public final String uri;
	public final String memoryCacheKey;
	public final ImageAware imageAware;
	public final ImageSize imageSize;
	public final DisplayImageOptions options;
	public final ImageLoadingListener listener;
	public final ImageLoadingProgressListener progressListener;
	/**
	 * Stored exactly as passed in loadFromUriLock, so requests given the same lock instance share
	 * it.
	 */
	public final ReentrantLock lock;

	public ImageLoadingInfo(String uri, ImageAware imageAware, ImageSize imageSize, String memoryCacheKey,
							DisplayImageOptions options, ImageLoadingListener listener, ImageLoadingProgressListener progressListener, ReentrantLock loadFromUriLock) {
		this.uri = uri;
		this.imageAware = imageAware;
		this.imageSize = imageSize;
		this.options = options;
		this.listener = listener;
		this.progressListener = progressListener;
		this.lock = loadFromUriLock;
		this.memoryCacheKey = memoryCacheKey;
	}
}
