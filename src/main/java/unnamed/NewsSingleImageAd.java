/*
 * Binds a single-image news ad layout to the AdContainerView contract. Only the title view and the
 * news_single_img container are looked up in rootView. The description, logo, avatar, source and
 * additional views are all reported as null.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NewsSingleImageAd extends AdContainerView {

  public NewsSingleImageAd(Context context, ViewGroup container) {
    super(context, container);
  }

  @Override
  public TextView getTitleView() {
    return rootView.findViewById(R.id.news_title);
  }

  @Override
  public TextView getDescriptionView() {return null;}

  @Override
  public ImageView getLogoView() {
    return null;
  }

  @Override
  public ImageView getAvatarView() {
    return null;
  }

  @Override
  public TextView getSourceView() {
    return null;
  }

  @Override
  public View getAdditionalView() {
    return null;
  }

  @Override
  public int getLayoutId() {
    return R.layout.yg_sdk_native_ad_style_13;
  }

  /**
   * The banner container is both the BannerAdRender target and the view returned by getAdView.
   */
  @Override
  public void renderBanner() {
    this.bindRender(new BannerAdRender(getBannerContainer()));
  }

  @Override
  public ViewGroup getBannerContainer() {
    return rootView.findViewById(R.id.news_single_img);
  }

  @NonNull
  @Override
  public View getAdView() {
    return getBannerContainer();
  }
}
