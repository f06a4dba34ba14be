/*
 * Binds the eight child views of an inflated layout whose root is a ConstraintLayout to public
 * final fields: a title, two message texts, cancel and confirm texts, a background view and two
 * line views. Both inflate methods inflate the layout and pass the root to bind. bind looks up
 * each id in a fixed order and throws on the first one it cannot find, so a returned binding
 * always has every field filled.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;

public final class LayoutSelectBindDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvMessage1;

  @NonNull
  public final TextView tvMessage2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLineC;

  private LayoutSelectBindDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvMessage1,
      @NonNull TextView tvMessage2, @NonNull TextView tvTitle, @NonNull View viewBg,
      @NonNull View viewLine, @NonNull View viewLineC) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvMessage1 = tvMessage1;
    this.tvMessage2 = tvMessage2;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
    this.viewLine = viewLine;
    this.viewLineC = viewLineC;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectBindDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root is returned on its own with no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectBindDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only provides layout params; attaching happens
    // through addView below. A true attachToParent with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.layout_select_bind_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in the order tv_cancel, tv_confirm, tv_message1, tv_message2, tv_title, view_bg,
   * view_line, view_line_c. Only the first missing one is reported, so a layout missing several
   * views needs one run per missing view to reveal them all.
   */
  @NonNull
  public static LayoutSelectBindDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_message1;
      TextView tvMessage1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage1 == null) {
        break missingId;
      }

      id = R.id.tv_message2;
      TextView tvMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_line_c;
      View viewLineC = ViewBindings.findChildViewById(rootView, id);
      if (viewLineC == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even though all eight
      // children were found.
      return new LayoutSelectBindDialogBinding((ConstraintLayout) rootView, tvCancel, tvConfirm,
          tvMessage1, tvMessage2, tvTitle, viewBg, viewLine, viewLineC);
    }
    // Example: with tv_cancel through tv_title present and view_bg absent, id holds view_bg's
    // value, so the message names view_bg and the two line lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
