/*
 * Binds fragment_video_detail: a LinearLayout root holding two ImageViews, a VideoView and two
 * TextViews. inflate loads and optionally attaches the root, then bind searches for the five
 * children in a fixed order and builds the binding only when all of them exist. Because the fields
 * are final, every public field stays non-null for the instance's lifetime.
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

/** Binding for fragment_video_detail: every view with an id is required. */
public final class FragmentVideoDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvMake;

  private FragmentVideoDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover, @NonNull VideoView videoView, @NonNull ImageView ivCollect, @NonNull TextView tvName, @NonNull TextView tvMake) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.videoView = videoView;
    this.ivCollect = ivCollect;
    this.tvName = tvName;
    this.tvMake = tvMake;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; that is done below only when asked, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoDetailBinding bind(@NonNull View rootView) {
    int id;
    // The order iv_cover, video_view, iv_collect, tv_name, tv_make decides which id is reported:
    // if both text views are absent, the message names tv_name because that check breaks out
    // first.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_make;
      TextView tvMake = ViewBindings.findChildViewById(rootView, id);
      if (tvMake == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a LinearLayout throws ClassCastException only
      // after all five lookups succeed.
      return new FragmentVideoDetailBinding((LinearLayout) rootView, ivCover, videoView, ivCollect, tvName, tvMake);
    }
    // getResourceName turns the int id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
