/*
 * Builds typed access to the activity_template_making layout: a back icon, a DesPlayView, a
 * template image, a tips text and an ad container under a LinearLayout root. Both inflate
 * overloads build the tree from the layout resource and defer to bind. bind checks the ids one by
 * one in a fixed order and constructs the object only when all five are found, otherwise it
 * throws. Callers get all views ready at once, with no null checks needed afterwards.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.paly.DesPlayView;

/** Binding for activity_template_making: every view with an id is required. */
public final class ActivityTemplateMakingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final DesPlayView videoView;

  @NonNull
  public final ImageView ivTemplate;

  @NonNull
  public final TextView tvMakingTips2;

  @NonNull
  public final FrameLayout flAdContainer;

  /**
   * Private, so bind is the only way in. bind reaches this only after every lookup has succeeded.
   */
  private ActivityTemplateMakingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull DesPlayView videoView, @NonNull ImageView ivTemplate,
      @NonNull TextView tvMakingTips2, @NonNull FrameLayout flAdContainer) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.videoView = videoView;
    this.ivTemplate = ivTemplate;
    this.tvMakingTips2 = tvMakingTips2;
    this.flAdContainer = flAdContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemplateMakingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplateMakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so a supplied parent gives layout parameters without
    // attaching. attachToParent then decides separately whether addView runs.
    View root = inflater.inflate(R.layout.activity_template_making, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplateMakingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order the fields are declared. The first one to return null breaks out of
    // this block, so id still names that view when control reaches the throw.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.video_view;
      // The target type is inferred from the variable. A view with this id that is not a
      // DesPlayView fails with ClassCastException at this assignment rather than producing null.
      DesPlayView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.iv_template;
      ImageView ivTemplate = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplate == null) {
        break missingId;
      }

      id = R.id.tv_making_tips2;
      TextView tvMakingTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMakingTips2 == null) {
        break missingId;
      }

      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      // Casting assumes a LinearLayout root. A root of any other class throws ClassCastException
      // here instead of the missing-view NullPointerException.
      return new ActivityTemplateMakingBinding((LinearLayout) rootView, ivBack, videoView, ivTemplate, tvMakingTips2, flAdContainer);
    }
    // getResourceName turns the numeric id into its package:id/entry name. For example, if
    // video_view is absent, checking stops there and the message ends in id/video_view even if
    // later ids are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
