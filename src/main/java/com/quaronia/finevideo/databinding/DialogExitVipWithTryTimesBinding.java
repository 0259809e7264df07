/*
 * Binds the dialog_exit_vip_with_try_times layout under a LinearLayout root. The bound views are a
 * close image, a LoopVideoView, try-times and confirm text views, and a nested LinearLayout,
 * ll_watch_ad. inflate creates the views and passes the root to bind, which searches the five ids
 * in order. It builds the binding through the private constructor only if every one is found.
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
import com.quaronia.finevideo.ui.widget.LoopVideoView;

/** Binding for dialog_exit_vip_with_try_times: every view with an id is required. */
public final class DialogExitVipWithTryTimesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LoopVideoView videoView;

  @NonNull
  public final TextView tvTryTimes;

  @NonNull
  public final TextView tvConfirm;

  /**
   * A LinearLayout inside the root, distinct from rootView even though both have the LinearLayout
   * type.
   */
  @NonNull
  public final LinearLayout llWatchAd;

  private DialogExitVipWithTryTimesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull LoopVideoView videoView, @NonNull TextView tvTryTimes,
      @NonNull TextView tvConfirm, @NonNull LinearLayout llWatchAd) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.videoView = videoView;
    this.tvTryTimes = tvTryTimes;
    this.tvConfirm = tvConfirm;
    this.llWatchAd = llWatchAd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitVipWithTryTimesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitVipWithTryTimesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the only way to attach is the addView call, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_exit_vip_with_try_times, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitVipWithTryTimesBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for the error text: id is set before each search, and the first missing view
    // ends the block. For example, with iv_close present and video_view absent, the message names
    // video_view.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.video_view;
      LoopVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.tv_try_times;
      TextView tvTryTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvTryTimes == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Because ll_watch_ad is searched last, it is reported only when the four earlier views
      // exist.
      id = R.id.ll_watch_ad;
      LinearLayout llWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (llWatchAd == null) {
        break missingId;
      }

      return new DialogExitVipWithTryTimesBinding((LinearLayout) rootView, ivClose, videoView, tvTryTimes, tvConfirm, llWatchAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
