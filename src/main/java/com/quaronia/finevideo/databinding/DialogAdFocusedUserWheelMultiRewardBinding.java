/*
 * Connects the dialog_ad_focused_user_wheel_multi_reward layout to typed fields. inflate builds
 * the view tree and hands its root to bind, which looks up a Lottie background, two text views and
 * a confirm image by id and passes them to the private constructor. Instances come only from bind,
 * so every field is filled once and never reassigned. A missing view stops binding with a
 * NullPointerException naming the first absent id.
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

/** Binding for dialog_ad_focused_user_wheel_multi_reward: every view with an id is required. */
public final class DialogAdFocusedUserWheelMultiRewardBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts it to FrameLayout, so a layout whose top element is
   * another type fails with ClassCastException, and only after all ids are found.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView lavBackground;

  @NonNull
  public final TextView tvCongratulation;

  @NonNull
  public final TextView tvMultiCardRewardTimes;

  @NonNull
  public final ImageView ivBtnConfirm;

  private DialogAdFocusedUserWheelMultiRewardBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView lavBackground, @NonNull TextView tvCongratulation,
      @NonNull TextView tvMultiCardRewardTimes, @NonNull ImageView ivBtnConfirm) {
    this.rootView = rootView;
    this.lavBackground = lavBackground;
    this.tvCongratulation = tvCongratulation;
    this.tvMultiCardRewardTimes = tvMultiCardRewardTimes;
    this.ivBtnConfirm = ivBtnConfirm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdFocusedUserWheelMultiRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false still lets the parent supply layout params, while attaching
   * is a separate addView. That is why parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static DialogAdFocusedUserWheelMultiRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ad_focused_user_wheel_multi_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdFocusedUserWheelMultiRewardBinding bind(@NonNull View rootView) {
    int id;
    // The id is updated before each lookup, so a break leaves it holding the first view that was
    // not found, and the remaining lookups are skipped. Example: if lav_background exists but
    // tv_congratulation does not, the thrown message names tv_congratulation.
    missingId: {
      id = R.id.lav_background;
      LottieAnimationView lavBackground = ViewBindings.findChildViewById(rootView, id);
      if (lavBackground == null) {
        break missingId;
      }

      id = R.id.tv_congratulation;
      TextView tvCongratulation = ViewBindings.findChildViewById(rootView, id);
      if (tvCongratulation == null) {
        break missingId;
      }

      id = R.id.tv_multi_card_reward_times;
      TextView tvMultiCardRewardTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiCardRewardTimes == null) {
        break missingId;
      }

      id = R.id.iv_btn_confirm;
      ImageView ivBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnConfirm == null) {
        break missingId;
      }

      return new DialogAdFocusedUserWheelMultiRewardBinding((FrameLayout) rootView, lavBackground, tvCongratulation, tvMultiCardRewardTimes, ivBtnConfirm);
    }
    // getResourceName gives the full package:type/entry name, which goes into the exception text
    // instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
