/*
 * Binds the view_substitute_mine_fragment_item_layout layout to nine public final fields: five
 * LinearLayout rows and four TextViews under a LinearLayout root. inflate builds the tree
 * unattached, adds it to the parent when asked, and passes the root to bind. bind looks up the
 * nine ids in declaration order and records the current id, so the first absent view decides the
 * NullPointerException message. It constructs the binding only when all nine are found. The
 * private constructor assigns each field once, so callers cannot swap a view after binding.
 */
package com.quaronia.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.substitute.R;

/** Binding for view_substitute_mine_fragment_item_layout: every view with an id is required. */
public final class ViewSubstituteMineFragmentItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout myPrivacyLayout;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final LinearLayout myAgreementLayout;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final LinearLayout myFeedbackLayout;

  @NonNull
  public final TextView feedbackText;

  @NonNull
  public final TextView launchThirdPartySdkInfoText;

  @NonNull
  public final LinearLayout launchUserInfoListLayout;

  @NonNull
  public final LinearLayout backPrivacyAgreementLayout;

  private ViewSubstituteMineFragmentItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout myPrivacyLayout, @NonNull TextView privacyText,
      @NonNull LinearLayout myAgreementLayout, @NonNull TextView agreementText,
      @NonNull LinearLayout myFeedbackLayout, @NonNull TextView feedbackText,
      @NonNull TextView launchThirdPartySdkInfoText, @NonNull LinearLayout launchUserInfoListLayout,
      @NonNull LinearLayout backPrivacyAgreementLayout) {
    this.rootView = rootView;
    this.myPrivacyLayout = myPrivacyLayout;
    this.privacyText = privacyText;
    this.myAgreementLayout = myAgreementLayout;
    this.agreementText = agreementText;
    this.myFeedbackLayout = myFeedbackLayout;
    this.feedbackText = feedbackText;
    this.launchThirdPartySdkInfoText = launchThirdPartySdkInfoText;
    this.launchUserInfoListLayout = launchUserInfoListLayout;
    this.backPrivacyAgreementLayout = backPrivacyAgreementLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubstituteMineFragmentItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller is responsible for placing getRoot
    // into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubstituteMineFragmentItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so the method can bind the layout root itself. Adding it to parent
    // afterwards gives the same tree as attaching during inflation. A null parent with
    // attachToParent true fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.view_substitute_mine_fragment_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubstituteMineFragmentItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it holds the failed id. For example,
    // if privacy_text is absent, lookup stops after the second id and the message ends with
    // id/privacy_text, even when later views are missing too.
    missingId: {
      id = R.id.my_privacy_layout;
      // Each lookup searches beneath rootView, and a null result counts as a missing view.
      LinearLayout myPrivacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (myPrivacyLayout == null) {
        break missingId;
      }

      id = R.id.privacy_text;
      TextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.my_agreement_layout;
      LinearLayout myAgreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (myAgreementLayout == null) {
        break missingId;
      }

      id = R.id.agreement_text;
      TextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.my_feedback_layout;
      LinearLayout myFeedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (myFeedbackLayout == null) {
        break missingId;
      }

      id = R.id.feedback_text;
      TextView feedbackText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackText == null) {
        break missingId;
      }

      id = R.id.launch_third_party_sdk_info_text;
      TextView launchThirdPartySdkInfoText = ViewBindings.findChildViewById(rootView, id);
      if (launchThirdPartySdkInfoText == null) {
        break missingId;
      }

      id = R.id.launch_user_info_list_layout;
      LinearLayout launchUserInfoListLayout = ViewBindings.findChildViewById(rootView, id);
      if (launchUserInfoListLayout == null) {
        break missingId;
      }

      id = R.id.back_privacy_agreement_layout;
      LinearLayout backPrivacyAgreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (backPrivacyAgreementLayout == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. The found views are passed in the constructor's
      // parameter order, and that order decides which field each view lands in.
      return new ViewSubstituteMineFragmentItemLayoutBinding((LinearLayout) rootView, myPrivacyLayout, privacyText, myAgreementLayout, agreementText, myFeedbackLayout, feedbackText, launchThirdPartySdkInfoText, launchUserInfoListLayout, backPrivacyAgreementLayout);
    }
    // Reached only through a break. getResourceName throws Resources.NotFoundException when the id
    // is not a resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
