/*
 * Binds an edit-type tile whose FrameLayout root stacks a preview image, a placeholder image, a
 * selection view, a lock tag image and a name label. bind looks up the five children by id in that
 * order and returns the binding only when all of them exist. Otherwise it throws naming the first
 * one missing. Both inflate overloads end in bind.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

/** Binding for item_volcengine_edit_type: every view with an id is required. */
public final class ItemVolcengineEditTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPreviewHolder;

  @NonNull
  public final ImageView ivNotConvertHolder;

  @NonNull
  public final View viewSelect;

  @NonNull
  public final ImageView ivLockTypeTag;

  @NonNull
  public final TextView tvEditItemName;

  private ItemVolcengineEditTypeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivPreviewHolder, @NonNull ImageView ivNotConvertHolder,
      @NonNull View viewSelect, @NonNull ImageView ivLockTypeTag,
      @NonNull TextView tvEditItemName) {
    this.rootView = rootView;
    this.ivPreviewHolder = ivPreviewHolder;
    this.ivNotConvertHolder = ivNotConvertHolder;
    this.viewSelect = viewSelect;
    this.ivLockTypeTag = ivLockTypeTag;
    this.tvEditItemName = tvEditItemName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVolcengineEditTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and its layout_* attributes from the
    // layout file are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVolcengineEditTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; attaching goes through addView, so a parent is needed only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_volcengine_edit_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVolcengineEditTypeBinding bind(@NonNull View rootView) {
    // Holds the most recent id tried; the exception after the block reports it, so a missing
    // view_select is named even though the two image lookups before it passed.
    int id;
    missingId: {
      id = R.id.iv_preview_holder;
      ImageView ivPreviewHolder = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewHolder == null) {
        break missingId;
      }

      id = R.id.iv_not_convert_holder;
      ImageView ivNotConvertHolder = ViewBindings.findChildViewById(rootView, id);
      if (ivNotConvertHolder == null) {
        break missingId;
      }

      id = R.id.view_select;
      View viewSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewSelect == null) {
        break missingId;
      }

      id = R.id.iv_lock_type_tag;
      ImageView ivLockTypeTag = ViewBindings.findChildViewById(rootView, id);
      if (ivLockTypeTag == null) {
        break missingId;
      }

      id = R.id.tv_edit_item_name;
      TextView tvEditItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvEditItemName == null) {
        break missingId;
      }

      // The root must be a FrameLayout; another root type throws ClassCastException at this cast.
      return new ItemVolcengineEditTypeBinding((FrameLayout) rootView, ivPreviewHolder, ivNotConvertHolder, viewSelect, ivLockTypeTag, tvEditItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException carrying the resource name, raised before any binding
    // object exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
