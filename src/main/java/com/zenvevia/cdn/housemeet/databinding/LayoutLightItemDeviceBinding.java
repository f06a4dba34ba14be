/*
 * Binds the device tile layout. inflate reads R.layout.layout_light_item_device, and bind resolves
 * three required children (a CurtainView, an ImageView and a TextView) into final fields.
 * LayoutLightItemBinding calls this same bind for its included layout_device view, so changing the
 * required ids here affects that binding too.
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
import com.zenvevia.cdn.housemeet.views.CurtainView;

public final class LayoutLightItemDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CurtainView ivCurtain;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final TextView tvLight;

  /**
   * Private; instances come from bind only after all three lookups succeed.
   */
  private LayoutLightItemDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CurtainView ivCurtain, @NonNull ImageView ivLight, @NonNull TextView tvLight) {
    this.rootView = rootView;
    this.ivCurtain = ivCurtain;
    this.ivLight = ivLight;
    this.tvLight = tvLight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLightItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * An attachToParent of true requires a non-null parent, because the view is inflated unattached
   * and then added with parent.addView.
   */
  @NonNull
  public static LayoutLightItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_light_item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order iv_curtain, iv_light, tv_light; because id is assigned before each
   * one, the exception names the first absent view.
   */
  @NonNull
  public static LayoutLightItemDeviceBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id.
    int id;
    missingId: {
      id = R.id.iv_curtain;
      CurtainView ivCurtain = ViewBindings.findChildViewById(rootView, id);
      if (ivCurtain == null) {
        break missingId;
      }

      id = R.id.iv_light;
      ImageView ivLight = ViewBindings.findChildViewById(rootView, id);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.tv_light;
      TextView tvLight = ViewBindings.findChildViewById(rootView, id);
      if (tvLight == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new LayoutLightItemDeviceBinding((ConstraintLayout) rootView, ivCurtain, ivLight,
          tvLight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
