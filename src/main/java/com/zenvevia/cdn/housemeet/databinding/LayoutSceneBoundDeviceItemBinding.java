/*
 * Wraps the layout_scene_bound_device_item layout, a ConstraintLayout root holding lrPa,
 * tvDeviceName and tvRoomName. bind resolves the three children by id and builds the binding; the
 * inflate overloads only create the view tree first and optionally add it to a parent.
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

public final class LayoutSceneBoundDeviceItemBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as ConstraintLayout to match the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout lrPa;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvRoomName;

  private LayoutSceneBoundDeviceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout lrPa, @NonNull TextView tvDeviceName, @NonNull TextView tvRoomName) {
    this.rootView = rootView;
    this.lrPa = lrPa;
    this.tvDeviceName = tvDeviceName;
    this.tvRoomName = tvRoomName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSceneBoundDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSceneBoundDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and returned as is, so bind always searches the layout's own
    // tree.
    View root = inflater.inflate(R.layout.layout_scene_bound_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSceneBoundDeviceItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run lr_pa, tv_device_name, tv_room_name; with lr_pa present and tv_device_name
      // absent, the thrown message names tv_device_name and tv_room_name is never searched.
      id = R.id.lr_pa;
      LinearLayout lrPa = ViewBindings.findChildViewById(rootView, id);
      if (lrPa == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new LayoutSceneBoundDeviceItemBinding((ConstraintLayout) rootView, lrPa, tvDeviceName,
          tvRoomName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
