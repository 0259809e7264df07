/*
 * Binds the dialog_material_carry layout: a LinearLayout root with close, picture and confirm
 * images and a title text view. inflate builds the layout and hands its root to bind, which
 * searches the four ids in a fixed order. When all are present, it creates the binding through the
 * private constructor, the only place the final fields are set.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

/** Binding for dialog_material_carry: every view with an id is required. */
public final class DialogMaterialCarryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDialogClose;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final ImageView ivMaterialCarry;

  @NonNull
  public final ImageView ivDialogConfirm;

  private DialogMaterialCarryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDialogClose, @NonNull TextView tvDialogTitle,
      @NonNull ImageView ivMaterialCarry, @NonNull ImageView ivDialogConfirm) {
    this.rootView = rootView;
    this.ivDialogClose = ivDialogClose;
    this.tvDialogTitle = tvDialogTitle;
    this.ivMaterialCarry = ivMaterialCarry;
    this.ivDialogConfirm = ivDialogConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, for callers that place the root themselves.
   */
  @NonNull
  public static DialogMaterialCarryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMaterialCarryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since the root is then added to it.
    View root = inflater.inflate(R.layout.dialog_material_carry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMaterialCarryBinding bind(@NonNull View rootView) {
    int id;
    // id names the view currently sought, and a null result exits the block with it unchanged. A
    // layout lacking iv_material_carry fails with that id, and iv_dialog_confirm is never checked.
    missingId: {
      id = R.id.iv_dialog_close;
      ImageView ivDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogClose == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.iv_material_carry;
      ImageView ivMaterialCarry = ViewBindings.findChildViewById(rootView, id);
      if (ivMaterialCarry == null) {
        break missingId;
      }

      id = R.id.iv_dialog_confirm;
      ImageView ivDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogConfirm == null) {
        break missingId;
      }

      return new DialogMaterialCarryBinding((LinearLayout) rootView, ivDialogClose, tvDialogTitle, ivMaterialCarry, ivDialogConfirm);
    }
    // Reached only through a break. The message is the fixed prefix followed by the full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
