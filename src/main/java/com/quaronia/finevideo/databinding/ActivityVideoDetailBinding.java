/*
 * Exposes the activity_video_detail layout as typed fields: a Toolbar with its title text, a
 * ViewPager and a LottieAnimationView, all under a FrameLayout root. inflate builds the views from
 * the layout resource and passes the root to bind. bind resolves the four ids in turn and either
 * returns a fully populated instance or throws a NullPointerException naming the first absent id.
 * Because the constructor is private, a caller never sees a partly filled object.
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
import androidx.viewpager.widget.ViewPager;
import com.airbnb.lottie.LottieAnimationView;
import com.quaronia.finevideo.R;

/** Binding for activity_video_detail: every view with an id is required. */
public final class ActivityVideoDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar tbToolbar;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final ViewPager vpVideoDetail;

  @NonNull
  public final LottieAnimationView lavNextTemplate;

  private ActivityVideoDetailBinding(@NonNull FrameLayout rootView, @NonNull Toolbar tbToolbar,
      @NonNull TextView tvToolbarTitle, @NonNull ViewPager vpVideoDetail,
      @NonNull LottieAnimationView lavNextTemplate) {
    this.rootView = rootView;
    this.tbToolbar = tbToolbar;
    this.tvToolbarTitle = tvToolbarTitle;
    this.vpVideoDetail = vpVideoDetail;
    this.lavNextTemplate = lavNextTemplate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. The root then carries no parent-derived layout parameters and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater call by passing false. The branch below performs it
    // exactly once when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoDetailBinding bind(@NonNull View rootView) {
    int id;
    // Every failed check breaks out here rather than returning. id is reassigned before each
    // lookup, so at the break it identifies the view that was missing.
    missingId: {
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

      id = R.id.vp_video_detail;
      // The ViewPager is found by searching the descendants of the root. A view with this id of
      // another class fails with ClassCastException at this assignment.
      ViewPager vpVideoDetail = ViewBindings.findChildViewById(rootView, id);
      if (vpVideoDetail == null) {
        break missingId;
      }

      id = R.id.lav_next_template;
      LottieAnimationView lavNextTemplate = ViewBindings.findChildViewById(rootView, id);
      if (lavNextTemplate == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed, otherwise ClassCastException is
      // thrown here.
      return new ActivityVideoDetailBinding((FrameLayout) rootView, tbToolbar, tvToolbarTitle, vpVideoDetail, lavNextTemplate);
    }
    // getResourceName yields the package:id/entry form. For example, a layout lacking
    // lav_next_template after three successful lookups produces a message ending in
    // id/lav_next_template.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
