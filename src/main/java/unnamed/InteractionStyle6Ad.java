/*
 * Binds a native ad to interaction layout style 6. The base class fills the shared views through
 * the getters, and this class also fills a small icon and a second title and subtitle. Each getter
 * looks up a view id in the inflated view, and the secondary and tertiary icons are null.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yao.guang.R;

public class InteractionStyle6Ad extends BaseInteractionStyle {
    @Override
    public void setNativeDate(NativeAdData<?> ad) {
        // The base binding runs first, and the extra views are filled only for a non-null ad.
        super.setNativeDate(ad);
        if (ad != null) {
            // The icon image loads asynchronously through ImageLoader using the default display
            // options.
            ImageLoader.getInstance().displayImage(ad.getIconUrl(), (ImageView) view.findViewById(R.id.iv_app_icon_small), ImageOptions.defaultOptions());
            TextView tvTitle2 = view.findViewById(R.id.title_2);
            tvTitle2.setText(ad.getTitle());
            TextView tvSubTitle2 = view.findViewById(R.id.sub_title_2);
            tvSubTitle2.setText(ad.getDescription());
        }
    }

    public InteractionStyle6Ad(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public TextView getTvView() {
        return view.findViewById(R.id.tv_view);
    }

    @Override
    public ImageView getSecondaryIcon() {
        // A null return here means callers get no view for this slot.
        return null;
    }

    @Override
    public View getCloseView() {
        return view.findViewById(R.id.iv_close);
    }

    @Override
    public TextView getTitleView() {
        return view.findViewById(R.id.title);
    }

    @Override
    public TextView getSubTitleView() {
        return view.findViewById(R.id.sub_title);
    }

    @Override
    public ImageView getIconView() {
        return view.findViewById(R.id.icon);
    }

    @Override
    public ImageView getTertiaryIcon() {
        return null;
    }
    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_6;
    }



    @Override
    public void onNoAction() {}

    @Override
    public ViewGroup getBannerContainer() {
        return view.findViewById(R.id.fl_empty_ad_container);
    }

    @Override
    public TextView getCountDownCloseView() {
        return view.findViewById(R.id.sceneAdSdk_count_down_close);
    }

    @NonNull
    @Override
    public View getBottomContainer() {
        return view.findViewById(R.id.bottom_container);
    }
}
