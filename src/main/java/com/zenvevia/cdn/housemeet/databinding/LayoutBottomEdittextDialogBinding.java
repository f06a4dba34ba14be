/*
 * Gives typed access to layout_bottom_edittext_dialog: two Buttons, an EditText, an ImageView, a
 * title TextView and a plain View, all under a ConstraintLayout root. A caller either inflates the
 * layout through inflate, which ends in bind, or passes an already inflated root to bind. Either
 * way the result holds only views that were actually found, since any absent id aborts with a
 * NullPointerException.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;

public final class LayoutBottomEdittextDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final EditText etText;

  @NonNull
  public final ImageView ivEndRemove;

  @NonNull
  public final TextView tvTitle;

  /**
   * This field is typed as a plain View, so a widget of any class with id view_bg satisfies bind's
   * lookup.
   */
  @NonNull
  public final View viewBg;

  private LayoutBottomEdittextDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btCancel, @NonNull Button btConfirm, @NonNull EditText etText,
      @NonNull ImageView ivEndRemove, @NonNull TextView tvTitle, @NonNull View viewBg) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btConfirm = btConfirm;
    this.etText = etText;
    this.ivEndRemove = ivEndRemove;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomEdittextDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomEdittextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachment off lets the inflater give the root the parent's layout
    // params. Attaching is left to the explicit addView call.
    View root = inflater.inflate(R.layout.layout_bottom_edittext_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomEdittextDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btCancel and btConfirm are looked up first, so a layout missing both buttons reports
      // bt_cancel.
      id = R.id.bt_cancel;
      Button btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_confirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.et_text;
      // If the view with id et_text is a plain TextView rather than an EditText, this assignment
      // throws ClassCastException, not the NullPointerException below.
      EditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.iv_end_remove;
      ImageView ivEndRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivEndRemove == null) {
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

      // All six references were null-checked above, which is why the constructor's parameters can
      // be declared non-null.
      return new LayoutBottomEdittextDialogBinding((ConstraintLayout) rootView, btCancel, btConfirm,
          etText, ivEndRemove, tvTitle, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
