/*
 * Inflates an interstitial style's layout in the constructor, attaches it to the given parent, and
 * later fills it when ad data arrives. Subclasses pick the layout and expose their views through
 * the getters. setNativeDate writes only to a title or subtitle view that is non-null, so a style
 * without them still works.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * SDK 自己渲染的插屏广告样式：布局放进给定的父视图，收到素材后填上标题和说明。
 * 各样式只覆写它布局里有的视图，其余的取值方法返回 null。
 */
public abstract class BaseInteractionStyle {
    public final Context context;
    public final View view;
    public NativeAdData<?> adData;

    public BaseInteractionStyle(Context context, ViewGroup parent) {
        this.context = context;
        // getLayoutId runs from this constructor before subclass fields are initialised, so it
        // must not read subclass state. The view is inflated unattached so it gets the parent's
        // layout params, then added by hand below; with a null parent it is created but not
        // attached.
        this.view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        if (parent != null) {
            parent.addView(view);
        }
    }

    public abstract int getLayoutId();

    /** 标题、说明写进各自的视图（有的话）。 */
    public void setNativeDate(NativeAdData<?> ad) {
        this.adData = ad;
        // adData is stored before the null check, so a null ad clears the kept data but leaves the
        // earlier texts on screen.
        if (ad == null) {
            return;
        }
        TextView title = getTitleView();
        if (title != null) {
            title.setText(ad.getTitle());
        }
        TextView subTitle = getSubTitleView();
        if (subTitle != null) {
            subTitle.setText(ad.getDescription());
        }
    }

    /** 素材没有可点的动作时调用。 */
    public void onNoAction() {
    }

    public View getView() {
        return view;
    }

    public TextView getTvView() {
        return null;
    }

    public TextView getTitleView() {
        return null;
    }

    public TextView getSubTitleView() {
        return null;
    }

    public TextView getCountDownCloseView() {
        return null;
    }

    public ImageView getIconView() {
        return null;
    }

    public ImageView getSecondaryIcon() {
        return null;
    }

    public ImageView getTertiaryIcon() {
        return null;
    }

    public View getCloseView() {
        return null;
    }

    public ViewGroup getBannerContainer() {
        return null;
    }

    public View getBottomContainer() {
        // Unlike the other getters, this returns the whole inflated view by default instead of
        // null.
        return view;
    }
}
