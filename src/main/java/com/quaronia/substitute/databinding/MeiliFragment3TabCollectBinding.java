/*
 * Binds the meili_fragment3_tab_collect layout, whose root must be a FrameLayout, to its single
 * collect_list RecyclerView. Both inflate overloads end in bind, which throws naming the view if
 * the list is missing from the tree.
 */
package com.quaronia.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.substitute.R;

/** Binding for meili_fragment3_tab_collect: every view with an id is required. */
public final class MeiliFragment3TabCollectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView collectList;

  private MeiliFragment3TabCollectBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView collectList) {
    this.rootView = rootView;
    this.collectList = collectList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeiliFragment3TabCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeiliFragment3TabCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout params; the view is
    // added by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.meili_fragment3_tab_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeiliFragment3TabCollectBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a missing view skip the constructor and reach the throw below.
    missingId: {
      id = R.id.collect_list;
      RecyclerView collectList = ViewBindings.findChildViewById(rootView, id);
      if (collectList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout, or ClassCastException is thrown.
      return new MeiliFragment3TabCollectBinding((FrameLayout) rootView, collectList);
    }
    // The message names the view by its resource name rather than its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
