/*
 * Binds activity_select_material, a LinearLayout root holding a top bar with close and
 * selected-folder views, a RecyclerView list, an ad container and a loading group with a
 * ProgressBar and a progress text. inflate builds the tree and passes it to bind. bind resolves
 * eight ids one after another and throws at the first that cannot be found. Only a complete set
 * reaches the private constructor, whose final fields keep pointing into that one tree.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

/** Binding for activity_select_material: every view with an id is required. */
public final class ActivitySelectMaterialBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot. Its LinearLayout type is enforced by the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * clTop is bound alongside ivClose and tvSelectedFolder. Each needs its own id, since bind does
   * not derive children from their container.
   */
  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvSelectedFolder;

  /**
   * rvList is returned as found. bind attaches no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final FrameLayout flAdContainer;

  /**
   * Loading group. clLoading, pbLoading and tvLoadingProgress are all required, even when the
   * layout keeps the group hidden.
   */
  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvLoadingProgress;

  /**
   * Private, so instances come only from bind. The eight views arrive positionally, in the order
   * bind lists them.
   */
  private ActivitySelectMaterialBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull ImageView ivClose,
      @NonNull TextView tvSelectedFolder, @NonNull RecyclerView rvList,
      @NonNull FrameLayout flAdContainer, @NonNull ConstraintLayout clLoading,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvLoadingProgress) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.ivClose = ivClose;
    this.tvSelectedFolder = tvSelectedFolder;
    this.rvList = rvList;
    this.flAdContainer = flAdContainer;
    this.clLoading = clLoading;
    this.pbLoading = pbLoading;
    this.tvLoadingProgress = tvLoadingProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes are not applied, and the caller must
    // add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so this returns the inflated root that bind expects. Attaching is done by
    // hand, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectMaterialBinding bind(@NonNull View rootView) {
    int id;
    // id is set just before each lookup and keeps that value after a break, so the error names the
    // exact missing view.
    missingId: {
      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_selected_folder;
      TextView tvSelectedFolder = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedFolder == null) {
        break missingId;
      }

      id = R.id.rv_list;
      // findChildViewById searches below rootView. An rv_list that exists only outside this tree
      // counts as missing.
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.fl_ad_container;
      // fl_ad_container shares its name with a view in activity_image_matting_detail. The search
      // is limited to this rootView, so each binding finds only its own.
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.cl_loading;
      ConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_loading_progress;
      TextView tvLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingProgress == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivitySelectMaterialBinding((LinearLayout) rootView, clTop, ivClose, tvSelectedFolder, rvList, flAdContainer, clLoading, pbLoading, tvLoadingProgress);
    }
    // getResourceName yields package:type/entry. A missing pb_loading produces a message ending in
    // :id/pb_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
