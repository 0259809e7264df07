/*
 * Inflates a native ad style into the given container at construction and renders ad extras when
 * setNativeDate is called. Binding follows a fixed order: store the extras, let the subclass
 * choose a renderer in renderBanner, let it fill its own views in bindAd, then have the renderer
 * draw the extras. Subclasses supply the layout and override the getters for views their layout
 * has.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * SDK 自己渲染的信息流广告视图：把 getLayoutId 的布局放进广告容器，收到素材后交给横幅渲染器显示图片。
 * 各样式只覆写它布局里有的视图，其余的取值方法返回 null。
 */
public abstract class BaseNativeAdView {
    public final Context context;
    /** 放广告的容器。 */
    public final ViewGroup adView;
    /** 样式布局的根视图。 */
    public final View rootView;
    public AdExtras<?> extras;
    public BannerAdRender bannerRender;

    public BaseNativeAdView(Context context, ViewGroup adView) {
        this.context = context;
        this.adView = adView;
        // getLayoutId runs from this constructor before subclass fields are set, so it must not
        // depend on them. rootView is inflated unattached and then added; with a null container it
        // is created but not attached.
        this.rootView = LayoutInflater.from(context).inflate(getLayoutId(), adView, false);
        if (adView != null) {
            adView.addView(rootView);
        }
    }

    public abstract int getLayoutId();

    public Context getContext() {
        return context;
    }

    /** 绑定素材：先由样式决定横幅渲染器，再用它显示素材的图片或视图。 */
    public void setNativeDate(AdExtras<?> extras) {
        this.extras = extras;
        renderBanner();
        bindAd();
        // Rendering is skipped when no renderer is set or the extras are null. A renderer set
        // inside renderBanner or bindAd is used in this same call, because the check runs after
        // both hooks.
        if (bannerRender != null && extras != null) {
            bannerRender.render(extras);
        }
    }

    public void renderBanner() {
    }

    public void bindAd() {
    }

    public void setBannerRender(BannerAdRender render) {
        this.bannerRender = render;
    }

    /**
     * setBannerHolder and bindRender are other names for setBannerRender.
     */
    public void setBannerHolder(BannerAdRender render) {
        setBannerRender(render);
    }

    public void bindRender(BannerAdRender render) {
        setBannerRender(render);
    }

    public View getAdView() {
        return adView;
    }

    public View getRootView() {
        return rootView;
    }

    public ViewGroup getBannerContainer() {
        return null;
    }

    public TextView getTitleView() {
        return null;
    }

    public TextView getDescriptionView() {
        return null;
    }

    public TextView getSubtitleView() {
        return null;
    }

    public TextView getSourceView() {
        return null;
    }

    public TextView getAdTagView() {
        return null;
    }

    public TextView getCallToActionView() {
        return null;
    }

    public ImageView getIconView() {
        return null;
    }

    public ImageView getAvatarView() {
        return null;
    }

    public ImageView getCoverView() {
        return null;
    }

    public ImageView getAdLogoView() {
        return null;
    }

    public View getLogoView() {
        return null;
    }

    public View getCloseView() {
        return null;
    }

    public View getAdditionalView() {
        return null;
    }
}
