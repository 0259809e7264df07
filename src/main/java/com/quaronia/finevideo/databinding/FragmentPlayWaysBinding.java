/*
 * Binds the fragment_play_ways layout: a LinearLayout root holding a BannerViewPager, a TabLayout
 * and a ViewPager. inflate loads the layout and forwards the root to bind, which finds the three
 * children in order and builds the binding through the private constructor only when all of them
 * exist.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.zhpan.bannerview.BannerViewPager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

/** Binding for fragment_play_ways: every view with an id is required. */
public final class FragmentPlayWaysBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BannerViewPager bannerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager vpPlayWays;

  private FragmentPlayWaysBinding(@NonNull LinearLayout rootView, @NonNull BannerViewPager bannerView, @NonNull TabLayout tabLayout, @NonNull ViewPager vpPlayWays) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.tabLayout = tabLayout;
    this.vpPlayWays = vpPlayWays;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayWaysBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's own layout_ attributes have no container to produce layout
    // params from, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayWaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding is done by hand after inflating; a null parent with attachToParent true fails at
    // addView with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_play_ways, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayWaysBinding bind(@NonNull View rootView) {
    int id;
    // Each missing view jumps past the return to the throw below. Because id is reassigned before
    // every lookup, a layout that has banner_view but lacks tab_layout reports tab_layout.
    missingId: {
      id = R.id.banner_view;
      BannerViewPager bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vp_play_ways;
      ViewPager vpPlayWays = ViewBindings.findChildViewById(rootView, id);
      if (vpPlayWays == null) {
        break missingId;
      }

      return new FragmentPlayWaysBinding((LinearLayout) rootView, bannerView, tabLayout, vpPlayWays);
    }
    // This is an unchecked NullPointerException, so callers are not forced to catch it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
