/*
 * Binds the activity_new_user_guide_b_result tree, a FrameLayout root with two ConstraintLayout
 * groups. One group holds a preview, with a LoopVideoView, a preview image, close, skip,
 * change-picture and confirm controls. The other holds a progress state, with a tips text, a
 * ProgressBar and a progress text. inflate builds the tree and hands it to bind, which looks up
 * eleven ids in a fixed order and throws on the first that is absent. Only a full set reaches the
 * private constructor. The fields are final and keep referring to the tree bind was given.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.LoopVideoView;

/** Binding for activity_new_user_guide_b_result: every view with an id is required. */
public final class ActivityNewUserGuideBResultBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot. Its FrameLayout type is set by the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Preview group. bind finds it independently of the views inside it, so each child is a separate
   * required lookup.
   */
  @NonNull
  public final ConstraintLayout clPreview;

  /**
   * LoopVideoView is found like any other view. bind does not start, stop or configure it.
   */
  @NonNull
  public final LoopVideoView videoView;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvBtnSkip;

  @NonNull
  public final TextView tvChangePicture;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Progress group, looked up after the preview controls. Its three children follow it in the
   * lookup order.
   */
  @NonNull
  public final ConstraintLayout clMaking;

  @NonNull
  public final TextView tvMakingTips;

  @NonNull
  public final ProgressBar pbMakingProgress;

  @NonNull
  public final TextView tvMakingProgress;

  /**
   * Private, so bind is the only caller. Parameter order matches the argument order in bind, which
   * passes all eleven views positionally.
   */
  private ActivityNewUserGuideBResultBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clPreview, @NonNull LoopVideoView videoView,
      @NonNull ImageView ivPreview, @NonNull ImageView ivClose, @NonNull TextView tvBtnSkip,
      @NonNull TextView tvChangePicture, @NonNull TextView tvConfirm,
      @NonNull ConstraintLayout clMaking, @NonNull TextView tvMakingTips,
      @NonNull ProgressBar pbMakingProgress, @NonNull TextView tvMakingProgress) {
    this.rootView = rootView;
    this.clPreview = clPreview;
    this.videoView = videoView;
    this.ivPreview = ivPreview;
    this.ivClose = ivClose;
    this.tvBtnSkip = tvBtnSkip;
    this.tvChangePicture = tvChangePicture;
    this.tvConfirm = tvConfirm;
    this.clMaking = clMaking;
    this.tvMakingTips = tvMakingTips;
    this.pbMakingProgress = pbMakingProgress;
    this.tvMakingProgress = tvMakingProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewUserGuideBResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes are not applied and the caller must
    // attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewUserGuideBResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so that the call returns the inflated root. Attaching happens below, so
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_new_user_guide_b_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewUserGuideBResultBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup and still holds the failing id after a break.
    missingId: {
      id = R.id.cl_preview;
      ConstraintLayout clPreview = ViewBindings.findChildViewById(rootView, id);
      if (clPreview == null) {
        break missingId;
      }

      id = R.id.video_view;
      LoopVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_btn_skip;
      TextView tvBtnSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnSkip == null) {
        break missingId;
      }

      id = R.id.tv_change_picture;
      TextView tvChangePicture = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePicture == null) {
        break missingId;
      }

      // If tv_confirm is absent, the six lookups before it succeed, id is left at R.id.tv_confirm,
      // and the message ends in :id/tv_confirm. The four progress views after it are never looked
      // up.
      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.cl_making;
      ConstraintLayout clMaking = ViewBindings.findChildViewById(rootView, id);
      if (clMaking == null) {
        break missingId;
      }

      id = R.id.tv_making_tips;
      TextView tvMakingTips = ViewBindings.findChildViewById(rootView, id);
      if (tvMakingTips == null) {
        break missingId;
      }

      id = R.id.pb_making_progress;
      ProgressBar pbMakingProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbMakingProgress == null) {
        break missingId;
      }

      id = R.id.tv_making_progress;
      TextView tvMakingProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvMakingProgress == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new ActivityNewUserGuideBResultBinding((FrameLayout) rootView, clPreview, videoView, ivPreview, ivClose, tvBtnSkip, tvChangePicture, tvConfirm, clMaking, tvMakingTips, pbMakingProgress, tvMakingProgress);
    }
    // getResourceName gives the full package:type/entry name, which is joined to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
