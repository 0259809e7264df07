/*
 * Resolves the seven id-bearing views of activity_nice_wallpaper_preview under a FrameLayout root.
 * These are a VideoTextureView, a preview image, a back button, clock and date texts, and a bottom
 * button group with its label. inflate creates the tree and delegates to bind. bind looks each id
 * up in order, stops at the first miss, and only then lets the private constructor keep the
 * references.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.VideoTextureView;

/** Binding for activity_nice_wallpaper_preview: every view with an id is required. */
public final class ActivityNiceWallpaperPreviewBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot. Its FrameLayout type comes from the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * VideoTextureView is obtained by lookup only. bind sets up no surface or playback on it.
   */
  @NonNull
  public final VideoTextureView viewFullTexture;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivBack;

  /**
   * tvClock and tvDate are plain TextViews here. bind leaves their text exactly as the layout
   * defined it.
   */
  @NonNull
  public final TextView tvClock;

  @NonNull
  public final TextView tvDate;

  /**
   * clBtnBottom and tvBtnBottom are separate lookups, so both ids must exist even though one sits
   * inside the other.
   */
  @NonNull
  public final ConstraintLayout clBtnBottom;

  @NonNull
  public final TextView tvBtnBottom;

  /**
   * Private and reached only from bind, with arguments in the same order as these parameters.
   */
  private ActivityNiceWallpaperPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull VideoTextureView viewFullTexture, @NonNull ImageView ivPreview,
      @NonNull ImageView ivBack, @NonNull TextView tvClock, @NonNull TextView tvDate,
      @NonNull ConstraintLayout clBtnBottom, @NonNull TextView tvBtnBottom) {
    this.rootView = rootView;
    this.viewFullTexture = viewFullTexture;
    this.ivPreview = ivPreview;
    this.ivBack = ivBack;
    this.tvClock = tvClock;
    this.tvDate = tvDate;
    this.clBtnBottom = clBtnBottom;
    this.tvBtnBottom = tvBtnBottom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNiceWallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNiceWallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the inflated root itself. attachToParent true requires a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.activity_nice_wallpaper_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNiceWallpaperPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id precedes its lookup, so after a break id still names the view that was
    // not found.
    missingId: {
      id = R.id.view_full_texture;
      VideoTextureView viewFullTexture = ViewBindings.findChildViewById(rootView, id);
      if (viewFullTexture == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_clock;
      TextView tvClock = ViewBindings.findChildViewById(rootView, id);
      if (tvClock == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.cl_btn_bottom;
      ConstraintLayout clBtnBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBtnBottom == null) {
        break missingId;
      }

      // Last lookup. If only tv_btn_bottom is missing, the six views already found are discarded
      // and the message ends in :id/tv_btn_bottom.
      id = R.id.tv_btn_bottom;
      TextView tvBtnBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnBottom == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. A root that is not a FrameLayout fails here
      // with ClassCastException.
      return new ActivityNiceWallpaperPreviewBinding((FrameLayout) rootView, viewFullTexture, ivPreview, ivBack, tvClock, tvDate, clBtnBottom, tvBtnBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
