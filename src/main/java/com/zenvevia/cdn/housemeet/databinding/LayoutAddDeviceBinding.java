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

/**
 * Binds layout_add_device, the add card shown in place of an empty light list; it is included
 * by layout_light_item, so bind() gets the include's root.
 */
public final class LayoutAddDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child LinearLayout under the root, not the root itself.
   */
  @NonNull
  public final LinearLayout lrAddDevice;

  private LayoutAddDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lrAddDevice) {
    this.rootView = rootView;
    this.lrAddDevice = lrAddDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout params; attaching happens only below.
    View root = inflater.inflate(R.layout.layout_add_device, parent, false);
    // With attachToParent true, parent must not be null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddDeviceBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view in 'id'.
    int id;
    missingId: {
      // findChildViewById searches only below rootView, so giving the root itself this id would
      // not satisfy the lookup.
      id = R.id.lr_add_device;
      LinearLayout lrAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (lrAddDevice == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LayoutAddDeviceBinding((LinearLayout) rootView, lrAddDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
