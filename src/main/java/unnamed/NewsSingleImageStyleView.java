/*
 * Ad container for the single-image news layout, style 23. It supplies the close button, title
 * text view and banner container from rootView, and returns null for subtitle, icon, ad tag and
 * cover. bindAd renders the ad into the banner container through a BannerAdRender.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NewsSingleImageStyleView extends AdContainerView {
    public NewsSingleImageStyleView(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public TextView getSubtitleView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public View getCloseView() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public TextView getAdTagView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return (TextView) rootView.findViewById(R.id.news_title);
    }

    @Override
    public ImageView getCoverView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_23;
    }

    @Override
    public void bindAd() {
        // Looks up the banner container afresh on each call and hands it, with the flag true, to a
        // new BannerAdRender.
        setBannerHolder(new BannerAdRender(getBannerContainer(), true));
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) rootView.findViewById(R.id.news_single_img);
    }

    @NonNull
    @Override
    public View getRootView() {
        return rootView;
    }
}
