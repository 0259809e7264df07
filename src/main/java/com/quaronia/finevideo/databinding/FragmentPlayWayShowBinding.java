/*
 * Gives typed references to a TabLayout, an ImageView, a Space and a ViewPager in the
 * fragment_play_way_show layout, plus its LinearLayout root. Both inflate overloads load the
 * layout and pass the root to bind, which is the only way to get an instance because the
 * constructor is private. bind either returns a binding with every field set or throws.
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

/** Binding for fragment_play_way_show: every view with an id is required. */
public final class FragmentPlayWayShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout playWayTabLayout;

  @NonNull
  public final ImageView ivMoreTabList;

  @NonNull
  public final Space spaceTabLine;

  @NonNull
  public final ViewPager vpPlayWayList;

  private FragmentPlayWayShowBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout playWayTabLayout, @NonNull ImageView ivMoreTabList,
      @NonNull Space spaceTabLine, @NonNull ViewPager vpPlayWayList) {
    this.rootView = rootView;
    this.playWayTabLayout = playWayTabLayout;
    this.ivMoreTabList = ivMoreTabList;
    this.spaceTabLine = spaceTabLine;
    this.vpPlayWayList = vpPlayWayList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayWayShowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container supplies layout params for the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayWayShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that parent only supplies layout params; attaching is done
    // below, where attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_play_way_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayWayShowBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding that lookup's resource id, so the message
    // names the first missing view; a view of the wrong class instead throws ClassCastException on
    // assignment.
    missingId: {
      id = R.id.play_way_tab_layout;
      TabLayout playWayTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (playWayTabLayout == null) {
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

      id = R.id.vp_play_way_list;
      ViewPager vpPlayWayList = ViewBindings.findChildViewById(rootView, id);
      if (vpPlayWayList == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all lookups have
      // passed.
      return new FragmentPlayWayShowBinding((LinearLayout) rootView, playWayTabLayout, ivMoreTabList, spaceTabLine, vpPlayWayList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
