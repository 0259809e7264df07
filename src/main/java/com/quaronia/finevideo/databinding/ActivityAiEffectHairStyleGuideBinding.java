/*
 * Inflates activity_ai_effect_hair_style_guide and keeps two images and two AutoPollRecyclerView
 * rows beside its LinearLayout root. bind finds the four ids in field order and returns a binding
 * only when all of them exist. Otherwise it throws with the name of the first id it could not
 * find.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.AutoPollRecyclerView;

/** Binding for activity_ai_effect_hair_style_guide: every view with an id is required. */
public final class ActivityAiEffectHairStyleGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBtnBack;

  /**
   * Both rows are the project's AutoPollRecyclerView under separate ids, so each field holds its
   * own view.
   */
  @NonNull
  public final AutoPollRecyclerView rvGalleryLine0;

  @NonNull
  public final AutoPollRecyclerView rvGalleryLine1;

  @NonNull
  public final ImageView ivBtnBottom;

  private ActivityAiEffectHairStyleGuideBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBtnBack, @NonNull AutoPollRecyclerView rvGalleryLine0,
      @NonNull AutoPollRecyclerView rvGalleryLine1, @NonNull ImageView ivBtnBottom) {
    this.rootView = rootView;
    this.ivBtnBack = ivBtnBack;
    this.rvGalleryLine0 = rvGalleryLine0;
    this.rvGalleryLine1 = rvGalleryLine1;
    this.ivBtnBottom = ivBtnBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiEffectHairStyleGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiEffectHairStyleGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false gives the root that parent's layout
    // params without adding the view twice.
    View root = inflater.inflate(R.layout.activity_ai_effect_hair_style_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiEffectHairStyleGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_btn_back;
      ImageView ivBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnBack == null) {
        break missingId;
      }

      id = R.id.rv_gallery_line0;
      AutoPollRecyclerView rvGalleryLine0 = ViewBindings.findChildViewById(rootView, id);
      if (rvGalleryLine0 == null) {
        break missingId;
      }

      id = R.id.rv_gallery_line1;
      AutoPollRecyclerView rvGalleryLine1 = ViewBindings.findChildViewById(rootView, id);
      if (rvGalleryLine1 == null) {
        break missingId;
      }

      id = R.id.iv_btn_bottom;
      ImageView ivBtnBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnBottom == null) {
        break missingId;
      }

      // Every lookup succeeded, and this is the only return.
      return new ActivityAiEffectHairStyleGuideBinding((LinearLayout) rootView, ivBtnBack, rvGalleryLine0, rvGalleryLine1, ivBtnBottom);
    }
    // For example, a layout lacking rv_gallery_line1 passes the first two checks and stops at the
    // third, so the message names rv_gallery_line1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
