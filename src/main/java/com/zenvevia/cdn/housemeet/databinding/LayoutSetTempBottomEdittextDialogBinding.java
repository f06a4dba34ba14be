/*
 * Binds the eight child views of an inflated layout with a ConstraintLayout root: cancel and
 * confirm buttons, two EditTexts for a maximum and a minimum value, one remove ImageView for each
 * of them, a title text and a background view. The inflate methods inflate the layout and hand the
 * root to bind. bind resolves the ids one after another and throws on the first missing one, so a
 * returned binding never holds a null view.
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

public final class LayoutSetTempBottomEdittextDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btConfirm;

  /**
   * Paired with ivMaxEndRemove, as etTextMin is with ivMinEndRemove; the binding keeps only
   * references, and any link between a field and its remove icon is up to the caller.
   */
  @NonNull
  public final EditText etTextMax;

  @NonNull
  public final EditText etTextMin;

  @NonNull
  public final ImageView ivMaxEndRemove;

  @NonNull
  public final ImageView ivMinEndRemove;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBg;

  /**
   * Private, so each instance comes from bind, and only after all eight lookups returned a view.
   */
  private LayoutSetTempBottomEdittextDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btCancel, @NonNull Button btConfirm, @NonNull EditText etTextMax,
      @NonNull EditText etTextMin, @NonNull ImageView ivMaxEndRemove,
      @NonNull ImageView ivMinEndRemove, @NonNull TextView tvTitle, @NonNull View viewBg) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btConfirm = btConfirm;
    this.etTextMax = etTextMax;
    this.etTextMin = etTextMin;
    this.ivMaxEndRemove = ivMaxEndRemove;
    this.ivMinEndRemove = ivMinEndRemove;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSetTempBottomEdittextDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root is returned on its own, with no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSetTempBottomEdittextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only provides layout params, and addView below
    // attaches when asked. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_set_temp_bottom_edittext_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSetTempBottomEdittextDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order is bt_cancel, bt_confirm, et_text_max, et_text_min, iv_max_end_remove,
    // iv_min_end_remove, tv_title, view_bg; every check after the first failure is skipped.
    missingId: {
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

      id = R.id.et_text_max;
      EditText etTextMax = ViewBindings.findChildViewById(rootView, id);
      if (etTextMax == null) {
        break missingId;
      }

      id = R.id.et_text_min;
      EditText etTextMin = ViewBindings.findChildViewById(rootView, id);
      if (etTextMin == null) {
        break missingId;
      }

      id = R.id.iv_max_end_remove;
      ImageView ivMaxEndRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivMaxEndRemove == null) {
        break missingId;
      }

      id = R.id.iv_min_end_remove;
      ImageView ivMinEndRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivMinEndRemove == null) {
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

      // A root that is not a ConstraintLayout throws ClassCastException here, after all eight
      // children were already found.
      return new LayoutSetTempBottomEdittextDialogBinding((ConstraintLayout) rootView, btCancel,
          btConfirm, etTextMax, etTextMin, ivMaxEndRemove, ivMinEndRemove, tvTitle, viewBg);
    }
    // Example: with both buttons and et_text_max found but et_text_min missing, id holds
    // et_text_min's value, so the message names et_text_min and the two remove icons, the title
    // and the background are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
