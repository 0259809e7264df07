/*
 * Binds the dialog_free_vip layout, a FrameLayout root with two Lottie animation views, a close
 * image and a countdown text view. inflate produces the tree and passes it to bind, which collects
 * the four views by id and constructs the binding with them. The first absent view triggers a
 * NullPointerException carrying its resource name.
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
import com.airbnb.lottie.LottieAnimationView;
import com.quaronia.finevideo.R;

/** Binding for dialog_free_vip: every view with an id is required. */
public final class DialogFreeVipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView lavBackground;

  /**
   * A second LottieAnimationView, separate from lavBackground, looked up under lav_open.
   */
  @NonNull
  public final LottieAnimationView lavOpen;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvCountdown;

  private DialogFreeVipBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView lavBackground, @NonNull LottieAnimationView lavOpen,
      @NonNull ImageView ivClose, @NonNull TextView tvCountdown) {
    this.rootView = rootView;
    this.lavBackground = lavBackground;
    this.lavOpen = lavOpen;
    this.ivClose = ivClose;
    this.tvCountdown = tvCountdown;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFreeVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFreeVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is only consulted for layout params during inflation. It is attached only through
    // addView, so it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_free_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFreeVipBinding bind(@NonNull View rootView) {
    int id;
    // If lav_background is found but lav_open is not, id is left at R.id.lav_open when the block
    // breaks, so the close and countdown lookups never run.
    missingId: {
      id = R.id.lav_background;
      LottieAnimationView lavBackground = ViewBindings.findChildViewById(rootView, id);
      if (lavBackground == null) {
        break missingId;
      }

      id = R.id.lav_open;
      LottieAnimationView lavOpen = ViewBindings.findChildViewById(rootView, id);
      if (lavOpen == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      // Built only after all four lookups succeed. The FrameLayout cast fails if the layout's root
      // is another type.
      return new DialogFreeVipBinding((FrameLayout) rootView, lavBackground, lavOpen, ivClose, tvCountdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
