/*
 * Inflates activity_ai_effect_image_animation_edit, whose root is a ConstraintLayout, and holds
 * that root twice: as rootView for getRoot and as clRoot for the screen. bind takes clRoot
 * straight from the root view and then binds the included toolbar. It then finds the player,
 * image, list, save text and loading views in order, throwing with the name of the first id it
 * cannot find.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.paly.DesPlayView;

/** Binding for activity_ai_effect_image_animation_edit: every view with an id is required. */
public final class ActivityAiEffectImageAnimationEditBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind requires a ConstraintLayout root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, exposed under its own field name.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final LayoutToolbarBinding tbTitle;

  @NonNull
  public final DesPlayView desPlayer;

  @NonNull
  public final ImageView ivExhibit;

  @NonNull
  public final RecyclerView rvCartoonType;

  @NonNull
  public final TextView tvSaveBtn;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvLoadingProgress;

  private ActivityAiEffectImageAnimationEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull LayoutToolbarBinding tbTitle,
      @NonNull DesPlayView desPlayer, @NonNull ImageView ivExhibit,
      @NonNull RecyclerView rvCartoonType, @NonNull TextView tvSaveBtn,
      @NonNull ConstraintLayout clLoading, @NonNull ProgressBar pbLoading,
      @NonNull TextView tvLoadingProgress) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.tbTitle = tbTitle;
    this.desPlayer = desPlayer;
    this.ivExhibit = ivExhibit;
    this.rvCartoonType = rvCartoonType;
    this.tvSaveBtn = tvSaveBtn;
    this.clLoading = clLoading;
    this.pbLoading = pbLoading;
    this.tvLoadingProgress = tvLoadingProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiEffectImageAnimationEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiEffectImageAnimationEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ai_effect_image_animation_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiEffectImageAnimationEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from rootView directly rather than looked up, because findChildViewById searches
      // only below the root. The cast expects the top element to be a ConstraintLayout.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.tb_title;
      View tbTitle = ViewBindings.findChildViewById(rootView, id);
      if (tbTitle == null) {
        break missingId;
      }
      // tbTitle becomes the toolbar's binding, wrapped around the view found under tb_title.
      LayoutToolbarBinding binding_tbTitle = LayoutToolbarBinding.bind(tbTitle);

      id = R.id.des_player;
      // The player must be the project's DesPlayView; a view of another class under des_player
      // fails the cast on assignment.
      DesPlayView desPlayer = ViewBindings.findChildViewById(rootView, id);
      if (desPlayer == null) {
        break missingId;
      }

      id = R.id.iv_exhibit;
      ImageView ivExhibit = ViewBindings.findChildViewById(rootView, id);
      if (ivExhibit == null) {
        break missingId;
      }

      id = R.id.rv_cartoon_type;
      RecyclerView rvCartoonType = ViewBindings.findChildViewById(rootView, id);
      if (rvCartoonType == null) {
        break missingId;
      }

      id = R.id.tv_save_btn;
      TextView tvSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveBtn == null) {
        break missingId;
      }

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

      // rootView is cast again here, so rootView and clRoot refer to one view.
      return new ActivityAiEffectImageAnimationEditBinding((ConstraintLayout) rootView, clRoot, binding_tbTitle, desPlayer, ivExhibit, rvCartoonType, tvSaveBtn, clLoading, pbLoading, tvLoadingProgress);
    }
    // id holds whichever lookup failed. clRoot can never be the reported one, since it involves no
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
