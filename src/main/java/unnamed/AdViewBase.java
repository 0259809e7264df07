/*
 * Base class for ad views rendered into a container supplied by the caller. The constructor
 * inflates the subclass layout from getLayoutId directly into bannerContainer, and that container
 * then serves as the ad view itself. Subclasses override only the getters for views their layout
 * has; the rest return null, so callers must check each one.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * SDK 自己渲染的广告视图，布局直接放进给定的容器（容器本身就是广告视图）。
 * 各样式只覆写它布局里有的视图，其余的取值方法返回 null。
 */
public abstract class AdViewBase {
    public final Context context;
    public final ViewGroup bannerContainer;

    public AdViewBase(Context context, ViewGroup bannerContainer) {
        this.context = context;
        this.bannerContainer = bannerContainer;
        if (bannerContainer != null) {
            // getLayoutId runs inside the base constructor, before the subclass's own fields are
            // initialised, so it must not depend on them. With a null container nothing is
            // inflated and getAdView returns null.
            LayoutInflater.from(context).inflate(getLayoutId(), bannerContainer, true);
        }
    }

    public abstract int getLayoutId();

    public Context getContext() {
        return context;
    }

    /** 释放视图占用的资源。 */
    public void release() {
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public View getAdView() {
        return bannerContainer;
    }

    public TextView getTitleView() {
        return null;
    }

    public TextView getDescView() {
        return null;
    }

    public TextView getCtaView() {
        return null;
    }

    public ImageView getLogoView() {
        return null;
    }

    public ImageView getIconView() {
        return null;
    }

    public ImageView getMainImageView() {
        return null;
    }

    public View getCloseView() {
        return null;
    }
}
