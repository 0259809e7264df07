/*
 * Binds the meili_dialog3_emoji layout, whose root must be a LinearLayout, to typed fields for its
 * close, collect and save texts and its emoji image. Both inflate overloads end in bind, which
 * checks the required views in order and throws naming the first one that is absent.
 */
package com.quaronia.substitute.databinding;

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
import com.quaronia.substitute.R;

/** Binding for meili_dialog3_emoji: every view with an id is required. */
public final class MeiliDialog3EmojiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView closeBtn;

  @NonNull
  public final ImageView emojiImg;

  @NonNull
  public final TextView collectBtn;

  @NonNull
  public final TextView saveBtn;

  private MeiliDialog3EmojiBinding(@NonNull LinearLayout rootView, @NonNull TextView closeBtn,
      @NonNull ImageView emojiImg, @NonNull TextView collectBtn, @NonNull TextView saveBtn) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.emojiImg = emojiImg;
    this.collectBtn = collectBtn;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeiliDialog3EmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeiliDialog3EmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root proper layout params without attaching it; the
    // view is added to the parent explicitly only when attachToParent is set.
    View root = inflater.inflate(R.layout.meili_dialog3_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeiliDialog3EmojiBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it is the id of the view that was not found.
    int id;
    // Leaving this labelled block early means a required view was missing, and control falls to
    // the throw.
    missingId: {
      id = R.id.close_btn;
      TextView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.emoji_img;
      ImageView emojiImg = ViewBindings.findChildViewById(rootView, id);
      if (emojiImg == null) {
        break missingId;
      }

      id = R.id.collect_btn;
      TextView collectBtn = ViewBindings.findChildViewById(rootView, id);
      if (collectBtn == null) {
        break missingId;
      }

      id = R.id.save_btn;
      TextView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type fails here with
      // ClassCastException.
      return new MeiliDialog3EmojiBinding((LinearLayout) rootView, closeBtn, emojiImg, collectBtn, saveBtn);
    }
    // The message uses the id's resource name, which tells the maintainer which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
