/*
 * Gives typed access to the activity_bind_phone layout. It has a close image, a title, two
 * EditTexts for the phone number and its code, a get-code text and a bind control. inflate
 * inflates the layout and passes the root to bind. bind looks up the six ids in order and builds
 * the object only when all were found. A missing id throws with that id's resource name, so a
 * layout change that drops a view fails as soon as the screen is created.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

/** Binding for activity_bind_phone: every view with an id is required. */
public final class ActivityBindPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLoginClose;

  @NonNull
  public final TextView tvTitle;

  /**
   * The number and the code are separate EditTexts, each with its own id, and both are required by
   * bind.
   */
  @NonNull
  public final EditText etLoginPhone;

  @NonNull
  public final EditText etLoginPhoneCode;

  @NonNull
  public final TextView tvLoginGetCode;

  /**
   * btnBind is typed as TextView, so the layout element with this id must be a TextView or a
   * subclass of it.
   */
  @NonNull
  public final TextView btnBind;

  /**
   * The private constructor means every instance passes through bind's null checks first.
   */
  private ActivityBindPhoneBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLoginClose,
      @NonNull TextView tvTitle, @NonNull EditText etLoginPhone, @NonNull EditText etLoginPhoneCode,
      @NonNull TextView tvLoginGetCode, @NonNull TextView btnBind) {
    this.rootView = rootView;
    this.ivLoginClose = ivLoginClose;
    this.tvTitle = tvTitle;
    this.etLoginPhone = etLoginPhone;
    this.etLoginPhoneCode = etLoginPhoneCode;
    this.tvLoginGetCode = tvLoginGetCode;
    this.btnBind = btnBind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps inflation from attaching the root, while the parent still supplies
    // layout params for it.
    View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before the search lets a break report this exact view. If the close image
      // exists but tv_title does not, the exception names tv_title.
      id = R.id.iv_login_close;
      ImageView ivLoginClose = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginClose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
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

      id = R.id.btn_bind;
      TextView btnBind = ViewBindings.findChildViewById(rootView, id);
      if (btnBind == null) {
        break missingId;
      }

      // The cast requires the root element to be a LinearLayout, or a ClassCastException is
      // thrown.
      return new ActivityBindPhoneBinding((LinearLayout) rootView, ivLoginClose, tvTitle, etLoginPhone, etLoginPhoneCode, tvLoginGetCode, btnBind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
