/*
 * Binds a row whose LinearLayout root holds an avatar, a nickname, a tag, content text, an image
 * row container and a created time. inflate builds the view tree and hands it to bind. bind looks
 * up each child by id in a fixed order. It either returns a binding holding all six views or
 * throws naming the first id it could not find. The root is kept private and reached only through
 * getRoot.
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

/** Binding for item_vip_subscribe_evaluation: every view with an id is required. */
public final class ItemVipSubscribeEvaluationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final LinearLayout llImg;

  @NonNull
  public final TextView tvCreatedTime;

  private ItemVipSubscribeEvaluationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull TextView tvNickname, @NonNull TextView tvTag,
      @NonNull TextView tvContent, @NonNull LinearLayout llImg, @NonNull TextView tvCreatedTime) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvNickname = tvNickname;
    this.tvTag = tvTag;
    this.tvContent = tvContent;
    this.llImg = llImg;
    this.tvCreatedTime = tvCreatedTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipSubscribeEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipSubscribeEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params for the
    // root; attaching happens through addView just below, and only when asked.
    View root = inflater.inflate(R.layout.item_vip_subscribe_evaluation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipSubscribeEvaluationBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so when a lookup fails and the block is left early, the
    // message below names exactly that view; for example, a missing tv_tag stops the search before
    // tv_content is ever tried.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.ll_img;
      LinearLayout llImg = ViewBindings.findChildViewById(rootView, id);
      if (llImg == null) {
        break missingId;
      }

      id = R.id.tv_created_time;
      TextView tvCreatedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedTime == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a LinearLayout; any other root type ends in a
      // ClassCastException here rather than the missing-view error.
      return new ItemVipSubscribeEvaluationBinding((LinearLayout) rootView, ivAvatar, tvNickname, tvTag, tvContent, llImg, tvCreatedTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
