/*
 * Binds the activity_setting tree, a LinearLayout root holding an included toolbar, a column of
 * LinearLayout rows, two Switch controls, plain View separator lines and several TextViews and
 * ImageViews. inflate builds the tree and passes it to bind. bind resolves 29 ids in a fixed order
 * and wraps the toolbar's include root in a nested LayoutToolbarBinding. Only after every id is
 * found does it call the private constructor. Nothing is looked up again later, so the fields stay
 * tied to the tree bind was given.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

/** Binding for activity_setting: every view with an id is required. */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot. It is the same View bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view. The toolbar's own views are reached through it, and its
   * root is the view found under tb_toolbar.
   */
  @NonNull
  public final LayoutToolbarBinding tbToolbar;

  @NonNull
  public final LinearLayout llBindPhone;

  /**
   * Separator lines are typed as plain View, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View lineBindPhone;

  @NonNull
  public final LinearLayout llBindWechat;

  /**
   * Status text for the bind row. bind leaves its text as the layout set it.
   */
  @NonNull
  public final TextView tvWechatBindStatus;

  @NonNull
  public final ImageView ivBindWechatMore;

  @NonNull
  public final View lineBindWechat;

  @NonNull
  public final LinearLayout llClearCache;

  @NonNull
  public final TextView tvCacheSize;

  /**
   * sbExport720p and sbWallpaperFloatBall are android.widget.Switch. bind finds them but does not
   * read or set their checked state.
   */
  @NonNull
  public final Switch sbExport720p;

  @NonNull
  public final LinearLayout llWallpaperFloatBallSwitcher;

  @NonNull
  public final Switch sbWallpaperFloatBall;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llAssess;

  @NonNull
  public final LinearLayout llContactUs;

  @NonNull
  public final LinearLayout llUserProtocol;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final LinearLayout llPaymentAgreement;

  @NonNull
  public final LinearLayout llAutoRenewalAgreement;

  @NonNull
  public final TextView tvVersionCheck;

  @NonNull
  public final TextView tvVersionName;

  @NonNull
  public final ImageView ivNewVersion;

  /**
   * llTestSwitcher, tvTestSwitcher and lineTestSwitcher are as required as every other view. bind
   * has no path that allows any of them to be absent.
   */
  @NonNull
  public final LinearLayout llTestSwitcher;

  @NonNull
  public final TextView tvTestSwitcher;

  @NonNull
  public final View lineTestSwitcher;

  @NonNull
  public final LinearLayout llAccountCancellation;

  @NonNull
  public final View lineUnderAccountCancellation;

  @NonNull
  public final TextView tvHelpfulMsg;

  @NonNull
  public final TextView btnLogout;

  /**
   * Thirty parameters in the same order as the fields. bind passes them positionally, so adding a
   * view means changing the fields, this list and the call in bind together.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutToolbarBinding tbToolbar, @NonNull LinearLayout llBindPhone,
      @NonNull View lineBindPhone, @NonNull LinearLayout llBindWechat,
      @NonNull TextView tvWechatBindStatus, @NonNull ImageView ivBindWechatMore,
      @NonNull View lineBindWechat, @NonNull LinearLayout llClearCache,
      @NonNull TextView tvCacheSize, @NonNull Switch sbExport720p,
      @NonNull LinearLayout llWallpaperFloatBallSwitcher, @NonNull Switch sbWallpaperFloatBall,
      @NonNull LinearLayout llFeedback, @NonNull LinearLayout llAssess,
      @NonNull LinearLayout llContactUs, @NonNull LinearLayout llUserProtocol,
      @NonNull LinearLayout llPrivacy, @NonNull LinearLayout llPaymentAgreement,
      @NonNull LinearLayout llAutoRenewalAgreement, @NonNull TextView tvVersionCheck,
      @NonNull TextView tvVersionName, @NonNull ImageView ivNewVersion,
      @NonNull LinearLayout llTestSwitcher, @NonNull TextView tvTestSwitcher,
      @NonNull View lineTestSwitcher, @NonNull LinearLayout llAccountCancellation,
      @NonNull View lineUnderAccountCancellation, @NonNull TextView tvHelpfulMsg,
      @NonNull TextView btnLogout) {
    this.rootView = rootView;
    this.tbToolbar = tbToolbar;
    this.llBindPhone = llBindPhone;
    this.lineBindPhone = lineBindPhone;
    this.llBindWechat = llBindWechat;
    this.tvWechatBindStatus = tvWechatBindStatus;
    this.ivBindWechatMore = ivBindWechatMore;
    this.lineBindWechat = lineBindWechat;
    this.llClearCache = llClearCache;
    this.tvCacheSize = tvCacheSize;
    this.sbExport720p = sbExport720p;
    this.llWallpaperFloatBallSwitcher = llWallpaperFloatBallSwitcher;
    this.sbWallpaperFloatBall = sbWallpaperFloatBall;
    this.llFeedback = llFeedback;
    this.llAssess = llAssess;
    this.llContactUs = llContactUs;
    this.llUserProtocol = llUserProtocol;
    this.llPrivacy = llPrivacy;
    this.llPaymentAgreement = llPaymentAgreement;
    this.llAutoRenewalAgreement = llAutoRenewalAgreement;
    this.tvVersionCheck = tvVersionCheck;
    this.tvVersionName = tvVersionName;
    this.ivNewVersion = ivNewVersion;
    this.llTestSwitcher = llTestSwitcher;
    this.tvTestSwitcher = tvTestSwitcher;
    this.lineTestSwitcher = lineTestSwitcher;
    this.llAccountCancellation = llAccountCancellation;
    this.lineUnderAccountCancellation = lineUnderAccountCancellation;
    this.tvHelpfulMsg = tvHelpfulMsg;
    this.btnLogout = btnLogout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied. The caller must
    // install getRoot() itself, for example through an activity's setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false because inflate with attach true returns the parent, and bind needs the
    // inflated root.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it after
    // inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.tb_toolbar;
      // Looked up as a plain View because it is the root of an include. Its concrete class is
      // whatever the included layout's root is.
      View tbToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tbToolbar == null) {
        break missingId;
      }
      // Runs only after the null check, so LayoutToolbarBinding.bind always gets a found view. Its
      // own lookups run before any later id in this method is checked.
      LayoutToolbarBinding binding_tbToolbar = LayoutToolbarBinding.bind(tbToolbar);

      id = R.id.ll_bind_phone;
      LinearLayout llBindPhone = ViewBindings.findChildViewById(rootView, id);
      if (llBindPhone == null) {
        break missingId;
      }

      id = R.id.line_bind_phone;
      View lineBindPhone = ViewBindings.findChildViewById(rootView, id);
      if (lineBindPhone == null) {
        break missingId;
      }

      id = R.id.ll_bind_wechat;
      LinearLayout llBindWechat = ViewBindings.findChildViewById(rootView, id);
      if (llBindWechat == null) {
        break missingId;
      }

      id = R.id.tv_wechat_bind_status;
      TextView tvWechatBindStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatBindStatus == null) {
        break missingId;
      }

      id = R.id.iv_bind_wechat_more;
      ImageView ivBindWechatMore = ViewBindings.findChildViewById(rootView, id);
      if (ivBindWechatMore == null) {
        break missingId;
      }

      id = R.id.line_bind_wechat;
      View lineBindWechat = ViewBindings.findChildViewById(rootView, id);
      if (lineBindWechat == null) {
        break missingId;
      }

      id = R.id.ll_clear_cache;
      LinearLayout llClearCache = ViewBindings.findChildViewById(rootView, id);
      if (llClearCache == null) {
        break missingId;
      }

      id = R.id.tv_cache_size;
      TextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.sb_export_720p;
      // findChildViewById's return type is inferred from this variable. If the view under
      // sb_export_720p is not a Switch, this assignment fails with ClassCastException, not the
      // missing-id error.
      Switch sbExport720p = ViewBindings.findChildViewById(rootView, id);
      if (sbExport720p == null) {
        break missingId;
      }

      id = R.id.ll_wallpaper_float_ball_switcher;
      // The switcher row and its Switch are separate lookups. Both must exist, even if the Switch
      // sits inside the row.
      LinearLayout llWallpaperFloatBallSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (llWallpaperFloatBallSwitcher == null) {
        break missingId;
      }

      id = R.id.sb_wallpaper_float_ball;
      Switch sbWallpaperFloatBall = ViewBindings.findChildViewById(rootView, id);
      if (sbWallpaperFloatBall == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.ll_assess;
      LinearLayout llAssess = ViewBindings.findChildViewById(rootView, id);
      if (llAssess == null) {
        break missingId;
      }

      id = R.id.ll_contact_us;
      LinearLayout llContactUs = ViewBindings.findChildViewById(rootView, id);
      if (llContactUs == null) {
        break missingId;
      }

      id = R.id.ll_user_protocol;
      LinearLayout llUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (llUserProtocol == null) {
        break missingId;
      }

      id = R.id.ll_privacy;
      LinearLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.ll_payment_agreement;
      LinearLayout llPaymentAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentAgreement == null) {
        break missingId;
      }

      id = R.id.ll_auto_renewal_agreement;
      LinearLayout llAutoRenewalAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llAutoRenewalAgreement == null) {
        break missingId;
      }

      // tv_version_check, tv_version_name and iv_new_version are checked in that order. A missing
      // version name is reported only if the version-check text was found.
      id = R.id.tv_version_check;
      TextView tvVersionCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionCheck == null) {
        break missingId;
      }

      id = R.id.tv_version_name;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      id = R.id.iv_new_version;
      ImageView ivNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (ivNewVersion == null) {
        break missingId;
      }

      id = R.id.ll_test_switcher;
      LinearLayout llTestSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (llTestSwitcher == null) {
        break missingId;
      }

      id = R.id.tv_test_switcher;
      TextView tvTestSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (tvTestSwitcher == null) {
        break missingId;
      }

      id = R.id.line_test_switcher;
      View lineTestSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (lineTestSwitcher == null) {
        break missingId;
      }

      // The cancellation row and the line under it are distinct ids. bind requires both.
      id = R.id.ll_account_cancellation;
      LinearLayout llAccountCancellation = ViewBindings.findChildViewById(rootView, id);
      if (llAccountCancellation == null) {
        break missingId;
      }

      id = R.id.line_under_account_cancellation;
      View lineUnderAccountCancellation = ViewBindings.findChildViewById(rootView, id);
      if (lineUnderAccountCancellation == null) {
        break missingId;
      }

      id = R.id.tv_helpful_msg;
      TextView tvHelpfulMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpfulMsg == null) {
        break missingId;
      }

      // Last lookup. If only btn_logout is missing, every earlier view, including the toolbar
      // binding, was resolved and is discarded.
      id = R.id.btn_logout;
      TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      // Reached only when all 29 lookups succeed. The LinearLayout cast is the final check and
      // fails with ClassCastException if the root has another type.
      return new ActivitySettingBinding((LinearLayout) rootView, binding_tbToolbar, llBindPhone, lineBindPhone, llBindWechat, tvWechatBindStatus, ivBindWechatMore, lineBindWechat, llClearCache, tvCacheSize, sbExport720p, llWallpaperFloatBallSwitcher, sbWallpaperFloatBall, llFeedback, llAssess, llContactUs, llUserProtocol, llPrivacy, llPaymentAgreement, llAutoRenewalAgreement, tvVersionCheck, tvVersionName, ivNewVersion, llTestSwitcher, tvTestSwitcher, lineTestSwitcher, llAccountCancellation, lineUnderAccountCancellation, tvHelpfulMsg, btnLogout);
    }
    // getResourceName returns package:type/entry. A missing ll_privacy gives a message ending in
    // :id/ll_privacy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
