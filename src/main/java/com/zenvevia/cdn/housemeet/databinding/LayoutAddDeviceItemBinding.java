/*
 * Gives typed access to the views of R.layout.layout_add_device_item. inflate builds the view tree
 * and passes its root to bind. bind finds an ImageView and a TextView by id below that root and
 * stores them, together with the root, in a new instance whose fields cannot change. Callers
 * either inflate fresh views or call bind on a root inflated elsewhere, then read the public
 * fields and getRoot.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;

public final class LayoutAddDeviceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDeviceImage;

  @NonNull
  public final TextView tvIndex;

  private LayoutAddDeviceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDeviceImage, @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.ivDeviceImage = ivDeviceImage;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it, and attaching is done
    // separately below. When attachToParent is true the parent must not be null, or addView
    // throws.
    View root = inflater.inflate(R.layout.layout_add_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddDeviceItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_device_image;
      ImageView ivDeviceImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceImage == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      return new LayoutAddDeviceItemBinding((ConstraintLayout) rootView, ivDeviceImage, tvIndex);
    }
    // id still holds the first id whose lookup returned null, so the message names that view. For
    // example, a layout lacking tv_index reports the full resource name of tv_index.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
