/*
 * Binds the fragment_image_matting layout, whose root is a SmartRefreshLayout holding a tab strip,
 * a more-tabs icon, a Lottie animation, a Space and a ViewPager. Unlike the other fields,
 * refreshLayout is not found by id: bind casts the root to SmartRefreshLayout and stores that same
 * object both as the private root and as the public refreshLayout. The remaining five views are
 * resolved in order, and the first one missing ends bind with an exception.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.quaronia.finevideo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Binding for fragment_image_matting: every view with an id is required. */
public final class FragmentImageMattingBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  /**
   * This is the same instance as rootView, so getRoot and this field return one object.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView ivMoreTabList;

  @NonNull
  public final LottieAnimationView lavUpdateVip;

  @NonNull
  public final Space spaceTabLine;

  @NonNull
  public final ViewPager vpVideoList;

  private FragmentImageMattingBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TabLayout tabLayout,
      @NonNull ImageView ivMoreTabList, @NonNull LottieAnimationView lavUpdateVip,
      @NonNull Space spaceTabLine, @NonNull ViewPager vpVideoList) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.ivMoreTabList = ivMoreTabList;
    this.lavUpdateVip = lavUpdateVip;
    this.spaceTabLine = spaceTabLine;
    this.vpVideoList = vpVideoList;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageMattingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageMattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, and the returned root is the inflated
    // SmartRefreshLayout. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_image_matting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageMattingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before id is first assigned, so a root of the wrong type throws
      // ClassCastException here and never produces the missing-view error. id stays unassigned
      // until tab_layout, and no break can come before that, so the code after the block always
      // has an id to report.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.iv_more_tab_list;
      ImageView ivMoreTabList = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreTabList == null) {
        break missingId;
      }

      id = R.id.lav_update_vip;
      LottieAnimationView lavUpdateVip = ViewBindings.findChildViewById(rootView, id);
      if (lavUpdateVip == null) {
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

      // The root is cast again here, giving the same object already held in refreshLayout.
      return new FragmentImageMattingBinding((SmartRefreshLayout) rootView, refreshLayout, tabLayout, ivMoreTabList, lavUpdateVip, spaceTabLine, vpVideoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
