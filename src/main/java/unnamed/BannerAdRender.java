/*
 * Shows a banner ad in a container view. It either adds a ready-made ad view from the extras, or
 * loads the first image URL with Universal Image Loader into a plain or rounded ImageView. A ready
 * view is resized on a later global layout by fitImageLayout or fitMediaLayout, chosen by
 * videoMode, with imageStyle picking the ratio. A loaded bitmap is posted to the container and
 * passed to tryAndShow, which sets the container height from the bitmap's shape. A failed load
 * gets one retry.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.yao.guang.pack.view.RoundImageView;
import com.yao.guang.pack.view.banner_render.ImageStyle;
import com.yao.guang.pack.view.banner_render.VideoMode;
import com.yao.guang.pack.view.media.MediaViewLayout;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class BannerAdRender extends BannerRenderBase {

    public static final String TAG = "BannerRender";
    public ViewGroup container;
    /**
     * First entry of the extras' image URLs, set by render; loadImage does nothing while it is
     * null or empty.
     */
    public String currentImageUrl;
    // 是否是自动裁剪成圆形
    public boolean autoCircle;
    // 是否自定义圆角
    public boolean customCorners;
    // 圆角度数
    public int cornerRadius;

    public int cornerTopLeft;
    public int cornerTopRight;
    public int cornerBottomLeft;
    public int cornerBottomRight;

    /**
     * Counts retryRender calls and is never reset, so one render instance retries a failed load
     * only once in total.
     */
    public int retryCount;

    /**
     * Style 1 makes tryAndShow keep a 16:9 height for tall images and makes fitImageLayout use its
     * 16:9-based ratios.
     */
    public static final int DEFAULT_IMAGE_STYLE = 1;
    @ImageStyle
    public int imageStyle = DEFAULT_IMAGE_STYLE;

    /**
     * 0 routes a ready ad view to fitImageLayout and 1 to fitMediaLayout; any other value adds the
     * view without resizing.
     */
    @VideoMode
    public int videoMode = 0;

    public BannerAdRender(ViewGroup container) {
        this(container, false);
    }

    public BannerAdRender(ViewGroup container, boolean autoCircle) {
        this(container, autoCircle, -1);
    }

    public BannerAdRender(ViewGroup container, int cornerRadius) {
        this(container, false, cornerRadius);
    }

    public BannerAdRender(ViewGroup container, boolean autoCircle, int cornerRadius) {
        this.container = container;
        this.autoCircle = autoCircle;
        this.cornerRadius = cornerRadius;
        this.retryCount = 0;
    }

    /**
     * cornerRadius -1 and autoCircle false let createImageView reach the customCorners branch.
     */
    public BannerAdRender(ViewGroup container, int cornerTopLeft, int cornerTopRight,
                          int cornerBottomLeft, int cornerBottomRight) {
        this.container = container;
        this.autoCircle = false;
        this.customCorners = true;
        this.cornerRadius = -1;
        this.cornerTopLeft = cornerTopLeft;
        this.cornerBottomRight = cornerBottomRight;
        this.cornerTopRight = cornerTopRight;
        this.cornerBottomLeft = cornerBottomLeft;
        this.retryCount = 0;
    }

    public static AtomicInteger getLayoutGuard(BannerAdRender render) {
        return render.layoutGuard;
    }

    public static int getImageStyleOf(BannerAdRender render) {
        return render.imageStyle;
    }

    public static void retryRenderOf(BannerAdRender render, ImageRenderListener listener) {
        render.retryRender(listener);
    }

    /**
     * Starts a load of currentImageUrl on the shared ImageLoader; results arrive through the
     * listener.
     */
    public final void loadImage(final ImageLoadingListener listener) {
        if (!TextUtils.isEmpty(currentImageUrl)) {
            ImageLoader.getInstance().loadImage(currentImageUrl, Loader.create(), listener);
        }
    }

    public boolean layoutListenerAdded = false;

    /**
     * layout保护量
     */
    public final AtomicInteger layoutGuard = new AtomicInteger(0);

    public void tryAndShow(Bitmap bitmap, ImageView imageView) {
        AdLog.d(TAG, "tryAndShow ");
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int viewWidth = container.getWidth();
        if (viewWidth != 0) {
            // Default 16:9 height: a container 1000 px wide gives (int)(1000 / 1.7777778f) = 562.
            int defaultHeight = (int) (viewWidth / 1.7777778f);
            int viewHeight = defaultHeight;
            //计算图片宽高比
            boolean use169 = imageStyle == 1;
            double imgRatio = (double) bitmapWidth / bitmapHeight;

            // With style 1, a ratio at or below 0.80 keeps the 16:9 height, so a 600x1000 bitmap
            // (0.6) stays at 562 in a 1000 px container. Otherwise the height follows the bitmap:
            // 1200x600 (2.0) gives 500, and the image is stretched with FIT_XY.
            if (use169 && imgRatio <= 0.80) {
                //如果图片宽高 (2:3)或(9:16) 则用16:9的宽高比
                AdLog.d(TAG, "使用16:9比例的高度 " + viewHeight);
            } else {
                viewHeight = (int) (viewWidth / imgRatio);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                AdLog.d(TAG, "使用图片比例的高度 " + viewHeight);
            }
            AdLog.d(TAG, "img width : " + bitmapWidth + ", img height : " + bitmapHeight
                    + ", view width : " + viewWidth + ", view height : " + viewHeight);
            // The height is written every time, but requestLayout runs only when it differs from
            // the 16:9 default, not from the current height.
            container.getLayoutParams().height = viewHeight;
            if (viewHeight != defaultHeight) {
                AdLog.d(TAG, "update render banner height from : " + defaultHeight + " to " + viewHeight);
                container.requestLayout();
            }
        } else {
            // 容器宽度暂时还没有设置，等待容器宽度设置完毕再继续处理
            if (!layoutListenerAdded) {
                AdLog.d(TAG, "tryAndShow viewWidth == 0");
                layoutListenerAdded = true;
                // The listener removes itself on its first layout change. layoutGuard lets only
                // the first such callback of this instance re-run tryAndShow, and a still-zero
                // width then adds no new listener.
                imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        AdLog.d(TAG, "onLayoutChangeListener " + left + "," + top + "," + right + "," + bottom);
                        imageView.removeOnLayoutChangeListener(this);
                        if (layoutGuard.getAndIncrement() == 0) {
                            tryAndShow(bitmap, imageView);
                        }
                    }
                });
            }
        }
        // Reached in both branches, so the bitmap is shown even while the height still waits for a
        // width.
        imageView.setImageBitmap(bitmap);
    }

    /**
     * The first call reloads the same URL with the same listener; any later call only logs an
     * error and returns.
     */
    public final void retryRender(final ImageRenderListener listener) {
        retryCount += 1;
        AdLog.d(TAG, "render ad banner fail and retry ，current retry time : " + retryCount);
        if (retryCount > 1) {
            AdLog.e(TAG, "render ad banner fail and retry fail : retry max times");
            return;
        }
        AdLog.d(TAG, "render ad banner faile and start retry");
        loadImage(listener);
    }

    /**
     * Precedence is autoCircle, then a positive cornerRadius, then customCorners, else a plain
     * view; all start as CENTER_CROP, which tryAndShow may replace.
     */
    public ImageView createImageView() {
        ImageView imageView;
        if (autoCircle) {
            RoundImageView roundImageView = new RoundImageView(container.getContext());
            roundImageView.setAutoCircle(true);
            imageView = roundImageView;
        } else if (cornerRadius > 0) {
            RoundImageView roundImageView = new RoundImageView(container.getContext());
            roundImageView.setCusCorner(cornerRadius);
            imageView = roundImageView;
        } else if (customCorners) {
            RoundImageView roundImageView = new RoundImageView(container.getContext());
            roundImageView.setCusCorner(cornerTopLeft, cornerBottomRight,
                    cornerTopRight, cornerBottomLeft);
            imageView = roundImageView;
        } else {
            imageView = new ImageView(container.getContext());
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * 设置视频首帧图和视频的显示适配
     */
    public void setVideoMode(@VideoMode int videoMode) {
        // render reads videoMode once when a ready ad view arrives, so a later change does not
        // resize that view.
        this.videoMode = videoMode;
    }

    /**
     * 设置视频首帧和图片的显示适配模式
     */

    public void setImageStyle(@ImageStyle int imageStyle) {
        // Read when a bitmap reaches tryAndShow or when fitImageLayout's listener fires, not when
        // it is set.
        this.imageStyle = imageStyle;
    }

    @Override
    public void render(AdExtras<?> extras) {
        if (container == null || extras == null) {
            return;
        }
        View targetView = extras.getAdView();
        // A ready ad view takes priority over image URLs; it is cleaned, added to fill the
        // container, then resized on a later layout.
        if (targetView != null) {
            AdViewCleaner.clean(targetView);
            container.addView(targetView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (videoMode == 0) {
                fitImageLayout(targetView);
            } else if (videoMode == 1) {
                fitMediaLayout(targetView);
            }
            return;
        }
        List<String> imgUrls = extras.getImageUrls();
        if (imgUrls == null || imgUrls.size() == 0) {
            return;
        }
        // The image view is added at the end of render, before the bitmap exists.
        final ImageView imageView = createImageView();
        currentImageUrl = imgUrls.get(0);
        AdLog.d(TAG, "render banner ad by img url " + currentImageUrl);
        loadImage(new ImageRenderListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                AdLog.d(TAG, "onLoadingComplete");
                // container.post runs tryAndShow from the container's message queue on the UI
                // thread.
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        showBitmap(loadedImage, imageView);
                    }
                });
            }

            private void showBitmap(final Bitmap bitmap, final ImageView imageView) {
                tryAndShow(bitmap, imageView);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason reason) {
                BannerAdRender.this.retryRender(this);
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 视频最适当显示在容器当中
     */
    public void fitMediaLayout(final View targetView) {
        // This listener stays registered until it actually changes a size. When the target is a
        // MediaViewLayout, it measures the inner media view instead.
        final View target = targetView;
        ViewTreeObserver observer = target.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View view = target;
                if (target instanceof MediaViewLayout) {
                    view = ((MediaViewLayout) target).getMediaViewLayout();
                }
                int targetWidth = view.getWidth();
                int targetHeight = view.getHeight();

                if (targetWidth == 0 || targetHeight == 0) {
                    return;
                }
                double imgRatio = (double) targetWidth / targetHeight;
                boolean needColor = false;
                double ratio;
                // A wide view keeps its own ratio, so the width returns to about the container
                // width. A tall or square view gets a 16:9 height on a black background: for a
                // 1000 px container and 540x960 media (0.5625), the height is (int)(1000 /
                // (16f/9)) = 562 and the width is (int)(562 * 0.5625) = 316.
                if (targetHeight < targetWidth) {
                    ratio = imgRatio; //16:9模式，宽度不变，高度调整
                } else {
                    //9:16模式，高度不变，宽度调整
                    needColor = true;
                    ratio = 16f / 9;
                }

                int blankWidth = container.getWidth();
                int blankHeight = container.getHeight();
                int targetViewHeight = (int) (blankWidth / ratio);
                int targetViewWidth = (int) (targetViewHeight * imgRatio);
                AdLog.d(TAG, "img width : " + targetWidth + ", img height : " + targetHeight);
                AdLog.d(TAG, "view width : " + blankWidth + ", view height : " + blankHeight);
                // Sizes are set on the media view but compared with the container; when they
                // already match, the listener runs again on the next layout.
                if (targetViewHeight != blankHeight || targetViewWidth != blankWidth) {
                    AdLog.d(TAG, "更新高度 from : " + blankHeight + " to " + targetViewHeight);
                    view.getLayoutParams().height = targetViewHeight;
                    if (targetViewWidth != 0) {
                        view.getLayoutParams().width = targetViewWidth;
                    }
                    if (needColor) {
                        target.setBackgroundColor(Color.parseColor("#000000"));
                    }
                    container.requestLayout();
                    target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * 按宽高比调整容器高度
     */
    public void fitImageLayout(final View view) {
        // One-shot: the listener removes itself on the first global layout, then sets the
        // container height from the ad view's shape.
        ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int mediaWidth = view.getWidth();
                int mediaHeight = view.getHeight();
                double imgRatio = (double) mediaWidth / mediaHeight;
                boolean use169 = getImageStyleOf(BannerAdRender.this) == 1;

                double ratio;
                // Wide with style 1 keeps the view's ratio, and wide with another style uses
                // 0.5625. Tall or square with style 1 uses 16:9; with another style it keeps its
                // own ratio. In a 1000 px container, 1200x600 gives 500 with style 1 and
                // (int)(1000 / 0.5625) = 1777 otherwise.
                if (mediaHeight < mediaWidth) {
                    ratio = use169 ? imgRatio : 0.5625;
                } else {
                    ratio = use169 ? 16f / 9 : imgRatio;
                }

                int viewWidth = container.getWidth();
                int viewHeight = container.getHeight();
                int adjustHeight = (int) (viewWidth / ratio);
                AdLog.d(TAG, "img width : " + mediaWidth + ", img height : " + mediaHeight);
                AdLog.d(TAG, "view width : " + viewWidth + ", view height : " + viewHeight);
                if (adjustHeight != viewHeight) {
                    AdLog.d(TAG, " : " + viewHeight + " to " + adjustHeight);
                    container.getLayoutParams().height = adjustHeight;
                    container.requestLayout();
                }
            }
        });
    }


}
