/*
 * Binds dialog_simple_subscribe_rule, whose LinearLayout root must hold the ImageView ivBtnClose
 * and the TextViews tvRule and tvBtnAgree. Callers get an instance only through inflate or bind.
 * Both end in the same lookup-and-construct step inside bind.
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

/** Binding for dialog_simple_subscribe_rule: every view with an id is required. */
public final class DialogSimpleSubscribeRuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBtnClose;

  @NonNull
  public final TextView tvRule;

  @NonNull
  public final TextView tvBtnAgree;

  /**
   * Private so that only bind creates instances, and only after every argument was checked for
   * null.
   */
  private DialogSimpleSubscribeRuleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBtnClose, @NonNull TextView tvRule, @NonNull TextView tvBtnAgree) {
    this.rootView = rootView;
    this.ivBtnClose = ivBtnClose;
    this.tvRule = tvRule;
    this.tvBtnAgree = tvBtnAgree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimpleSubscribeRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimpleSubscribeRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_simple_subscribe_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleSubscribeRuleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_btn_close;
      ImageView ivBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnClose == null) {
        break missingId;
      }

      id = R.id.tv_rule;
      TextView tvRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRule == null) {
        break missingId;
      }

      id = R.id.tv_btn_agree;
      TextView tvBtnAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnAgree == null) {
        break missingId;
      }

      return new DialogSimpleSubscribeRuleBinding((LinearLayout) rootView, ivBtnClose, tvRule, tvBtnAgree);
    }
    // Reached only by a break, when one of the three lookups returned null. R.id.iv_btn_close is
    // the same id constant used by other bindings in this package, so the message names the id,
    // not this layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
