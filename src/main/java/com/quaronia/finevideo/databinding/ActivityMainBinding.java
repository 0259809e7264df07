/*
 * Binds the activity_main layout's FrameLayout, plain View and RecyclerView children to final
 * fields. inflate builds the tree and hands it to bind. bind checks fl_main, line_main and
 * rv_tab_list in that order and reports the first absent one by its resource name. Otherwise it
 * casts the root to ConstraintLayout and creates the binding.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final View lineMain;

  @NonNull
  public final RecyclerView rvTabList;

  /**
   * Private, so only bind creates instances, and it does so after every lookup has succeeded,
   * which means no field is null.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flMain,
      @NonNull View lineMain, @NonNull RecyclerView rvTabList) {
    this.rootView = rootView;
    this.flMain = flMain;
    this.lineMain = lineMain;
    this.rvTabList = rvTabList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached, with the parent used only for layout params. Attaching
    // is done separately, so bind gets the layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id still in id.
    int id;
    missingId: {
      id = R.id.fl_main;
      FrameLayout flMain = ViewBindings.findChildViewById(rootView, id);
      if (flMain == null) {
        break missingId;
      }

      id = R.id.line_main;
      View lineMain = ViewBindings.findChildViewById(rootView, id);
      if (lineMain == null) {
        break missingId;
      }

      // Unlike fl_main and line_main, this id is read from com.mlx.show.R, so the search uses
      // whatever constant that class holds under this name.
      id = com.mlx.show.R.id.rv_tab_list;
      RecyclerView rvTabList = ViewBindings.findChildViewById(rootView, id);
      if (rvTabList == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, flMain, lineMain, rvTabList);
    }
    // Example: if rv_tab_list is absent, the first two lookups pass, id holds the com.mlx.show.R
    // constant, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
