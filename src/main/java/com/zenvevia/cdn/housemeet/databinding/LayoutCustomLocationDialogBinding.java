/*
 * Wraps the layout_custom_location_dialog layout, a LinearLayout root holding a ConstraintLayout
 * and two TextViews, and exposes each as a typed field. Callers inflate the layout through either
 * overload, or bind a view they already have. Either way bind looks up the three children by id
 * and stops with a NullPointerException at the first one missing.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;

public final class LayoutCustomLocationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView tvAddDevice;

  @NonNull
  public final TextView tvRoomMgt;

  /**
   * Private, so bind's null checks always run before an instance exists.
   */
  private LayoutCustomLocationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView tvAddDevice,
      @NonNull TextView tvRoomMgt) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.tvAddDevice = tvAddDevice;
    this.tvRoomMgt = tvRoomMgt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomLocationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomLocationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater: parent only supplies layout params here, and a
    // true attachToParent adds the root below, which fails if parent is null.
    View root = inflater.inflate(R.layout.layout_custom_location_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomLocationDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in field order; if tv_add_device is absent, id stays R.id.tv_add_device and
    // tv_room_mgt is never looked up.
    missingId: {
      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.tv_add_device;
      TextView tvAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDevice == null) {
        break missingId;
      }

      id = R.id.tv_room_mgt;
      TextView tvRoomMgt = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomMgt == null) {
        break missingId;
      }

      // Assumes the bound root is a LinearLayout; any other root type throws ClassCastException
      // here.
      return new LayoutCustomLocationDialogBinding((LinearLayout) rootView, constraintLayout,
          tvAddDevice, tvRoomMgt);
    }
    // Reached only by a break, with id naming the missing child for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
