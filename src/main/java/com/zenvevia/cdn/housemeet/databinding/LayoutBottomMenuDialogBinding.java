/*
 * Wraps the layout_bottom_menu_dialog layout, a LinearLayout root holding five TextViews and three
 * plain Views, and exposes each of them as a typed field. Callers either inflate the layout or
 * pass an already inflated view to bind. Both routes go through bind, which looks up all eight
 * children by id in a fixed order and throws a NullPointerException naming the first one missing.
 * After construction the object only returns the references it was given.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;

public final class LayoutBottomMenuDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View line1;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvMove;

  @NonNull
  public final TextView tvRename;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final View viewLineMove;

  @NonNull
  public final View viewLineRename;

  /**
   * Only bind calls this, so every argument has already passed its null check.
   */
  private LayoutBottomMenuDialogBinding(@NonNull LinearLayout rootView, @NonNull View line1,
      @NonNull TextView tvCancel, @NonNull TextView tvDelete, @NonNull TextView tvMove,
      @NonNull TextView tvRename, @NonNull TextView tvVersion, @NonNull View viewLineMove,
      @NonNull View viewLineRename) {
    this.rootView = rootView;
    this.line1 = line1;
    this.tvCancel = tvCancel;
    this.tvDelete = tvDelete;
    this.tvMove = tvMove;
    this.tvRename = tvRename;
    this.tvVersion = tvVersion;
    this.viewLineMove = viewLineMove;
    this.viewLineRename = viewLineRename;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the outer LinearLayout, which is the view to hand to a dialog or a parent.
    return rootView;
  }

  @NonNull
  public static LayoutBottomMenuDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomMenuDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach so that parent can still size the root; attaching
    // is done separately below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_bottom_menu_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomMenuDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id left at the view that was missing; for example, a
    // layout without view_line_move stops at that step, so view_line_rename is never looked up.
    missingId: {
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_move;
      TextView tvMove = ViewBindings.findChildViewById(rootView, id);
      if (tvMove == null) {
        break missingId;
      }

      id = R.id.tv_rename;
      TextView tvRename = ViewBindings.findChildViewById(rootView, id);
      if (tvRename == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.view_line_move;
      View viewLineMove = ViewBindings.findChildViewById(rootView, id);
      if (viewLineMove == null) {
        break missingId;
      }

      id = R.id.view_line_rename;
      View viewLineRename = ViewBindings.findChildViewById(rootView, id);
      if (viewLineRename == null) {
        break missingId;
      }

      // Casting assumes the root of the bound view is a LinearLayout; binding any other root type
      // throws ClassCastException.
      return new LayoutBottomMenuDialogBinding((LinearLayout) rootView, line1, tvCancel, tvDelete,
          tvMove, tvRename, tvVersion, viewLineMove, viewLineRename);
    }
    // Reached only through a break, where id names the missing child and getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
