/*
 * Gives the activity_vip_center screen typed references to its back icon, head image and four text
 * views, all under a LinearLayout root. inflate builds the view tree from the layout resource and
 * passes the root to bind. bind resolves the six ids in order and returns an instance only if
 * every one is found, otherwise it throws a NullPointerException naming the missing id. The fields
 * are assigned once in the private constructor and never change.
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

/** Binding for activity_vip_center: every view with an id is required. */
public final class ActivityVipCenterBinding implements ViewBinding {
  /**
   * Returned by getRoot with the narrower LinearLayout type, so callers can use LinearLayout
   * methods without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvVipExpireTime;

  @NonNull
  public final TextView tvBindAccount;

  @NonNull
  public final TextView tvUpgradeVip;

  /**
   * Four parameters are TextViews and two are ImageViews. The positional order must stay in step
   * with the call in bind, or fields would silently point at the wrong views.
   */
  private ActivityVipCenterBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivHead, @NonNull TextView tvNickname, @NonNull TextView tvVipExpireTime,
      @NonNull TextView tvBindAccount, @NonNull TextView tvUpgradeVip) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivHead = ivHead;
    this.tvNickname = tvNickname;
    this.tvVipExpireTime = tvVipExpireTime;
    this.tvBindAccount = tvBindAccount;
    this.tvUpgradeVip = tvUpgradeVip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root has no parent-derived layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false defers attachment. The branch below adds the root to parent only when
    // attachToParent is true, so it is attached at most once.
    View root = inflater.inflate(R.layout.activity_vip_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipCenterBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block instead of returning. id has been updated before
    // each lookup, so it names the view that was not found.
    missingId: {
      id = R.id.iv_back;
      // Each lookup searches the children of rootView. A view of an unexpected class under this id
      // triggers ClassCastException at the assignment, not a null.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_vip_expire_time;
      TextView tvVipExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVipExpireTime == null) {
        break missingId;
      }

      id = R.id.tv_bind_account;
      TextView tvBindAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvBindAccount == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_vip;
      TextView tvUpgradeVip = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeVip == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast. Any other root class throws
      // ClassCastException instead of the missing-view error.
      return new ActivityVipCenterBinding((LinearLayout) rootView, ivBack, ivHead, tvNickname, tvVipExpireTime, tvBindAccount, tvUpgradeVip);
    }
    // For example, if tv_bind_account is absent but the four ids before it exist, the checks stop
    // there. The message then ends in the package:id/tv_bind_account name, and tv_upgrade_vip is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
