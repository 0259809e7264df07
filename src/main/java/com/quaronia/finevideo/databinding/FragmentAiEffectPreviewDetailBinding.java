/*
 * Wraps the fragment_ai_effect_preview_detail layout in a typed holder: a LinearLayout root
 * holding a preview image and two text views. inflate builds the view tree and hands it to bind,
 * which finds each child by id in a fixed order and only then calls the private constructor.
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

/** Binding for fragment_ai_effect_preview_detail: every view with an id is required. */
public final class FragmentAiEffectPreviewDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvMake;

  private FragmentAiEffectPreviewDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPreview, @NonNull TextView tvName, @NonNull TextView tvMake) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.tvName = tvName;
    this.tvMake = tvMake;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiEffectPreviewDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiEffectPreviewDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params suited to parent without
    // adding it to parent twice.
    View root = inflater.inflate(R.layout.fragment_ai_effect_preview_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiEffectPreviewDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on break it still names the view that was not found, and
    // lookups stop at the first gap. For example, if iv_preview exists but tv_name does not, id
    // holds R.id.tv_name and the exception text ends with that id's resource name, such as
    // ...:id/tv_name.
    missingId: {
      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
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

      return new FragmentAiEffectPreviewDetailBinding((LinearLayout) rootView, ivPreview, tvName, tvMake);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
