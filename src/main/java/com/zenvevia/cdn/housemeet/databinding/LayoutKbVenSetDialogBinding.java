/*
 * Binds a ConstraintLayout dialog that holds two buttons, a SwitchCompat, three text views and two
 * plain views, and exposes each as a final field. The inflate overloads create the tree and pass
 * it to bind. bind resolves all eight children in a fixed order and builds the instance, or throws
 * on the first absent one. getRoot returns the ConstraintLayout, which callers use as the dialog
 * content.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;

public final class LayoutKbVenSetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final SwitchCompat switchCompat;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvSwitch;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewCenter;

  /**
   * Private; every instance comes from bind, after all eight lookups have returned non-null views.
   */
  private LayoutKbVenSetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btCancel, @NonNull Button btConfirm, @NonNull SwitchCompat switchCompat,
      @NonNull TextView tvInfo, @NonNull TextView tvSwitch, @NonNull TextView tvTitle,
      @NonNull View viewBg, @NonNull View viewCenter) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btConfirm = btConfirm;
    this.switchCompat = switchCompat;
    this.tvInfo = tvInfo;
    this.tvSwitch = tvSwitch;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
    this.viewCenter = viewCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKbVenSetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKbVenSetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created with parent's layout params but is not attached here; addView below
    // attaches it only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.layout_kb_ven_set_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKbVenSetDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run bt_cancel, bt_confirm, switchCompat, tv_info, tv_switch, tv_title, view_bg,
    // view_center, and the first absent id is reported. For example, if both buttons exist and the
    // switch is missing, the message names switchCompat and the five later ids are never checked.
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

      // Unlike the other ids this one is camel case, and the field takes the same name.
      id = R.id.switchCompat;
      // The found view is cast to SwitchCompat on assignment, so a view with this id of another
      // type throws ClassCastException, not the missing-view exception.
      SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, id);
      if (switchCompat == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_switch;
      TextView tvSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitch == null) {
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

      id = R.id.view_center;
      View viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; otherwise ClassCastException is thrown after
      // all eight children have been found.
      return new LayoutKbVenSetDialogBinding((ConstraintLayout) rootView, btCancel, btConfirm,
          switchCompat, tvInfo, tvSwitch, tvTitle, viewBg, viewCenter);
    }
    // Reached only through a break, so id holds the lookup that returned null, and getResourceName
    // turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
