/*
 * Turns an inflated activity_image_matting_detail tree into one object holding fourteen typed
 * views under a LinearLayout root. These cover the top bar actions, a FrameLayout that stacks
 * background, matting and foreground images, a loading row, two RecyclerViews in a bottom panel
 * and an ad container. inflate only builds the tree and delegates to bind. bind finds each id
 * beneath the root in a fixed order, stops at the first one absent, and only then calls the
 * private constructor. The fields are final and are never refreshed, so they point into the tree
 * that bind was given.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.stickerview.ImageMattingView;

/** Binding for activity_image_matting_detail: every view with an id is required. */
public final class ActivityImageMattingDetailBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot. Its LinearLayout type is fixed by the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final FrameLayout flImage;

  @NonNull
  public final ImageView ivBackgroundImage;

  /**
   * The custom ImageMattingView is found the same way as any other view. bind does not configure
   * it.
   */
  @NonNull
  public final ImageMattingView cvImage;

  @NonNull
  public final ImageView ivForegroundImage;

  @NonNull
  public final LinearLayout llMaking;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ConstraintLayout clBottomOptions;

  @NonNull
  public final RecyclerView rvTabList;

  @NonNull
  public final RecyclerView rvImageList;

  @NonNull
  public final TextView tvAddImage;

  @NonNull
  public final FrameLayout flAdContainer;

  /**
   * Private, so bind is the only way to build an instance. It stores the references without
   * checking them and relies on bind having already rejected nulls.
   */
  private ActivityImageMattingDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivCollect, @NonNull TextView tvConfirm,
      @NonNull FrameLayout flImage, @NonNull ImageView ivBackgroundImage,
      @NonNull ImageMattingView cvImage, @NonNull ImageView ivForegroundImage,
      @NonNull LinearLayout llMaking, @NonNull ImageView ivLoading,
      @NonNull ConstraintLayout clBottomOptions, @NonNull RecyclerView rvTabList,
      @NonNull RecyclerView rvImageList, @NonNull TextView tvAddImage,
      @NonNull FrameLayout flAdContainer) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivCollect = ivCollect;
    this.tvConfirm = tvConfirm;
    this.flImage = flImage;
    this.ivBackgroundImage = ivBackgroundImage;
    this.cvImage = cvImage;
    this.ivForegroundImage = ivForegroundImage;
    this.llMaking = llMaking;
    this.ivLoading = ivLoading;
    this.clBottomOptions = clBottomOptions;
    this.rvTabList = rvTabList;
    this.rvImageList = rvImageList;
    this.tvAddImage = tvAddImage;
    this.flAdContainer = flAdContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageMattingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied, and the caller adds getRoot()
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageMattingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false because inflate with attach true returns the parent rather than the
    // inflated root. A true attachToParent therefore needs a non-null parent for the addView call
    // below.
    View root = inflater.inflate(R.layout.activity_image_matting_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageMattingDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // missing.
    int id;
    missingId: {
      // Lookups stop at the first miss. If both iv_back and tv_confirm are absent, only iv_back is
      // reported.
      id = R.id.iv_back;
      // findChildViewById searches the children of rootView and their descendants. An iv_back
      // elsewhere in the window, outside this tree, is not matched.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      // The returned type is inferred from this variable. A view of another class under this id
      // fails with ClassCastException at this assignment, not with the missing-id error.
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.fl_image;
      FrameLayout flImage = ViewBindings.findChildViewById(rootView, id);
      if (flImage == null) {
        break missingId;
      }

      id = R.id.iv_background_image;
      ImageView ivBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundImage == null) {
        break missingId;
      }

      id = R.id.cv_image;
      ImageMattingView cvImage = ViewBindings.findChildViewById(rootView, id);
      if (cvImage == null) {
        break missingId;
      }

      id = R.id.iv_foreground_image;
      ImageView ivForegroundImage = ViewBindings.findChildViewById(rootView, id);
      if (ivForegroundImage == null) {
        break missingId;
      }

      id = R.id.ll_making;
      LinearLayout llMaking = ViewBindings.findChildViewById(rootView, id);
      if (llMaking == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.cl_bottom_options;
      ConstraintLayout clBottomOptions = ViewBindings.findChildViewById(rootView, id);
      if (clBottomOptions == null) {
        break missingId;
      }

      id = R.id.rv_tab_list;
      RecyclerView rvTabList = ViewBindings.findChildViewById(rootView, id);
      if (rvTabList == null) {
        break missingId;
      }

      id = R.id.rv_image_list;
      RecyclerView rvImageList = ViewBindings.findChildViewById(rootView, id);
      if (rvImageList == null) {
        break missingId;
      }

      id = R.id.tv_add_image;
      TextView tvAddImage = ViewBindings.findChildViewById(rootView, id);
      if (tvAddImage == null) {
        break missingId;
      }

      id = R.id.fl_ad_container;
      // Checked last. If only this view is missing, the thirteen views found before it are
      // dropped, and the exception names fl_ad_container.
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed. The cast fails with ClassCastException if
      // the layout root is not a LinearLayout.
      return new ActivityImageMattingDetailBinding((LinearLayout) rootView, ivBack, ivCollect, tvConfirm, flImage, ivBackgroundImage, cvImage, ivForegroundImage, llMaking, ivLoading, clBottomOptions, rvTabList, rvImageList, tvAddImage, flAdContainer);
    }
    // getResourceName returns package:type/entry. A missing iv_loading is therefore reported with
    // a message ending in :id/iv_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
