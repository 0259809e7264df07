/*
 * Binds the meili_fragment_tab3 layout, whose root must be a LinearLayout, to its seven required
 * views. These are the emoji image and its text, the text input, the image toggle, the text and
 * save buttons, and the emoji list. Both inflate overloads end in bind, which looks the views up
 * in declaration order; the first one missing stops the lookup, and its name is reported in the
 * exception. Fields are typed to the widget class, so the layout must use an EditText for
 * diy_text_hint and a ToggleButton for diy_img_btn.
 */
package com.quaronia.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.substitute.R;

/** Binding for meili_fragment_tab3: every view with an id is required. */
public final class MeiliFragmentTab3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView diyEmojiImg;

  @NonNull
  public final TextView diyText;

  @NonNull
  public final EditText diyTextHint;

  @NonNull
  public final ToggleButton diyImgBtn;

  @NonNull
  public final TextView diyTextBtn;

  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final RecyclerView diyEmojiList;

  private MeiliFragmentTab3Binding(@NonNull LinearLayout rootView, @NonNull ImageView diyEmojiImg,
      @NonNull TextView diyText, @NonNull EditText diyTextHint, @NonNull ToggleButton diyImgBtn,
      @NonNull TextView diyTextBtn, @NonNull TextView saveBtn, @NonNull RecyclerView diyEmojiList) {
    this.rootView = rootView;
    this.diyEmojiImg = diyEmojiImg;
    this.diyText = diyText;
    this.diyTextHint = diyTextHint;
    this.diyImgBtn = diyImgBtn;
    this.diyTextBtn = diyTextBtn;
    this.saveBtn = saveBtn;
    this.diyEmojiList = diyEmojiList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeiliFragmentTab3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeiliFragmentTab3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params during inflation, but the view is attached only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.meili_fragment_tab3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeiliFragmentTab3Binding bind(@NonNull View rootView) {
    // Set before each of the seven lookups, so after a break it names the one that failed.
    int id;
    // Any missing view breaks out here, so construction happens only when all seven views were
    // found.
    missingId: {
      id = R.id.diy_emoji_img;
      ImageView diyEmojiImg = ViewBindings.findChildViewById(rootView, id);
      if (diyEmojiImg == null) {
        break missingId;
      }

      id = R.id.diy_text;
      TextView diyText = ViewBindings.findChildViewById(rootView, id);
      if (diyText == null) {
        break missingId;
      }

      id = R.id.diy_text_hint;
      EditText diyTextHint = ViewBindings.findChildViewById(rootView, id);
      if (diyTextHint == null) {
        break missingId;
      }

      id = R.id.diy_img_btn;
      // findChildViewById matches by id alone, so this line depends on the layout actually
      // declaring a ToggleButton under this id.
      ToggleButton diyImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (diyImgBtn == null) {
        break missingId;
      }

      id = R.id.diy_text_btn;
      TextView diyTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (diyTextBtn == null) {
        break missingId;
      }

      // This id is also used in the emoji dialog layouts, but the lookup searches only this root's
      // tree.
      id = R.id.save_btn;
      TextView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.diy_emoji_list;
      RecyclerView diyEmojiList = ViewBindings.findChildViewById(rootView, id);
      if (diyEmojiList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or ClassCastException is thrown.
      return new MeiliFragmentTab3Binding((LinearLayout) rootView, diyEmojiImg, diyText, diyTextHint, diyImgBtn, diyTextBtn, saveBtn, diyEmojiList);
    }
    // The exception names the missing view by its resource name rather than its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
