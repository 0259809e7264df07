/*
 * Glide target of fixed size that discards the loaded resource. Once its request completes, it
 * posts itself to a main-looper handler, which clears it through its RequestManager and releases
 * the resource.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ImageTarget2<Z> extends CustomTarget<Z> {
    public final RequestManager requestManager;
    public static final int MSG_CLEAR = 1;
    /**
     * One handler shared by all instances; the message object is the target to clear.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MSG_CLEAR) {
                ((ImageTarget2<?>) message.obj).clearRequest();
                return true;
            }
            return false;
        }
    });

    public ImageTarget2(RequestManager requestManager, int width,
                        int height) {
        super(width, height);
        this.requestManager = requestManager;
    }

    public static <Z> ImageTarget2<Z> of(RequestManager requestManager,
                                         int width, int height) {
        return new ImageTarget2<>(requestManager, width, height);
    }

    /**
     * Nothing to release here, because the target never keeps a reference to the resource.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    public void clearRequest() {
        requestManager.clear(this);
    }

    @Override
    public void onResourceReady(@NonNull Z resource,
                                @Nullable Transition<? super Z> transition) {
        Request request = getRequest();
        // Clearing is scheduled only for a completed request.
        if (request != null && request.isComplete()) {
            // clear this target later through the main-thread handler instead of inside this callback
            MAIN_HANDLER.obtainMessage(MSG_CLEAR, this).sendToTarget();
        }
    }
}
