/*
 * Binds the baby-prediction edit screen. It has a back button, a father slot and a mother slot,
 * each a FrameLayout with a photo ImageView and an add-icon ImageView, boy and girl options made
 * of a FrameLayout and a TextView, and a start image. inflate always ends in bind, which searches
 * thirteen ids in the order the fields are declared. bind builds the object only when all thirteen
 * exist and otherwise throws naming the first one absent. After that the fields never change, so a
 * caller can keep the binding for the life of its view tree.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

/** Binding for activity_baby_predict_edit: every view with an id is required. */
public final class ActivityBabyPredictEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Each parent slot keeps its container, its photo and its add icon as separate fields, since
   * each has its own id.
   */
  @NonNull
  public final FrameLayout flFather;

  @NonNull
  public final ImageView ivFather;

  @NonNull
  public final ImageView ivFatherAdd;

  @NonNull
  public final FrameLayout flMother;

  @NonNull
  public final ImageView ivMother;

  @NonNull
  public final ImageView ivMotherAdd;

  @NonNull
  public final FrameLayout flBoy;

  @NonNull
  public final TextView tvBoy;

  @NonNull
  public final FrameLayout flGirl;

  @NonNull
  public final TextView tvGirl;

  @NonNull
  public final ImageView ivStartPredict;

  /**
   * The constructor takes thirteen views, seven of them ImageView, so bind must pass them in
   * exactly this positional order.
   */
  private ActivityBabyPredictEditBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull FrameLayout flFather, @NonNull ImageView ivFather, @NonNull ImageView ivFatherAdd,
      @NonNull FrameLayout flMother, @NonNull ImageView ivMother, @NonNull ImageView ivMotherAdd,
      @NonNull FrameLayout flBoy, @NonNull TextView tvBoy, @NonNull FrameLayout flGirl,
      @NonNull TextView tvGirl, @NonNull ImageView ivStartPredict) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.flFather = flFather;
    this.ivFather = ivFather;
    this.ivFatherAdd = ivFatherAdd;
    this.flMother = flMother;
    this.ivMother = ivMother;
    this.ivMotherAdd = ivMotherAdd;
    this.flBoy = flBoy;
    this.tvBoy = tvBoy;
    this.flGirl = flGirl;
    this.tvGirl = tvGirl;
    this.ivStartPredict = ivStartPredict;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBabyPredictEditBinding inflate(@NonNull LayoutInflater inflater) {
    // This form passes no parent, so the root gets no parent layout params until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBabyPredictEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root's layout attributes while attachToRoot stays
    // false; attaching is a separate step.
    View root = inflater.inflate(R.layout.activity_baby_predict_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBabyPredictEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id always holds the view currently being searched for. A break therefore leaves it on the
      // first one missing; for example, if only iv_mother_add is absent, six lookups succeed and
      // the exception names iv_mother_add.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.fl_father;
      FrameLayout flFather = ViewBindings.findChildViewById(rootView, id);
      if (flFather == null) {
        break missingId;
      }

      // The photo and add-icon lookups are independent, so a layout that keeps fl_father but drops
      // iv_father still fails at this step.
      id = R.id.iv_father;
      ImageView ivFather = ViewBindings.findChildViewById(rootView, id);
      if (ivFather == null) {
        break missingId;
      }

      id = R.id.iv_father_add;
      ImageView ivFatherAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivFatherAdd == null) {
        break missingId;
      }

      id = R.id.fl_mother;
      FrameLayout flMother = ViewBindings.findChildViewById(rootView, id);
      if (flMother == null) {
        break missingId;
      }

      id = R.id.iv_mother;
      ImageView ivMother = ViewBindings.findChildViewById(rootView, id);
      if (ivMother == null) {
        break missingId;
      }

      id = R.id.iv_mother_add;
      ImageView ivMotherAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivMotherAdd == null) {
        break missingId;
      }

      id = R.id.fl_boy;
      FrameLayout flBoy = ViewBindings.findChildViewById(rootView, id);
      if (flBoy == null) {
        break missingId;
      }

      id = R.id.tv_boy;
      TextView tvBoy = ViewBindings.findChildViewById(rootView, id);
      if (tvBoy == null) {
        break missingId;
      }

      id = R.id.fl_girl;
      FrameLayout flGirl = ViewBindings.findChildViewById(rootView, id);
      if (flGirl == null) {
        break missingId;
      }

      id = R.id.tv_girl;
      TextView tvGirl = ViewBindings.findChildViewById(rootView, id);
      if (tvGirl == null) {
        break missingId;
      }

      // ivStartPredict is checked last, so it is reported only when every earlier id is present.
      id = R.id.iv_start_predict;
      ImageView ivStartPredict = ViewBindings.findChildViewById(rootView, id);
      if (ivStartPredict == null) {
        break missingId;
      }

      // The argument order matches the constructor parameters, and the cast requires a
      // LinearLayout root.
      return new ActivityBabyPredictEditBinding((LinearLayout) rootView, ivBack, flFather, ivFather, ivFatherAdd, flMother, ivMother, ivMotherAdd, flBoy, tvBoy, flGirl, tvGirl, ivStartPredict);
    }
    // getResourceName converts the int id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
