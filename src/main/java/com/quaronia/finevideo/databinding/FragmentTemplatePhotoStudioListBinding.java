/*
 * Binds fragment_template_photo_studio_list: a FrameLayout root whose one required child is a
 * RecyclerView. The inflate overloads produce and optionally attach the root. bind then looks up
 * that child and wraps both in the private constructor, throwing a NullPointerException with the
 * resource name if the child is absent.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

/** Binding for fragment_template_photo_studio_list: every view with an id is required. */
public final class FragmentTemplatePhotoStudioListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Never null once constructed, because bind throws instead of passing a missing view.
   */
  @NonNull
  public final RecyclerView rvPhotoStudioList;

  private FragmentTemplatePhotoStudioListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvPhotoStudioList) {
    this.rootView = rootView;
    this.rvPhotoStudioList = rvPhotoStudioList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemplatePhotoStudioListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemplatePhotoStudioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_template_photo_studio_list, parent, false);
    // Attaching is left to this step; a null parent with attachToParent true makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemplatePhotoStudioListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_photo_studio_list;
      // A view with this id but of another class fails with ClassCastException here, not with the
      // missing-id message.
      RecyclerView rvPhotoStudioList = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotoStudioList == null) {
        break missingId;
      }

      return new FragmentTemplatePhotoStudioListBinding((FrameLayout) rootView, rvPhotoStudioList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
