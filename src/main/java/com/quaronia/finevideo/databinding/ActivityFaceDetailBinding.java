/*
 * Wraps an inflated activity_face_detail tree and holds its GuideViewPager, a guide FrameLayout
 * and a LottieAnimationView as final fields that are resolved once. Callers either use inflate,
 * which builds the tree and passes it to bind, or call bind directly on a tree that already
 * exists. bind does every lookup before the private constructor runs, so a binding never holds
 * only some of its views.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.GuideViewPager;

/** Binding for activity_face_detail: every view with an id is required. */
public final class ActivityFaceDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GuideViewPager vpDetail;

  @NonNull
  public final FrameLayout flGuide;

  @NonNull
  public final LottieAnimationView lavGuide;

  private ActivityFaceDetailBinding(@NonNull FrameLayout rootView, @NonNull GuideViewPager vpDetail,
      @NonNull FrameLayout flGuide, @NonNull LottieAnimationView lavGuide) {
    this.rootView = rootView;
    this.vpDetail = vpDetail;
    this.flGuide = flGuide;
    this.lavGuide = lavGuide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach means the root's layout_ attributes are not resolved against
    // any container, and the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here because inflate with attach true returns the parent, not the
    // inflated root that bind needs. Attaching is done separately below, so a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_face_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. After a break it still names the first view that was
    // not found, and the message below reports that view.
    missingId: {
      id = R.id.vp_detail;
      GuideViewPager vpDetail = ViewBindings.findChildViewById(rootView, id);
      if (vpDetail == null) {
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

      // Reached only when all three lookups succeed. The cast fails with ClassCastException if the
      // layout root is not a FrameLayout.
      return new ActivityFaceDetailBinding((FrameLayout) rootView, vpDetail, flGuide, lavGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
