/*
 * Exposes the activity_ai_effect_preview_detail layout as typed fields. The root is a FrameLayout
 * that holds a toolbar with its title, a GuideViewPager, and a guide container with a Lottie
 * animation. inflate always routes through bind, which checks the five ids in order and throws on
 * the first one that is absent. Construction therefore happens only when every view was found.
 * Callers bind once and then read the public final fields directly.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.GuideViewPager;

/** Binding for activity_ai_effect_preview_detail: every view with an id is required. */
public final class ActivityAiEffectPreviewDetailBinding implements ViewBinding {
  /**
   * The root stays private and is reached through getRoot, which narrows the ViewBinding return
   * type to the FrameLayout that the layout declares.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar tbToolbar;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final GuideViewPager vpTemplateDetail;

  @NonNull
  public final FrameLayout flGuide;

  @NonNull
  public final LottieAnimationView lavGuide;

  private ActivityAiEffectPreviewDetailBinding(@NonNull FrameLayout rootView,
      @NonNull Toolbar tbToolbar, @NonNull TextView tvToolbarTitle,
      @NonNull GuideViewPager vpTemplateDetail, @NonNull FrameLayout flGuide,
      @NonNull LottieAnimationView lavGuide) {
    this.rootView = rootView;
    this.tbToolbar = tbToolbar;
    this.tvToolbarTitle = tvToolbarTitle;
    this.vpTemplateDetail = vpTemplateDetail;
    this.flGuide = flGuide;
    this.lavGuide = lavGuide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiEffectPreviewDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root's layout_* attributes produce
    // no layout params until a caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiEffectPreviewDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create layout params here; attaching is left to the explicit
    // addView below.
    View root = inflater.inflate(R.layout.activity_ai_effect_preview_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiEffectPreviewDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order, from the toolbar first to the Lottie view last, decides which id the
      // exception names when several views are missing.
      id = R.id.tb_toolbar;
      Toolbar tbToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tbToolbar == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.vp_template_detail;
      GuideViewPager vpTemplateDetail = ViewBindings.findChildViewById(rootView, id);
      if (vpTemplateDetail == null) {
        break missingId;
      }

      id = R.id.fl_guide;
      FrameLayout flGuide = ViewBindings.findChildViewById(rootView, id);
      if (flGuide == null) {
        break missingId;
      }

      id = R.id.lav_guide;
      LottieAnimationView lavGuide = ViewBindings.findChildViewById(rootView, id);
      if (lavGuide == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root and throws ClassCastException otherwise.
      return new ActivityAiEffectPreviewDetailBinding((FrameLayout) rootView, tbToolbar, tvToolbarTitle, vpTemplateDetail, flGuide, lavGuide);
    }
    // This line runs only when a break left the labeled block. The message carries the resource
    // name rather than the int, so the missing view can be read straight from the log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
