/*
 * Ties the dialog_ad_focused_user_wheel_normal_reward layout to seven typed views: a Lottie
 * background, a close image, three text views and two action images. Callers either use inflate,
 * which creates the tree and then binds it, or call bind on a view tree they already hold. bind
 * fetches the views in a fixed order and constructs the binding only once all seven are present,
 * so every public field is non-null for the binding's whole life.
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

/** Binding for dialog_ad_focused_user_wheel_normal_reward: every view with an id is required. */
public final class DialogAdFocusedUserWheelNormalRewardBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a FrameLayout rather than a
   * plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView lavBackground;

  @NonNull
  public final ImageView ivBtnClose;

  @NonNull
  public final TextView tvCongratulation;

  @NonNull
  public final TextView tvRewardTimes;

  @NonNull
  public final TextView tvRemainTimesTag;

  @NonNull
  public final ImageView ivBtnMultiTimes;

  @NonNull
  public final ImageView ivBtnOneMoreTime;

  private DialogAdFocusedUserWheelNormalRewardBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView lavBackground, @NonNull ImageView ivBtnClose,
      @NonNull TextView tvCongratulation, @NonNull TextView tvRewardTimes,
      @NonNull TextView tvRemainTimesTag, @NonNull ImageView ivBtnMultiTimes,
      @NonNull ImageView ivBtnOneMoreTime) {
    this.rootView = rootView;
    this.lavBackground = lavBackground;
    this.ivBtnClose = ivBtnClose;
    this.tvCongratulation = tvCongratulation;
    this.tvRewardTimes = tvRewardTimes;
    this.tvRemainTimesTag = tvRemainTimesTag;
    this.ivBtnMultiTimes = ivBtnMultiTimes;
    this.ivBtnOneMoreTime = ivBtnOneMoreTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The single-argument form inflates with no parent, so the root gets no layout params from a
   * container and is left unattached.
   */
  @NonNull
  public static DialogAdFocusedUserWheelNormalRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdFocusedUserWheelNormalRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent, when given, only shapes the
    // root's layout params before the optional addView below. attachToParent true therefore
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ad_focused_user_wheel_normal_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdFocusedUserWheelNormalRewardBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups share one id variable. Each overwrites it before searching, so breaking out of
    // the labeled block leaves the id of the first missing view and skips the later lookups. With
    // the background and close views present but tv_congratulation absent, id ends as
    // R.id.tv_congratulation.
    missingId: {
      id = R.id.lav_background;
      LottieAnimationView lavBackground = ViewBindings.findChildViewById(rootView, id);
      if (lavBackground == null) {
        break missingId;
      }

      id = R.id.iv_btn_close;
      ImageView ivBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnClose == null) {
        break missingId;
      }

      id = R.id.tv_congratulation;
      TextView tvCongratulation = ViewBindings.findChildViewById(rootView, id);
      if (tvCongratulation == null) {
        break missingId;
      }

      id = R.id.tv_reward_times;
      TextView tvRewardTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardTimes == null) {
        break missingId;
      }

      id = R.id.tv_remain_times_tag;
      TextView tvRemainTimesTag = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainTimesTag == null) {
        break missingId;
      }

      id = R.id.iv_btn_multi_times;
      ImageView ivBtnMultiTimes = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnMultiTimes == null) {
        break missingId;
      }

      id = R.id.iv_btn_one_more_time;
      ImageView ivBtnOneMoreTime = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnOneMoreTime == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The FrameLayout cast is the last check and fails
      // only if the layout's root is a different type.
      return new DialogAdFocusedUserWheelNormalRewardBinding((FrameLayout) rootView, lavBackground, ivBtnClose, tvCongratulation, tvRewardTimes, tvRemainTimesTag, ivBtnMultiTimes, ivBtnOneMoreTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
