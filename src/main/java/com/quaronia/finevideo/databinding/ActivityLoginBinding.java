/*
 * Binds the activity_login layout's views to typed, final fields, so callers can reach the
 * checkbox, the phone and code inputs, the close icon and the text views without repeated lookups.
 * Both inflate overloads create the view tree and pass it to bind. bind looks up each required
 * child in a fixed order, uses the root itself as the dialog parent, and calls the private
 * constructor only when every lookup has succeeded. Callers may also call bind directly on a tree
 * they inflated themselves.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * This is the inflated root that getRoot returns; bind also passes the same object as
   * clDialogParent, so the two fields refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbLoginBottomTips;

  @NonNull
  public final ConstraintLayout clDialogContainer;

  @NonNull
  public final ConstraintLayout clDialogParent;

  @NonNull
  public final ConstraintLayout clLoginPhone;

  @NonNull
  public final EditText etLoginPhone;

  @NonNull
  public final EditText etLoginPhoneCode;

  @NonNull
  public final ImageView ivLoginClose;

  @NonNull
  public final LinearLayout llOnekeyPhoneInfo;

  @NonNull
  public final View mask;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final TextView tvChangePhone;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLoginGetCode;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, and only bind calls it after all lookups have succeeded, so none of the stored
   * references is null.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbLoginBottomTips, @NonNull ConstraintLayout clDialogContainer,
      @NonNull ConstraintLayout clDialogParent, @NonNull ConstraintLayout clLoginPhone,
      @NonNull EditText etLoginPhone, @NonNull EditText etLoginPhoneCode,
      @NonNull ImageView ivLoginClose, @NonNull LinearLayout llOnekeyPhoneInfo,
      @NonNull View mask, @NonNull Space spaceBottom, @NonNull TextView tvChangePhone,
      @NonNull TextView tvConfirm, @NonNull TextView tvContent, @NonNull TextView tvLoginGetCode,
      @NonNull TextView tvPhoneNumber, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbLoginBottomTips = cbLoginBottomTips;
    this.clDialogContainer = clDialogContainer;
    this.clDialogParent = clDialogParent;
    this.clLoginPhone = clLoginPhone;
    this.etLoginPhone = etLoginPhone;
    this.etLoginPhoneCode = etLoginPhoneCode;
    this.ivLoginClose = ivLoginClose;
    this.llOnekeyPhoneInfo = llOnekeyPhoneInfo;
    this.mask = mask;
    this.spaceBottom = spaceBottom;
    this.tvChangePhone = tvChangePhone;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvLoginGetCode = tvLoginGetCode;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root with its concrete ConstraintLayout type instead of View, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. The view is
    // always inflated detached and attached by hand afterwards, because inflating with attach set
    // to true would return the parent, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id still in id.
    int id;
    missingId: {
      id = R.id.cb_login_bottom_tips;
      // findChildViewById returns whatever type the variable declares. A view that has this id but
      // a different class therefore fails here with ClassCastException, not with the missing-view
      // error below.
      CheckBox cbLoginBottomTips = ViewBindings.findChildViewById(rootView, id);
      if (cbLoginBottomTips == null) {
        break missingId;
      }

      id = R.id.cl_dialog_container;
      ConstraintLayout clDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (clDialogContainer == null) {
        break missingId;
      }

      // No lookup happens here, because the root serves as the dialog parent. This field can never
      // be reported missing, and the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout clDialogParent = (ConstraintLayout) rootView;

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

      // This id, and those for tv_confirm, tv_content and tv_title, come from com.mlx.show.R; the
      // other ids come from com.quaronia.finevideo.R. Moving a lookup to the other R class changes
      // which constant is searched.
      id = com.mlx.show.R.id.iv_login_close;
      ImageView ivLoginClose = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginClose == null) {
        break missingId;
      }

      id = R.id.ll_onekey_phone_info;
      LinearLayout llOnekeyPhoneInfo = ViewBindings.findChildViewById(rootView, id);
      if (llOnekeyPhoneInfo == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.tv_change_phone;
      TextView tvChangePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePhone == null) {
        break missingId;
      }

      id = com.mlx.show.R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = com.mlx.show.R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_login_get_code;
      TextView tvLoginGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginGetCode == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = com.mlx.show.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is reached only when all fifteen lookups found a view. The arguments must follow the
      // constructor's parameter order, and the root appears twice, first as rootView and again as
      // clDialogParent.
      return new ActivityLoginBinding((ConstraintLayout) rootView, cbLoginBottomTips,
          clDialogContainer, clDialogParent, clLoginPhone, etLoginPhone, etLoginPhoneCode,
          ivLoginClose, llOnekeyPhoneInfo, mask, spaceBottom, tvChangePhone, tvConfirm, tvContent,
          tvLoginGetCode, tvPhoneNumber, tvTitle);
    }
    // Example: if only et_login_phone_code is absent, the checks for cb_login_bottom_tips through
    // et_login_phone pass, and id is left at R.id.et_login_phone_code. getResourceName then turns
    // it into a name of the form package:id/et_login_phone_code for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
