/*
 * Resolves the three id-bearing views of activity_image_matting_guide, a back ImageView, a
 * BannerViewPager and a make TextView, beneath a LinearLayout root. inflate builds the tree and
 * passes it to bind. bind checks each id in turn before the private constructor stores them, so no
 * instance is ever built with a view missing.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;
import com.zhpan.bannerview.BannerViewPager;

/** Binding for activity_image_matting_guide: every view with an id is required. */
public final class ActivityImageMattingGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final BannerViewPager banner;

  @NonNull
  public final TextView tvMake;

  private ActivityImageMattingGuideBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack, @NonNull BannerViewPager banner, @NonNull TextView tvMake) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.banner = banner;
    this.tvMake = tvMake;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageMattingGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageMattingGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflated root, not the parent, comes back for bind.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_image_matting_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageMattingGuideBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break leaves it naming the missing view. For example, a
    // missing banner gives a message ending in :id/banner.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.banner;
      BannerViewPager banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.tv_make;
      TextView tvMake = ViewBindings.findChildViewById(rootView, id);
      if (tvMake == null) {
        break missingId;
      }

      // Reached only after all three views are found. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityImageMattingGuideBinding((LinearLayout) rootView, ivBack, banner, tvMake);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
