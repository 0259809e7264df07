/*
 * Binds the activity_login_wechart layout, whose root is a LinearLayout holding a bind button and
 * a close icon. inflate creates the tree and passes it to bind. bind finds both children in order,
 * throws an error naming the first one that is absent, and otherwise casts the root and builds a
 * binding whose fields are never reassigned.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mlx.show.R;

/**
 * Binding for activity_login_wechart. The layout comes from com.quaronia.finevideo.R, but both view
 * ids come from the imported com.mlx.show.R.
 */
public final class ActivityLoginWechartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBindWechart;

  @NonNull
  public final ImageView ivLoginClose;

  private ActivityLoginWechartBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBindWechart, @NonNull ImageView ivLoginClose) {
    this.rootView = rootView;
    this.btnBindWechart = btnBindWechart;
    this.ivLoginClose = ivLoginClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginWechartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginWechartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached by hand, so bind always receives the layout's own
    // root even when attachToParent is true.
    View root = inflater.inflate(com.quaronia.finevideo.R.layout.activity_login_wechart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginWechartBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id still in id.
    int id;
    missingId: {
      id = R.id.btn_bind_wechart;
      ImageButton btnBindWechart = ViewBindings.findChildViewById(rootView, id);
      if (btnBindWechart == null) {
        break missingId;
      }

      id = R.id.iv_login_close;
      ImageView ivLoginClose = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginClose == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a LinearLayout.
      return new ActivityLoginWechartBinding((LinearLayout) rootView, btnBindWechart, ivLoginClose);
    }
    // Example: if btn_bind_wechart is present but iv_login_close is absent, id still holds
    // iv_login_close's constant from com.mlx.show.R, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
