/*
 * Inflates or wraps the fragment_ai_effect_hair_style_child layout and exposes its FrameLayout
 * root and the single RecyclerView inside it as typed fields. Both inflate overloads end in bind,
 * and bind is the only caller of the private constructor, so every instance that is returned holds
 * a non-null rvStyleList.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

/** Binding for fragment_ai_effect_hair_style_child: every view with an id is required. */
public final class FragmentAiEffectHairStyleChildBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvStyleList;

  private FragmentAiEffectHairStyleChildBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvStyleList) {
    this.rootView = rootView;
    this.rvStyleList = rvStyleList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiEffectHairStyleChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiEffectHairStyleChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater uses parent only for layout params and attaching
    // is done by hand below. If attachToParent is true and parent is null, the call to addView
    // fails.
    View root = inflater.inflate(R.layout.fragment_ai_effect_hair_style_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiEffectHairStyleChildBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_style_list;
      RecyclerView rvStyleList = ViewBindings.findChildViewById(rootView, id);
      if (rvStyleList == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout. Any other root type fails with
      // ClassCastException instead of the missing-view error.
      return new FragmentAiEffectHairStyleChildBinding((FrameLayout) rootView, rvStyleList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
