/*
 * Inflates activity_ad_focused_user_draw_reward_login and holds its eleven id'd views and the root
 * as final fields, so a screen reads them without lookups. Both inflate overloads end in bind,
 * which looks up each id once under the root in field order. bind builds the object only when
 * every view is present. Otherwise it throws with the name of the first id it could not find.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

/** Binding for activity_ad_focused_user_draw_reward_login: every view with an id is required. */
public final class ActivityAdFocusedUserDrawRewardLoginBinding implements ViewBinding {
  /**
   * The layout's top view, cast from the View that bind received; getRoot returns it for
   * setContentView.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBtnClose;

  @NonNull
  public final TextView tvBindVipTip;

  @NonNull
  public final LinearLayout llOnekeyPhoneInfo;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvChangePhone;

  @NonNull
  public final ConstraintLayout clLoginPhone;

  @NonNull
  public final EditText etLoginPhone;

  @NonNull
  public final EditText etLoginPhoneCode;

  @NonNull
  public final TextView tvLoginGetCode;

  @NonNull
  public final ImageView ivBtnLogin;

  @NonNull
  public final View mask;

  private ActivityAdFocusedUserDrawRewardLoginBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBtnClose, @NonNull TextView tvBindVipTip,
      @NonNull LinearLayout llOnekeyPhoneInfo, @NonNull TextView tvPhoneNumber,
      @NonNull TextView tvChangePhone, @NonNull ConstraintLayout clLoginPhone,
      @NonNull EditText etLoginPhone, @NonNull EditText etLoginPhoneCode,
      @NonNull TextView tvLoginGetCode, @NonNull ImageView ivBtnLogin, @NonNull View mask) {
    this.rootView = rootView;
    this.ivBtnClose = ivBtnClose;
    this.tvBindVipTip = tvBindVipTip;
    this.llOnekeyPhoneInfo = llOnekeyPhoneInfo;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvChangePhone = tvChangePhone;
    this.clLoginPhone = clLoginPhone;
    this.etLoginPhone = etLoginPhone;
    this.etLoginPhoneCode = etLoginPhoneCode;
    this.tvLoginGetCode = tvLoginGetCode;
    this.ivBtnLogin = ivBtnLogin;
    this.mask = mask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * BaseVBActivity calls this one-argument overload by reflection, by name and parameter type, so
   * its signature must stay as it is.
   */
  @NonNull
  public static ActivityAdFocusedUserDrawRewardLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdFocusedUserDrawRewardLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so the parent only supplies layout params. The view is
    // added afterwards, and only when attachToParent is set.
    View root = inflater.inflate(R.layout.activity_ad_focused_user_draw_reward_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdFocusedUserDrawRewardLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so a break leaves id holding the one that
    // failed. The statements after the block turn that into the exception, and the return inside
    // the block is the only way out on success.
    missingId: {
      id = R.id.iv_btn_close;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      // The result is cast to the local's type, so a view of another class under this id fails
      // with ClassCastException instead of the message below.
      ImageView ivBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnClose == null) {
        break missingId;
      }

      id = R.id.tv_bind_vip_tip;
      TextView tvBindVipTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBindVipTip == null) {
        break missingId;
      }

      id = R.id.ll_onekey_phone_info;
      LinearLayout llOnekeyPhoneInfo = ViewBindings.findChildViewById(rootView, id);
      if (llOnekeyPhoneInfo == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_change_phone;
      TextView tvChangePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePhone == null) {
        break missingId;
      }

      id = R.id.cl_login_phone;
      ConstraintLayout clLoginPhone = ViewBindings.findChildViewById(rootView, id);
      if (clLoginPhone == null) {
        break missingId;
      }

      id = R.id.et_login_phone;
      EditText etLoginPhone = ViewBindings.findChildViewById(rootView, id);
      if (etLoginPhone == null) {
        break missingId;
      }

      id = R.id.et_login_phone_code;
      EditText etLoginPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (etLoginPhoneCode == null) {
        break missingId;
      }

      id = R.id.tv_login_get_code;
      TextView tvLoginGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginGetCode == null) {
        break missingId;
      }

      id = R.id.iv_btn_login;
      ImageView ivBtnLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnLogin == null) {
        break missingId;
      }

      // mask is typed as a plain View, so any view class under this id is accepted.
      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      // The cast expects the layout's top element to be a LinearLayout; any other root fails here.
      return new ActivityAdFocusedUserDrawRewardLoginBinding((LinearLayout) rootView, ivBtnClose, tvBindVipTip, llOnekeyPhoneInfo, tvPhoneNumber, tvChangePhone, clLoginPhone, etLoginPhone, etLoginPhoneCode, tvLoginGetCode, ivBtnLogin, mask);
    }
    // getResourceName gives a name of the form package:id/iv_btn_close, so the message shows which
    // id the layout lacks. When several ids are missing, only the first in lookup order is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
