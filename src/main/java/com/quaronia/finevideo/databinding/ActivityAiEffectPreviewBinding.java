/*
 * Gives callers typed references to the views of the activity_ai_effect_preview layout, so no code
 * has to look views up by id. Both inflate overloads inflate the layout and pass its root to bind.
 * bind looks up each required id in a fixed order and calls the private constructor only when
 * every view was found, so a returned object never holds a null field. A layout whose root is not
 * a LinearLayout, or that lacks any listed id, fails inside bind rather than later, when the view
 * is first used.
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

/** Binding for activity_ai_effect_preview: every view with an id is required. */
public final class ActivityAiEffectPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutToolbarBinding tbTitle;

  @NonNull
  public final DesPlayView viewPlayer;

  @NonNull
  public final ImageView ivImagePreview;

  @NonNull
  public final FrameLayout flBottomBtn;

  @NonNull
  public final TextView tvBottomBtn;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has
   * succeeded.
   */
  private ActivityAiEffectPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutToolbarBinding tbTitle, @NonNull DesPlayView viewPlayer,
      @NonNull ImageView ivImagePreview, @NonNull FrameLayout flBottomBtn,
      @NonNull TextView tvBottomBtn) {
    this.rootView = rootView;
    this.tbTitle = tbTitle;
    this.viewPlayer = viewPlayer;
    this.ivImagePreview = ivImagePreview;
    this.flBottomBtn = flBottomBtn;
    this.tvBottomBtn = tvBottomBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiEffectPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiEffectPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent build layout params for the root's
    // layout_* attributes without adding the root to it. Attaching happens on the next lines, so
    // bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_ai_effect_preview, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiEffectPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still names the first view that was not
      // found. For example, with the toolbar present but no player, id holds R.id.view_player.
      id = R.id.tb_title;
      View tbTitle = ViewBindings.findChildViewById(rootView, id);
      if (tbTitle == null) {
        break missingId;
      }
      // The toolbar view is wrapped right away, before the remaining ids are checked.
      LayoutToolbarBinding binding_tbTitle = LayoutToolbarBinding.bind(tbTitle);

      id = R.id.view_player;
      DesPlayView viewPlayer = ViewBindings.findChildViewById(rootView, id);
      if (viewPlayer == null) {
        break missingId;
      }

      id = R.id.iv_image_preview;
      ImageView ivImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (ivImagePreview == null) {
        break missingId;
      }

      id = R.id.fl_bottom_btn;
      FrameLayout flBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (flBottomBtn == null) {
        break missingId;
      }

      id = R.id.tv_bottom_btn;
      TextView tvBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomBtn == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new ActivityAiEffectPreviewBinding((LinearLayout) rootView, binding_tbTitle, viewPlayer, ivImagePreview, flBottomBtn, tvBottomBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
