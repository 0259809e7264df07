/*
 * Native ad holder for the style-19 layout that supplies only three views: the title from
 * tv_ad_title, the icon from iv_tag, and the banner container fl_ad_img. The description, logo,
 * call-to-action, close and ad-logo getters return null. Each getter looks its view up in rootView
 * on every call.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

/**
 * 支持大图文本样式的holder
 */
public class NativeAdStyle19Holder extends AdContainerView {

    public NativeAdStyle19Holder(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_19;
    }

    @Override
    public TextView getTitleView() {
        TextView tvDesc = rootView.findViewById(R.id.tv_ad_title);
        return tvDesc;
    }

    @Override
    public TextView getDescriptionView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        ImageView iconView = rootView.findViewById(R.id.iv_tag);
        return iconView;
    }

    @Override
    public View getLogoView() {
        return null;
    }

    @Override
    public TextView getCallToActionView() {
        return null;
    }

    @Override
    public ImageView getCloseView() {
        return null;
    }

    @Override
    public ImageView getAdLogoView() {
        return null;
    }

    /**
     * Uses the uniform-radius constructor with the yg_sdk_ad_style_15_corner dimension in pixels,
     * so the banner image is rounded whenever that size is above 0, then registers the render.
     */
    @Override
    public void renderBanner() {
        BannerAdRender render = new BannerAdRender(getBannerContainer(),
                getContext().getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner));
        setBannerRender(render);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.fl_ad_img);
    }

    @NonNull
    @Override
    public View getRootView() {
        return rootView;
    }
}
