/*
 * Binds the substitute_dialog_center_toast layout, a LinearLayout root holding a single TextView
 * with an id, to a typed field. inflate creates the view tree and hands the root to bind. bind
 * looks up tv_center_toast and either returns the binding or throws a NullPointerException that
 * names the missing id.
 */
package com.quaronia.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.substitute.R;

/** Binding for substitute_dialog_center_toast: every view with an id is required. */
public final class SubstituteDialogCenterToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCenterToast;

  private SubstituteDialogCenterToastBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCenterToast) {
    this.rootView = rootView;
    this.tvCenterToast = tvCenterToast;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubstituteDialogCenterToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubstituteDialogCenterToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand, so bind always receives the layout root;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.substitute_dialog_center_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubstituteDialogCenterToastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_center_toast;
      TextView tvCenterToast = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterToast == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type throws ClassCastException here, not the
      // missing-view error.
      return new SubstituteDialogCenterToastBinding((LinearLayout) rootView, tvCenterToast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
