/*
 * Binds the dialog_template_preview_share tree, a LinearLayout root with six required TextViews,
 * tvShareWechat through tvShareMore. inflate turns the layout into views and calls bind. bind
 * checks each id in turn and only then builds the object, so a caller gets either all six views or
 * an exception.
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

/** Binding for dialog_template_preview_share: every view with an id is required. */
public final class DialogTemplatePreviewShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public final field points at a view inside the tree returned by getRoot and is set once
   * in the constructor.
   */
  @NonNull
  public final TextView tvShareWechat;

  @NonNull
  public final TextView tvSharePyq;

  @NonNull
  public final TextView tvShareQq;

  @NonNull
  public final TextView tvShareDouyin;

  @NonNull
  public final TextView tvShareKuaishou;

  @NonNull
  public final TextView tvShareMore;

  private DialogTemplatePreviewShareBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvShareWechat, @NonNull TextView tvSharePyq, @NonNull TextView tvShareQq,
      @NonNull TextView tvShareDouyin, @NonNull TextView tvShareKuaishou,
      @NonNull TextView tvShareMore) {
    this.rootView = rootView;
    this.tvShareWechat = tvShareWechat;
    this.tvSharePyq = tvSharePyq;
    this.tvShareQq = tvShareQq;
    this.tvShareDouyin = tvShareDouyin;
    this.tvShareKuaishou = tvShareKuaishou;
    this.tvShareMore = tvShareMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTemplatePreviewShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTemplatePreviewShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_template_preview_share, parent, false);
    // Attaching is done here rather than inside the inflater call, so bind always receives the
    // layout's own root. Inflating with attach true would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTemplatePreviewShareBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in the same order as the fields, and each stores its id first. A layout
    // missing only tv_share_more passes five checks, leaves id at R.id.tv_share_more, and breaks
    // to the throw below.
    missingId: {
      id = R.id.tv_share_wechat;
      TextView tvShareWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvShareWechat == null) {
        break missingId;
      }

      id = R.id.tv_share_pyq;
      TextView tvSharePyq = ViewBindings.findChildViewById(rootView, id);
      if (tvSharePyq == null) {
        break missingId;
      }

      id = R.id.tv_share_qq;
      TextView tvShareQq = ViewBindings.findChildViewById(rootView, id);
      if (tvShareQq == null) {
        break missingId;
      }

      id = R.id.tv_share_douyin;
      TextView tvShareDouyin = ViewBindings.findChildViewById(rootView, id);
      if (tvShareDouyin == null) {
        break missingId;
      }

      id = R.id.tv_share_kuaishou;
      TextView tvShareKuaishou = ViewBindings.findChildViewById(rootView, id);
      if (tvShareKuaishou == null) {
        break missingId;
      }

      id = R.id.tv_share_more;
      TextView tvShareMore = ViewBindings.findChildViewById(rootView, id);
      if (tvShareMore == null) {
        break missingId;
      }

      return new DialogTemplatePreviewShareBinding((LinearLayout) rootView, tvShareWechat, tvSharePyq, tvShareQq, tvShareDouyin, tvShareKuaishou, tvShareMore);
    }
    // Builds the message from the id left behind by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
