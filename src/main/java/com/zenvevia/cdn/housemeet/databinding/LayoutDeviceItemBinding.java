/*
 * Binds a ConstraintLayout card that holds an image, two text views and a background view, and
 * exposes each as a final field. The inflate overloads create the tree and pass it to bind, which
 * resolves the four children or throws. LayoutDeviceListItemBinding also calls bind on its
 * included layout_device view, so the same checks apply to that view.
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

public final class LayoutDeviceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View viewBg;

  /**
   * Private; instances come only from bind, after all four lookups have returned non-null views.
   */
  private LayoutDeviceItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImage,
      @NonNull TextView tvInfo, @NonNull TextView tvName, @NonNull View viewBg) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created against parent for its layout params but is not attached here; attaching
    // happens below only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.layout_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeviceItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order iv_image, tv_info, tv_name, view_bg, and the first absent view ends
    // the block; for example, if tv_info and view_bg are both missing, the message names only
    // tv_info.
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, and this includes the included view handed in
      // by LayoutDeviceListItemBinding.
      return new LayoutDeviceItemBinding((ConstraintLayout) rootView, ivImage, tvInfo, tvName,
          viewBg);
    }
    // Reached only through a break, when id still holds the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
