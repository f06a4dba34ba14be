/*
 * Binds the light item layout, whose three children are included sub-layouts, each wrapped in its
 * own binding class. bind finds the root view of each include by id and passes it straight to that
 * sub-layout's bind, so the result exposes nested bindings rather than raw views. A missing
 * include, or a missing view inside one, stops binding with a NullPointerException.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;

public final class LayoutLightItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutAddDeviceBinding layoutAddDevice;

  @NonNull
  public final LayoutDeviceAddItemBinding layoutAddDeviceItem;

  @NonNull
  public final LayoutLightItemDeviceBinding layoutDevice;

  /**
   * Holds nested bindings whose views belong to the same tree as rootView.
   */
  private LayoutLightItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAddDeviceBinding layoutAddDevice,
      @NonNull LayoutDeviceAddItemBinding layoutAddDeviceItem,
      @NonNull LayoutLightItemDeviceBinding layoutDevice) {
    this.rootView = rootView;
    this.layoutAddDevice = layoutAddDevice;
    this.layoutAddDeviceItem = layoutAddDeviceItem;
    this.layoutDevice = layoutDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLightItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params to the inflater; attaching is done by addView, which
   * needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static LayoutLightItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_light_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each include is found and bound before the next is looked up, so errors surface in the order
   * layout_add_device, layout_add_device_item, layout_device.
   */
  @NonNull
  public static LayoutLightItemBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id.
    int id;
    missingId: {
      id = R.id.layout_add_device;
      View layoutAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddDevice == null) {
        break missingId;
      }
      // The nested bind throws its own exception naming the missing inner id, which leaves this
      // method before its own error path is reached.
      LayoutAddDeviceBinding binding_layoutAddDevice = LayoutAddDeviceBinding.bind(layoutAddDevice);

      id = R.id.layout_add_device_item;
      View layoutAddDeviceItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddDeviceItem == null) {
        break missingId;
      }
      LayoutDeviceAddItemBinding binding_layoutAddDeviceItem = LayoutDeviceAddItemBinding.bind(layoutAddDeviceItem);

      id = R.id.layout_device;
      View layoutDevice = ViewBindings.findChildViewById(rootView, id);
      if (layoutDevice == null) {
        break missingId;
      }
      LayoutLightItemDeviceBinding binding_layoutDevice = LayoutLightItemDeviceBinding.bind(layoutDevice);

      return new LayoutLightItemBinding((ConstraintLayout) rootView, binding_layoutAddDevice,
          binding_layoutAddDeviceItem, binding_layoutDevice);
    }
    // Only a break reaches here, so id is the include that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
