/*
 * Binds the R.layout.layout_scene_add_device_item layout. inflate creates the view tree, and bind
 * resolves an ImageView, a LinearLayout, a name TextView and a plain View into final fields. Every
 * inflate path ends in bind, so a returned binding always has all four children; otherwise a
 * NullPointerException names the first missing id.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;

public final class LayoutSceneAddDeviceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout lrBg;

  @NonNull
  public final TextView tvName;

  /**
   * Typed only as View, so no widget class is assumed for it.
   */
  @NonNull
  public final View viewDot;

  /**
   * Private; built by bind once every lookup succeeds.
   */
  private LayoutSceneAddDeviceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivImage, @NonNull LinearLayout lrBg, @NonNull TextView tvName,
      @NonNull View viewDot) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.lrBg = lrBg;
    this.tvName = tvName;
    this.viewDot = viewDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSceneAddDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params. With attachToParent true it must be non-null, since
   * the row is attached by parent.addView.
   */
  @NonNull
  public static LayoutSceneAddDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_scene_add_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is iv_image, lr_bg, tv_name, view_dot; for example, if lr_bg and view_dot are
   * both absent, the exception names lr_bg.
   */
  @NonNull
  public static LayoutSceneAddDeviceItemBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id.
    int id;
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.lr_bg;
      LinearLayout lrBg = ViewBindings.findChildViewById(rootView, id);
      if (lrBg == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_dot;
      View viewDot = ViewBindings.findChildViewById(rootView, id);
      if (viewDot == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is not a ConstraintLayout.
      return new LayoutSceneAddDeviceItemBinding((ConstraintLayout) rootView, ivImage, lrBg, tvName,
          viewDot);
    }
    // Reached only by a break, so id is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
