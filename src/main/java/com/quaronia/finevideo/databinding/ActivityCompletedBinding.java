/*
 * Gives typed access to the activity_completed layout. It has an ImageView and a VideoView for
 * preview, a save-path text and two action texts under a LinearLayout root. inflate and bind share
 * one path: inflate creates the view tree and bind checks all five ids in order before calling the
 * private constructor. The ImageView and the VideoView are both required, so removing either from
 * the layout makes bind throw, not just the one that is shown.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

/** Binding for activity_completed: every view with an id is required. */
public final class ActivityCompletedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final VideoView videoPreview;

  @NonNull
  public final TextView tvSavePath;

  @NonNull
  public final TextView tvBackHome;

  @NonNull
  public final TextView tvShare;

  /**
   * The three TextView parameters differ only by position, so bind must pass save path, back-home
   * and share in this order.
   */
  private ActivityCompletedBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPreview, @NonNull VideoView videoPreview, @NonNull TextView tvSavePath, @NonNull TextView tvBackHome, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.videoPreview = videoPreview;
    this.tvSavePath = tvSavePath;
    this.tvBackHome = tvBackHome;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no parent-based layout params until a caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root is attached only by the explicit addView below, and only
    // when requested.
    View root = inflater.inflate(R.layout.activity_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompletedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is stored before each search. If iv_preview is found but video_preview is not, the
      // break leaves id on R.id.video_preview for the message.
      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.video_preview;
      VideoView videoPreview = ViewBindings.findChildViewById(rootView, id);
      if (videoPreview == null) {
        break missingId;
      }

      id = R.id.tv_save_path;
      TextView tvSavePath = ViewBindings.findChildViewById(rootView, id);
      if (tvSavePath == null) {
        break missingId;
      }

      id = R.id.tv_back_home;
      TextView tvBackHome = ViewBindings.findChildViewById(rootView, id);
      if (tvBackHome == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, or ClassCastException is thrown.
      return new ActivityCompletedBinding((LinearLayout) rootView, ivPreview, videoPreview, tvSavePath, tvBackHome, tvShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
