/*
 * Binds the meili_fragment_tab1 layout, whose root must be a NestedScrollView, to its three
 * RecyclerViews: the hot, liked and static emoji lists. Both inflate overloads end in bind, which
 * finds each list in order and throws naming the first one missing.
 */
package com.quaronia.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.substitute.R;

/** Binding for meili_fragment_tab1: every view with an id is required. */
public final class MeiliFragmentTab1Binding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView hotImgList;

  @NonNull
  public final RecyclerView likeImgList;

  @NonNull
  public final RecyclerView staticEmojiList;

  private MeiliFragmentTab1Binding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView hotImgList, @NonNull RecyclerView likeImgList,
      @NonNull RecyclerView staticEmojiList) {
    this.rootView = rootView;
    this.hotImgList = hotImgList;
    this.likeImgList = likeImgList;
    this.staticEmojiList = staticEmojiList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MeiliFragmentTab1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeiliFragmentTab1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is a separate step, taken only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.meili_fragment_tab1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeiliFragmentTab1Binding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it holds the id of the list that was not found.
    int id;
    // Breaking out of this block on a null lookup skips construction and leads to the exception.
    missingId: {
      id = R.id.hot_img_list;
      RecyclerView hotImgList = ViewBindings.findChildViewById(rootView, id);
      if (hotImgList == null) {
        break missingId;
      }

      id = R.id.like_img_list;
      RecyclerView likeImgList = ViewBindings.findChildViewById(rootView, id);
      if (likeImgList == null) {
        break missingId;
      }

      id = R.id.static_emoji_list;
      RecyclerView staticEmojiList = ViewBindings.findChildViewById(rootView, id);
      if (staticEmojiList == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView, so a different root type throws ClassCastException.
      return new MeiliFragmentTab1Binding((NestedScrollView) rootView, hotImgList, likeImgList, staticEmojiList);
    }
    // The resource name gives a readable view name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
