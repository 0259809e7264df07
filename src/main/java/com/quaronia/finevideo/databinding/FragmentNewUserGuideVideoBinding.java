/*
 * Binds the fragment_new_user_guide_video layout, a FrameLayout root whose one required child is
 * the VideoView under vv_bg. inflate creates the views, and bind checks for that child before the
 * private constructor builds the binding.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

/** Binding for fragment_new_user_guide_video: every view with an id is required. */
public final class FragmentNewUserGuideVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The view is only found here. Setting its video source and starting playback are left to code
   * outside this class.
   */
  @NonNull
  public final VideoView vvBg;

  private FragmentNewUserGuideVideoBinding(@NonNull FrameLayout rootView, @NonNull VideoView vvBg) {
    this.rootView = rootView;
    this.vvBg = vvBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewUserGuideVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewUserGuideVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params. If attachToParent is true, parent must be non-null, or
    // addView below throws.
    View root = inflater.inflate(R.layout.fragment_new_user_guide_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewUserGuideVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vv_bg;
      VideoView vvBg = ViewBindings.findChildViewById(rootView, id);
      if (vvBg == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentNewUserGuideVideoBinding((FrameLayout) rootView, vvBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
