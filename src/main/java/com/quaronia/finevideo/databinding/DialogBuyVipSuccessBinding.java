/*
 * Binds the dialog_buy_vip_success layout: a LinearLayout root with title, validity and confirm
 * text views. Either inflate call ends in bind, which resolves the three views in that order and
 * builds the binding only when all of them exist. Callers then read the public final fields
 * directly.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

/** Binding for dialog_buy_vip_success: every view with an id is required. */
public final class DialogBuyVipSuccessBinding implements ViewBinding {
  /**
   * Returned by getRoot with its LinearLayout type, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVipValidity;

  @NonNull
  public final TextView tvConfirm;

  private DialogBuyVipSuccessBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle,
      @NonNull TextView tvVipValidity, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvVipValidity = tvVipValidity;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyVipSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyVipSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own. Attaching happens only through the explicit addView
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_buy_vip_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyVipSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run title, validity, confirm, and the first null breaks out with id left on that
    // view. If tv_vip_validity is missing, the message names it and tv_confirm is never searched.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_vip_validity;
      TextView tvVipValidity = ViewBindings.findChildViewById(rootView, id);
      if (tvVipValidity == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all three views are found.
      return new DialogBuyVipSuccessBinding((LinearLayout) rootView, tvTitle, tvVipValidity, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
