/*
 * Binds layout_add_mag_light_item to eleven typed fields: four LinearLayouts, three ImageViews
 * numbered 1 to 3, and four TextViews, namely tvDeviceName and tvName1 to tvName3. inflate creates
 * the view tree without letting the inflater attach it, then passes the root to bind. bind
 * resolves each id in a fixed order and either returns a fully populated instance or throws. Every
 * field is final and is null-checked before construction, so a bound instance never has gaps.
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

public final class LayoutAddMagLightItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Despite its iv prefix this field is a LinearLayout. The view with id iv_bg is assigned to that
   * type in bind, so changing its class in the layout means changing this field type too, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final LinearLayout ivBg;

  @NonNull
  public final ImageView ivImg1;

  @NonNull
  public final ImageView ivImg2;

  @NonNull
  public final ImageView ivImg3;

  @NonNull
  public final LinearLayout lrMag1;

  @NonNull
  public final LinearLayout lrMag2;

  @NonNull
  public final LinearLayout lrMag3;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvName3;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private LayoutAddMagLightItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout ivBg, @NonNull ImageView ivImg1, @NonNull ImageView ivImg2,
      @NonNull ImageView ivImg3, @NonNull LinearLayout lrMag1, @NonNull LinearLayout lrMag2,
      @NonNull LinearLayout lrMag3, @NonNull TextView tvDeviceName, @NonNull TextView tvName1,
      @NonNull TextView tvName2, @NonNull TextView tvName3) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivImg1 = ivImg1;
    this.ivImg2 = ivImg2;
    this.ivImg3 = ivImg3;
    this.lrMag1 = lrMag1;
    this.lrMag2 = lrMag2;
    this.lrMag3 = lrMag3;
    this.tvDeviceName = tvDeviceName;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvName3 = tvName3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddMagLightItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddMagLightItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate always passes false here, so the inflater returns the new root itself rather than
    // the parent. bind needs that root as its starting point.
    View root = inflater.inflate(R.layout.layout_add_mag_light_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddMagLightItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, while id
    // keeps the id that failed. Lookups run in the order written. If both iv_img2 and tv_name1
    // were missing, only iv_img2 would be reported.
    missingId: {
      id = R.id.iv_bg;
      LinearLayout ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_img1;
      ImageView ivImg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg1 == null) {
        break missingId;
      }

      id = R.id.iv_img2;
      ImageView ivImg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg2 == null) {
        break missingId;
      }

      id = R.id.iv_img3;
      ImageView ivImg3 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg3 == null) {
        break missingId;
      }

      id = R.id.lr_mag1;
      LinearLayout lrMag1 = ViewBindings.findChildViewById(rootView, id);
      if (lrMag1 == null) {
        break missingId;
      }

      id = R.id.lr_mag2;
      LinearLayout lrMag2 = ViewBindings.findChildViewById(rootView, id);
      if (lrMag2 == null) {
        break missingId;
      }

      id = R.id.lr_mag3;
      LinearLayout lrMag3 = ViewBindings.findChildViewById(rootView, id);
      if (lrMag3 == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_name1;
      TextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tv_name2;
      TextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tv_name3;
      TextView tvName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvName3 == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast throws ClassCastException if the
      // root passed in is not a ConstraintLayout.
      return new LayoutAddMagLightItemBinding((ConstraintLayout) rootView, ivBg, ivImg1, ivImg2,
          ivImg3, lrMag1, lrMag2, lrMag3, tvDeviceName, tvName1, tvName2, tvName3);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
