/*
 * Binds fragment_special_effect_container, whose root is itself a SmartRefreshLayout wrapping a
 * TabLayout, a LottieAnimationView, a RecyclerView and a ViewPager. bind takes the root as the
 * refresh layout, then looks up the four children in order. The private constructor runs only when
 * all are found, and any gap ends in a NullPointerException naming the missing id. The inflate
 * overloads only produce that root and hand it to bind.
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
import com.google.android.material.tabs.TabLayout;
import com.quaronia.finevideo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Binding for fragment_special_effect_container: every view with an id is required. */
public final class FragmentSpecialEffectContainerBinding implements ViewBinding {
  /**
   * Same object as refreshLayout: both are the view given to bind.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TabLayout tabLayoutParent;

  @NonNull
  public final LottieAnimationView lavUpdateVip;

  @NonNull
  public final RecyclerView rvSpecialEffectsTopic;

  @NonNull
  public final ViewPager vpContainer;

  private FragmentSpecialEffectContainerBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TabLayout tabLayoutParent,
      @NonNull LottieAnimationView lavUpdateVip, @NonNull RecyclerView rvSpecialEffectsTopic,
      @NonNull ViewPager vpContainer) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.tabLayoutParent = tabLayoutParent;
    this.lavUpdateVip = lavUpdateVip;
    this.rvSpecialEffectsTopic = rvSpecialEffectsTopic;
    this.vpContainer = vpContainer;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialEffectContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialEffectContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_special_effect_container, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must not be null or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialEffectContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root of another class throws ClassCastException at once and
      // never reaches the missing-id message.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      // Lookups search the descendants of rootView; a found view of the wrong class fails with
      // ClassCastException on assignment rather than breaking out.
      id = R.id.tab_layout_parent;
      TabLayout tabLayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutParent == null) {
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

      id = R.id.vp_container;
      ViewPager vpContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpContainer == null) {
        break missingId;
      }

      return new FragmentSpecialEffectContainerBinding((SmartRefreshLayout) rootView, refreshLayout, tabLayoutParent, lavUpdateVip, rvSpecialEffectsTopic, vpContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
