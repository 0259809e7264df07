/*
 * Maps ImageAware ids to image URIs, so a view's current request can be looked up or forgotten.
 */
package unnamed;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps which image URI each ImageAware is bound to, by the ImageAware's id.
 */
public class ImageLoaderEngine {
    /**
     * Synchronized so several loading threads can read and write it. An id with no entry gives
     * null.
     */
    public final Map<Integer, String> urisForImageAwares = Collections.synchronizedMap(new HashMap<Integer, String>());

    public String getUriForImageAware(ImageAware imageAware) {
        return urisForImageAwares.get(imageAware.getId());
    }

    public void removeUriForImageAware(ImageAware imageAware) {
        urisForImageAwares.remove(imageAware.getId());
    }
}
