/*
 * Binds a row whose LinearLayout root holds a nested LinearLayout and a trailing view, and exposes
 * both as fields. inflate builds the tree and passes it to bind. bind checks both ids in turn and
 * throws if either is absent. getRoot returns the outer LinearLayout.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;

public final class LayoutDeviceAddItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lrAddDevice;

  @NonNull
  public final View viewEnd;

  private LayoutDeviceAddItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lrAddDevice, @NonNull View viewEnd) {
    this.rootView = rootView;
    this.lrAddDevice = lrAddDevice;
    this.viewEnd = viewEnd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeviceAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeviceAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take the parent's layout params without being added
    // yet; addView below does the attaching, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_device_add_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeviceAddItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the message names lr_add_device if that view is absent;
    // view_end is reported only after the first lookup has succeeded.
    missingId: {
      id = R.id.lr_add_device;
      LinearLayout lrAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (lrAddDevice == null) {
        break missingId;
      }

      id = R.id.view_end;
      View viewEnd = ViewBindings.findChildViewById(rootView, id);
      if (viewEnd == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new LayoutDeviceAddItemBinding((LinearLayout) rootView, lrAddDevice, viewEnd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
