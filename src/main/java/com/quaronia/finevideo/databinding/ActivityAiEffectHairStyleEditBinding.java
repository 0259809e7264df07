/*
 * Inflates activity_ai_effect_hair_style_edit and keeps nine id'd views under its LinearLayout
 * root, among them the project's own TabLayout and a ViewPager. bind checks the ids in field order
 * and returns a binding only when each one is found. The first missing id ends the search and is
 * named in the thrown NullPointerException. This layout has no included binding, so every field is
 * a plain view.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.tablayout.TabLayout;

/** Binding for activity_ai_effect_hair_style_edit: every view with an id is required. */
public final class ActivityAiEffectHairStyleEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBtnBack;

  @NonNull
  public final TextView tvBtnSave;

  @NonNull
  public final ImageView ivExhibitCanvas;

  @NonNull
  public final ImageView ivBtnCompared;

  /**
   * The TabLayout from com.quaronia.finevideo.ui.widget.tablayout; the cast on assignment requires
   * exactly that class.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager vpVideoList;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvLoadingProgress;

  private ActivityAiEffectHairStyleEditBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBtnBack, @NonNull TextView tvBtnSave, @NonNull ImageView ivExhibitCanvas,
      @NonNull ImageView ivBtnCompared, @NonNull TabLayout tabLayout,
      @NonNull ViewPager vpVideoList, @NonNull ConstraintLayout clLoading,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvLoadingProgress) {
    this.rootView = rootView;
    this.ivBtnBack = ivBtnBack;
    this.tvBtnSave = tvBtnSave;
    this.ivExhibitCanvas = ivExhibitCanvas;
    this.ivBtnCompared = ivBtnCompared;
    this.tabLayout = tabLayout;
    this.vpVideoList = vpVideoList;
    this.clLoading = clLoading;
    this.pbLoading = pbLoading;
    this.tvLoadingProgress = tvLoadingProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiEffectHairStyleEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiEffectHairStyleEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params during inflation. addView runs only when
    // attachToParent is set, after inflation and before bind.
    View root = inflater.inflate(R.layout.activity_ai_effect_hair_style_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiEffectHairStyleEditBinding bind(@NonNull View rootView) {
    int id;
    // id is set just before each lookup, so a break leaves the failing id behind for the message
    // below.
    missingId: {
      id = R.id.iv_btn_back;
      ImageView ivBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnBack == null) {
        break missingId;
      }

      id = R.id.tv_btn_save;
      TextView tvBtnSave = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnSave == null) {
        break missingId;
      }

      id = R.id.iv_exhibit_canvas;
      ImageView ivExhibitCanvas = ViewBindings.findChildViewById(rootView, id);
      if (ivExhibitCanvas == null) {
        break missingId;
      }

      id = R.id.iv_btn_compared;
      ImageView ivBtnCompared = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnCompared == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vp_video_list;
      ViewPager vpVideoList = ViewBindings.findChildViewById(rootView, id);
      if (vpVideoList == null) {
        break missingId;
      }

      // R.id values are app-wide, so cl_loading, pb_loading and tv_loading_progress share
      // constants with the other layouts here. Each lookup still searches only this root.
      id = R.id.cl_loading;
      ConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_loading_progress;
      TextView tvLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingProgress == null) {
        break missingId;
      }

      // The nine found views and the root, in the constructor's parameter order.
      return new ActivityAiEffectHairStyleEditBinding((LinearLayout) rootView, ivBtnBack, tvBtnSave, ivExhibitCanvas, ivBtnCompared, tabLayout, vpVideoList, clLoading, pbLoading, tvLoadingProgress);
    }
    // For a layout missing both tab_layout and vp_video_list, only tab_layout is named, because it
    // is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
