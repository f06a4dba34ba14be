/*
 * Wraps the layout_scene_bind_vioce_air layout, whose LinearLayout root holds fourteen required
 * children: seven ImageViews, one SwitchCompat and six TextViews. inflate builds the tree and
 * passes its root to bind, which resolves the children one by one in a fixed order and stops at
 * the first absent id. Callers then reach every child through the public final fields, and getRoot
 * gives the container to place on screen.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;

public final class LayoutSceneBindVioceAirBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChushi;

  @NonNull
  public final ImageView ivJia;

  @NonNull
  public final ImageView ivJian;

  @NonNull
  public final ImageView ivTongfeng;

  @NonNull
  public final ImageView ivZhileng;

  @NonNull
  public final ImageView ivZhire;

  @NonNull
  public final ImageView ivZidong;

  @NonNull
  public final SwitchCompat onOffSwitch;

  @NonNull
  public final TextView tvAuto;

  @NonNull
  public final TextView tvCen;

  @NonNull
  public final TextView tvHigh;

  @NonNull
  public final TextView tvLow;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to get an instance is bind, which passes only views it has already
   * found.
   */
  private LayoutSceneBindVioceAirBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChushi, @NonNull ImageView ivJia, @NonNull ImageView ivJian,
      @NonNull ImageView ivTongfeng, @NonNull ImageView ivZhileng, @NonNull ImageView ivZhire,
      @NonNull ImageView ivZidong, @NonNull SwitchCompat onOffSwitch, @NonNull TextView tvAuto,
      @NonNull TextView tvCen, @NonNull TextView tvHigh, @NonNull TextView tvLow,
      @NonNull TextView tvTemp, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivChushi = ivChushi;
    this.ivJia = ivJia;
    this.ivJian = ivJian;
    this.ivTongfeng = ivTongfeng;
    this.ivZhileng = ivZhileng;
    this.ivZhire = ivZhire;
    this.ivZidong = ivZidong;
    this.onOffSwitch = onOffSwitch;
    this.tvAuto = tvAuto;
    this.tvCen = tvCen;
    this.tvHigh = tvHigh;
    this.tvLow = tvLow;
    this.tvTemp = tvTemp;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSceneBindVioceAirBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment; the root then carries no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSceneBindVioceAirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here: with true, inflate would return the parent instead of the
    // layout's root, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.layout_scene_bind_vioce_air, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSceneBindVioceAirBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so when a lookup returns null the break leaves id
    // naming that view; for example, if iv_chushi through iv_zidong are found but on_off_switch is
    // absent, the message names on_off_switch and no TextView is searched.
    missingId: {
      id = R.id.iv_chushi;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view there has this id.
      ImageView ivChushi = ViewBindings.findChildViewById(rootView, id);
      if (ivChushi == null) {
        break missingId;
      }

      id = R.id.iv_jia;
      ImageView ivJia = ViewBindings.findChildViewById(rootView, id);
      if (ivJia == null) {
        break missingId;
      }

      id = R.id.iv_jian;
      ImageView ivJian = ViewBindings.findChildViewById(rootView, id);
      if (ivJian == null) {
        break missingId;
      }

      id = R.id.iv_tongfeng;
      ImageView ivTongfeng = ViewBindings.findChildViewById(rootView, id);
      if (ivTongfeng == null) {
        break missingId;
      }

      id = R.id.iv_zhileng;
      ImageView ivZhileng = ViewBindings.findChildViewById(rootView, id);
      if (ivZhileng == null) {
        break missingId;
      }

      id = R.id.iv_zhire;
      ImageView ivZhire = ViewBindings.findChildViewById(rootView, id);
      if (ivZhire == null) {
        break missingId;
      }

      id = R.id.iv_zidong;
      ImageView ivZidong = ViewBindings.findChildViewById(rootView, id);
      if (ivZidong == null) {
        break missingId;
      }

      id = R.id.on_off_switch;
      // The result is cast to SwitchCompat on assignment, so a view of another type under this id
      // throws ClassCastException here rather than breaking out.
      SwitchCompat onOffSwitch = ViewBindings.findChildViewById(rootView, id);
      if (onOffSwitch == null) {
        break missingId;
      }

      id = R.id.tv_auto;
      TextView tvAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvAuto == null) {
        break missingId;
      }

      id = R.id.tv_cen;
      TextView tvCen = ViewBindings.findChildViewById(rootView, id);
      if (tvCen == null) {
        break missingId;
      }

      id = R.id.tv_high;
      TextView tvHigh = ViewBindings.findChildViewById(rootView, id);
      if (tvHigh == null) {
        break missingId;
      }

      id = R.id.tv_low;
      TextView tvLow = ViewBindings.findChildViewById(rootView, id);
      if (tvLow == null) {
        break missingId;
      }

      id = R.id.tv_temp;
      TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new LayoutSceneBindVioceAirBinding((LinearLayout) rootView, ivChushi, ivJia, ivJian,
          ivTongfeng, ivZhileng, ivZhire, ivZidong, onOffSwitch, tvAuto, tvCen, tvHigh, tvLow,
          tvTemp, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
