/*
 * Binds fragment_video_show: a LinearLayout root containing a TabLayout, an ImageView, a Space and
 * a ViewPager. The inflate overloads create the root and delegate to bind. bind locates the four
 * children in order and returns a binding with all fields set, or throws a NullPointerException
 * naming the first child it could not find.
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

/** Binding for fragment_video_show: every view with an id is required. */
public final class FragmentVideoShowBinding implements ViewBinding {
  /**
   * The exact View given to bind, cast to LinearLayout and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout videoTabLayout;

  @NonNull
  public final ImageView ivMoreTabList;

  @NonNull
  public final Space spaceTabLine;

  @NonNull
  public final ViewPager vpVideoList;

  private FragmentVideoShowBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout videoTabLayout, @NonNull ImageView ivMoreTabList,
      @NonNull Space spaceTabLine, @NonNull ViewPager vpVideoList) {
    this.rootView = rootView;
    this.videoTabLayout = videoTabLayout;
    this.ivMoreTabList = ivMoreTabList;
    this.spaceTabLine = spaceTabLine;
    this.vpVideoList = vpVideoList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoShowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video_show, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; parent must then be non-null or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoShowBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves id on the lookup that failed, e.g. R.id.space_tab_line if the tab layout
    // and image were found but the Space was not. The generic lookup is cast on assignment, so a
    // view of the wrong class throws ClassCastException instead.
    missingId: {
      id = R.id.video_tab_layout;
      TabLayout videoTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoTabLayout == null) {
        break missingId;
      }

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

      id = R.id.vp_video_list;
      ViewPager vpVideoList = ViewBindings.findChildViewById(rootView, id);
      if (vpVideoList == null) {
        break missingId;
      }

      return new FragmentVideoShowBinding((LinearLayout) rootView, videoTabLayout, ivMoreTabList, spaceTabLine, vpVideoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
