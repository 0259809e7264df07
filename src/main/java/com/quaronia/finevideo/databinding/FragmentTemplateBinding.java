/*
 * Binds fragment_template: a SmartRefreshLayout root that holds two TabLayouts, a
 * LottieAnimationView and a ViewPager. Inflation returns the root, optionally attaches it, and
 * hands it to bind, which fills every field or throws. Nothing but bind can create an instance,
 * since the constructor is private.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.quaronia.finevideo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Binding for fragment_template: every view with an id is required. */
public final class FragmentTemplateBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  /**
   * Refers to the same SmartRefreshLayout as rootView.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TabLayout parentTabLayout;

  @NonNull
  public final LottieAnimationView lavUpdateVip;

  /**
   * Both tab layouts use the Material TabLayout class and are told apart only by id:
   * parent_tab_layout versus child_tab_layout.
   */
  @NonNull
  public final TabLayout childTabLayout;

  @NonNull
  public final ViewPager vpVideoList;

  private FragmentTemplateBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TabLayout parentTabLayout,
      @NonNull LottieAnimationView lavUpdateVip, @NonNull TabLayout childTabLayout,
      @NonNull ViewPager vpVideoList) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.parentTabLayout = parentTabLayout;
    this.lavUpdateVip = lavUpdateVip;
    this.childTabLayout = childTabLayout;
    this.vpVideoList = vpVideoList;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_template, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; the inflater itself never attaches,
      // since it is passed false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemplateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The unconditional cast means a root of another class fails with ClassCastException before
      // the missing-id path can run.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      // The order of lookups decides which id is reported: if both tab layouts are absent, the
      // message names parent_tab_layout because that check breaks out first.
      id = R.id.parent_tab_layout;
      TabLayout parentTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentTabLayout == null) {
        break missingId;
      }

      id = R.id.lav_update_vip;
      LottieAnimationView lavUpdateVip = ViewBindings.findChildViewById(rootView, id);
      if (lavUpdateVip == null) {
        break missingId;
      }

      id = R.id.child_tab_layout;
      TabLayout childTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (childTabLayout == null) {
        break missingId;
      }

      id = R.id.vp_video_list;
      ViewPager vpVideoList = ViewBindings.findChildViewById(rootView, id);
      if (vpVideoList == null) {
        break missingId;
      }

      return new FragmentTemplateBinding((SmartRefreshLayout) rootView, refreshLayout, parentTabLayout, lavUpdateVip, childTabLayout, vpVideoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
