/*
 * Gives typed access to the three TextViews of the activity_baby_predict_detail layout, a back
 * control, a content text and a start button, under a LinearLayout root. inflate and bind share
 * one path: the layout is inflated, then bind checks each id in turn. bind constructs the object
 * only if all three were found and otherwise throws naming the first one missing.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

/** Binding for activity_baby_predict_detail: every view with an id is required. */
public final class ActivityBabyPredictDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvStartPredict;

  /**
   * All three views are TextViews, so only their position keeps tvBack, tvContent and
   * tvStartPredict from being swapped when bind calls this constructor.
   */
  private ActivityBabyPredictDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBack, @NonNull TextView tvContent, @NonNull TextView tvStartPredict) {
    this.rootView = rootView;
    this.tvBack = tvBack;
    this.tvContent = tvContent;
    this.tvStartPredict = tvStartPredict;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBabyPredictDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBabyPredictDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root is never attached during inflation; parent only supplies
    // layout params, and addView below attaches it when requested.
    View root = inflater.inflate(R.layout.activity_baby_predict_detail, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBabyPredictDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is assigned before the search so that a break reports this view. With all three
      // missing, only tv_back is named.
      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_start_predict;
      TextView tvStartPredict = ViewBindings.findChildViewById(rootView, id);
      if (tvStartPredict == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityBabyPredictDetailBinding((LinearLayout) rootView, tvBack, tvContent, tvStartPredict);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
