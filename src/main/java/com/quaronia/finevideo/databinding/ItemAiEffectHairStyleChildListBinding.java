/*
 * Binds item_ai_effect_hair_style_child_list: a FrameLayout root holding two ImageViews, a plain
 * View and a TextView. The inflate overloads produce the root, optionally add it to parent, and
 * pass it to bind. bind finds the four children in order and builds the binding through the
 * private constructor, or throws naming the first child it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

/** Binding for item_ai_effect_hair_style_child_list: every view with an id is required. */
public final class ItemAiEffectHairStyleChildListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivStylePreview;

  /**
   * Declared as View, so any view class with this id satisfies bind.
   */
  @NonNull
  public final View viewSelected;

  @NonNull
  public final ImageView ivVipTag;

  @NonNull
  public final TextView tvStyleName;

  private ItemAiEffectHairStyleChildListBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivStylePreview, @NonNull View viewSelected, @NonNull ImageView ivVipTag,
      @NonNull TextView tvStyleName) {
    this.rootView = rootView;
    this.ivStylePreview = ivStylePreview;
    this.viewSelected = viewSelected;
    this.ivVipTag = ivVipTag;
    this.tvStyleName = tvStyleName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiEffectHairStyleChildListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiEffectHairStyleChildListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; adding happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_ai_effect_hair_style_child_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiEffectHairStyleChildListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_style_preview;
      ImageView ivStylePreview = ViewBindings.findChildViewById(rootView, id);
      if (ivStylePreview == null) {
        break missingId;
      }

      id = R.id.view_selected;
      // No class check can fail here, since the target type is View; only absence breaks out.
      View viewSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewSelected == null) {
        break missingId;
      }

      id = R.id.iv_vip_tag;
      ImageView ivVipTag = ViewBindings.findChildViewById(rootView, id);
      if (ivVipTag == null) {
        break missingId;
      }

      id = R.id.tv_style_name;
      TextView tvStyleName = ViewBindings.findChildViewById(rootView, id);
      if (tvStyleName == null) {
        break missingId;
      }

      // A root other than a FrameLayout throws ClassCastException here, after every lookup has
      // passed.
      return new ItemAiEffectHairStyleChildListBinding((FrameLayout) rootView, ivStylePreview, viewSelected, ivVipTag, tvStyleName);
    }
    // id holds the failed lookup, e.g. R.id.tv_style_name when only the text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
