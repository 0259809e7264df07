/*
 * Inflates activity_ad_focused_user_wheel and keeps four id'd views, including an
 * AdFocusedUserWheelView, next to its LinearLayout root. bind finds the ids in field order and
 * returns a binding only when all of them exist. It throws with the first missing id's name
 * otherwise.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.quaronia.finevideo.module.adfocuseduser.wheel.view.AdFocusedUserWheelView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

/** Binding for activity_ad_focused_user_wheel: every view with an id is required. */
public final class ActivityAdFocusedUserWheelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final AdFocusedUserWheelView wheelView;

  @NonNull
  public final TextView tvRemainDraw;

  @NonNull
  public final TextView tvStartDraw;

  private ActivityAdFocusedUserWheelBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBack, @NonNull AdFocusedUserWheelView wheelView, @NonNull TextView tvRemainDraw, @NonNull TextView tvStartDraw) {
    this.rootView = rootView;
    this.tvBack = tvBack;
    this.wheelView = wheelView;
    this.tvRemainDraw = tvRemainDraw;
    this.tvStartDraw = tvStartDraw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The overload BaseVBActivity invokes by reflection. It inflates with no parent.
   */
  @NonNull
  public static ActivityAdFocusedUserWheelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdFocusedUserWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ad_focused_user_wheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdFocusedUserWheelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.wheel_view;
      // The view under wheel_view must be an AdFocusedUserWheelView. Another class is rejected by
      // the cast on assignment, not by the null check.
      AdFocusedUserWheelView wheelView = ViewBindings.findChildViewById(rootView, id);
      if (wheelView == null) {
        break missingId;
      }

      id = R.id.tv_remain_draw;
      TextView tvRemainDraw = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainDraw == null) {
        break missingId;
      }

      id = R.id.tv_start_draw;
      TextView tvStartDraw = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDraw == null) {
        break missingId;
      }

      // Reached only when all four lookups returned a view.
      return new ActivityAdFocusedUserWheelBinding((LinearLayout) rootView, tvBack, wheelView, tvRemainDraw, tvStartDraw);
    }
    // id still holds the failing lookup's id; it is wheel_view when only the wheel is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
