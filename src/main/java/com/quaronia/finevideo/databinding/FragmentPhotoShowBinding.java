/*
 * Binds the fragment_photo_show layout, a LinearLayout root with a TabLayout, a more-tabs icon, a
 * Space and a ViewPager. bind looks up the four children by id in that order. It stops at the
 * first one absent with a NullPointerException carrying that view's resource name, and otherwise
 * hands all four to the private constructor.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.quaronia.finevideo.R;

/** Binding for fragment_photo_show: every view with an id is required. */
public final class FragmentPhotoShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view under photo_tab_layout must be a material TabLayout, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TabLayout photoTabLayout;

  @NonNull
  public final ImageView ivMoreTabList;

  @NonNull
  public final Space spaceTabLine;

  @NonNull
  public final ViewPager vpPhotoList;

  private FragmentPhotoShowBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout photoTabLayout, @NonNull ImageView ivMoreTabList,
      @NonNull Space spaceTabLine, @NonNull ViewPager vpPhotoList) {
    this.rootView = rootView;
    this.photoTabLayout = photoTabLayout;
    this.ivMoreTabList = ivMoreTabList;
    this.spaceTabLine = spaceTabLine;
    this.vpPhotoList = vpPhotoList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the LinearLayout root that bind expects.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_photo_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoShowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.photo_tab_layout;
      TabLayout photoTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoTabLayout == null) {
        break missingId;
      }

      // iv_more_tab_list and space_tab_line are the same ids that the image matting binding uses.
      // Each lookup searches only below this root, so the shared names do not clash.
      id = R.id.iv_more_tab_list;
      ImageView ivMoreTabList = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreTabList == null) {
        break missingId;
      }

      id = R.id.space_tab_line;
      Space spaceTabLine = ViewBindings.findChildViewById(rootView, id);
      if (spaceTabLine == null) {
        break missingId;
      }

      id = R.id.vp_photo_list;
      ViewPager vpPhotoList = ViewBindings.findChildViewById(rootView, id);
      if (vpPhotoList == null) {
        break missingId;
      }

      // This line is reached only after all four lookups succeed. A root that is not a
      // LinearLayout throws ClassCastException here.
      return new FragmentPhotoShowBinding((LinearLayout) rootView, photoTabLayout, ivMoreTabList, spaceTabLine, vpPhotoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
