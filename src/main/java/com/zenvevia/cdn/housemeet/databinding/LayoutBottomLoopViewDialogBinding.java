/*
 * Wraps the layout_bottom_loop_view_dialog layout so callers reach its two buttons, LoopView,
 * LinearLayout and title TextView through typed fields instead of repeated id lookups. Both
 * inflate overloads end in bind, which resolves every child by id before any instance exists. If
 * one is absent, bind throws a NullPointerException that names that view's resource.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;
import com.zenvevia.cdn.housemeet.views.LoopView;

public final class LayoutBottomLoopViewDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final LoopView loopView;

  @NonNull
  public final LinearLayout lrLoop;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that instances come only from bind, after every field has been checked to be
   * non-null.
   */
  private LayoutBottomLoopViewDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btCancel, @NonNull Button btConfirm, @NonNull LoopView loopView,
      @NonNull LinearLayout lrLoop, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btConfirm = btConfirm;
    this.loopView = loopView;
    this.lrLoop = lrLoop;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomLoopViewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomLoopViewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so parent still supplies layout params
    // while the view is added by hand below; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_bottom_loop_view_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomLoopViewDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null leaves this block with id still holding that
    // view's id: without bt_confirm, id stays R.id.bt_confirm and the later lookups never run.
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

      id = R.id.loopView;
      LoopView loopView = ViewBindings.findChildViewById(rootView, id);
      if (loopView == null) {
        break missingId;
      }

      id = R.id.lr_loop;
      LinearLayout lrLoop = ViewBindings.findChildViewById(rootView, id);
      if (lrLoop == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or a ClassCastException is
      // thrown here.
      return new LayoutBottomLoopViewDialogBinding((ConstraintLayout) rootView, btCancel,
          btConfirm, loopView, lrLoop, tvTitle);
    }
    // getResourceName turns the int id into its full resource name, so the message ends in
    // id/bt_confirm rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
