/*
 * Gives typed access to the dialog_read_agreement tree: a LinearLayout root with four required
 * TextViews, tvServiceProtocol, tvPrivacyProtocol, tvCancel and tvAgree. The views are looked up
 * once in bind, whether the tree comes from inflate or from the caller. They are then kept in
 * final fields, so later reads need no search.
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

/** Binding for dialog_read_agreement: every view with an id is required. */
public final class DialogReadAgreementBinding implements ViewBinding {
  /**
   * rootView is private and read through getRoot; it is the same View object that bind received,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvServiceProtocol;

  @NonNull
  public final TextView tvPrivacyProtocol;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvAgree;

  private DialogReadAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvServiceProtocol, @NonNull TextView tvPrivacyProtocol,
      @NonNull TextView tvCancel, @NonNull TextView tvAgree) {
    this.rootView = rootView;
    this.tvServiceProtocol = tvServiceProtocol;
    this.tvPrivacyProtocol = tvPrivacyProtocol;
    this.tvCancel = tvCancel;
    this.tvAgree = tvAgree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReadAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReadAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_read_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReadAgreementBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the code after the block can still read the id
    // whose lookup failed.
    int id;
    missingId: {
      id = R.id.tv_service_protocol;
      TextView tvServiceProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceProtocol == null) {
        break missingId;
      }

      id = R.id.tv_privacy_protocol;
      TextView tvPrivacyProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyProtocol == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      return new DialogReadAgreementBinding((LinearLayout) rootView, tvServiceProtocol, tvPrivacyProtocol, tvCancel, tvAgree);
    }
    // getResourceName gives the package:type/entry form, for example ending in id/tv_agree when
    // only the last lookup failed. The NullPointerException carries that name, and nothing is
    // returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
