/*
 * Binds an ad view to a layout that exposes only a close button and an icon. The title, logo,
 * description, call-to-action and main image getters return null, so callers get null for those
 * elements.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NativeAdStyle22View extends AdViewBase {
    public NativeAdStyle22View(Context context, ViewGroup bannerContainer) {
        super(context, bannerContainer);
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    /**
     * Looked up in bannerContainer on each call rather than cached.
     */
    @Override
    public View getCloseView() {
        return bannerContainer.findViewById(R.id.close_btn);
    }

    @Override
    public TextView getDescView() {
        return null;
    }

    @Override
    public TextView getCtaView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return bannerContainer.findViewById(R.id.iv_ad_icon);
    }

    @Override
    public ImageView getMainImageView() {
        return null;
    }

    @Override
    public int getLayoutId(){
        return R.layout.yg_sdk_native_ad_style_22;
    }

    /**
     * Holds no resources of its own here, so there is nothing to free.
     */
    @Override
    public void release() {
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    /**
     * Returns the container itself, the same object getBannerContainer returns.
     */
    @NonNull
    @Override
    public View getAdView() {
        return bannerContainer;
    }
}
