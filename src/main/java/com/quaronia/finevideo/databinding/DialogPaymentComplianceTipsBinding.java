/*
 * Binds the dialog_payment_compliance_tips tree: a LinearLayout root holding the ImageView
 * ivBtnClose and the TextViews tvTips and tvBtnAgree. inflate and bind form one path from the
 * layout resource to a ready instance. bind fails with an exception rather than returning a
 * partial binding.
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

/** Binding for dialog_payment_compliance_tips: every view with an id is required. */
public final class DialogPaymentComplianceTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBtnClose;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvBtnAgree;

  private DialogPaymentComplianceTipsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBtnClose, @NonNull TextView tvTips, @NonNull TextView tvBtnAgree) {
    this.rootView = rootView;
    this.ivBtnClose = ivBtnClose;
    this.tvTips = tvTips;
    this.tvBtnAgree = tvBtnAgree;
  }

  /**
   * Returns the root as a LinearLayout, narrowing the View type that the ViewBinding interface
   * declares, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaymentComplianceTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaymentComplianceTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_payment_compliance_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaymentComplianceTipsBinding bind(@NonNull View rootView) {
    int id;
    // ViewBindings.findChildViewById searches the children of rootView and their descendants, not
    // rootView itself. It returns null when rootView is not a ViewGroup, which makes the first
    // lookup break out.
    missingId: {
      id = R.id.iv_btn_close;
      // The result is cast to ImageView on assignment, so a view of another type with this id
      // throws ClassCastException instead of producing the missing-view message.
      ImageView ivBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnClose == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_btn_agree;
      TextView tvBtnAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnAgree == null) {
        break missingId;
      }

      return new DialogPaymentComplianceTipsBinding((LinearLayout) rootView, ivBtnClose, tvTips, tvBtnAgree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
