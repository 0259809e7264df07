/*
 * Binds fragment_special_effects, a SmartRefreshLayout root containing a TabLayout, a
 * LottieAnimationView, a RecyclerView and a ViewPager. Either inflate overload inflates the layout
 * without letting the inflater attach it, optionally adds the root to parent, and passes it to
 * bind. bind finds the children in a fixed order and builds the instance through the private
 * constructor, or throws with the first missing id.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.airbnb.lottie.LottieAnimationView;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.tablayout.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Binding for fragment_special_effects: every view with an id is required. */
public final class FragmentSpecialEffectsBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * This TabLayout is com.quaronia.finevideo.ui.widget.tablayout.TabLayout, not the Material
   * class, so its methods are whatever that class defines.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LottieAnimationView lavUpdateVip;

  @NonNull
  public final RecyclerView rvSpecialEffectsTopic;

  @NonNull
  public final ViewPager vpVideoList;

  private FragmentSpecialEffectsBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TabLayout tabLayout,
      @NonNull LottieAnimationView lavUpdateVip, @NonNull RecyclerView rvSpecialEffectsTopic,
      @NonNull ViewPager vpVideoList) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.lavUpdateVip = lavUpdateVip;
    this.rvSpecialEffectsTopic = rvSpecialEffectsTopic;
    this.vpVideoList = vpVideoList;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialEffectsBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form leaves the root detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialEffectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_special_effects, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialEffectsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is the refresh layout itself, so refreshLayout and rootView end up as one object.
      // A root of any other class throws ClassCastException here, before any id lookup.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        // Breaking out leaves id at R.id.tab_layout, which the throw below turns into a resource
        // name.
        break missingId;
      }

      id = R.id.lav_update_vip;
      LottieAnimationView lavUpdateVip = ViewBindings.findChildViewById(rootView, id);
      if (lavUpdateVip == null) {
        break missingId;
      }

      id = R.id.rv_special_effects_topic;
      RecyclerView rvSpecialEffectsTopic = ViewBindings.findChildViewById(rootView, id);
      if (rvSpecialEffectsTopic == null) {
        break missingId;
      }

      id = R.id.vp_video_list;
      ViewPager vpVideoList = ViewBindings.findChildViewById(rootView, id);
      if (vpVideoList == null) {
        break missingId;
      }

      return new FragmentSpecialEffectsBinding((SmartRefreshLayout) rootView, refreshLayout, tabLayout, lavUpdateVip, rvSpecialEffectsTopic, vpVideoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
