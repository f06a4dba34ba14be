/*
 * Holds the five TextViews of layout_air_fan_speed under a LinearLayout root. Instances come from
 * inflate, which builds the tree and delegates to bind, or from calling bind directly on an
 * existing root. bind never returns a partial binding: it throws an exception naming the first id
 * it could not find.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;

/**
 * 风速
 */
public final class LayoutAirFanSpeedBinding implements ViewBinding {
  /**
   * The root is a LinearLayout here, so bind casts the root to that type, and getRoot returns it
   * without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAuto;

  @NonNull
  public final TextView tvCen;

  @NonNull
  public final TextView tvHigh;

  @NonNull
  public final TextView tvLow;

  @NonNull
  public final TextView tvModel;

  private LayoutAirFanSpeedBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAuto,
      @NonNull TextView tvCen, @NonNull TextView tvHigh, @NonNull TextView tvLow,
      @NonNull TextView tvModel) {
    this.rootView = rootView;
    this.tvAuto = tvAuto;
    this.tvCen = tvCen;
    this.tvHigh = tvHigh;
    this.tvLow = tvLow;
    this.tvModel = tvModel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAirFanSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAirFanSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off and adding the root afterward means this call always yields
    // the layout's own root, never the parent. bind depends on that.
    View root = inflater.inflate(R.layout.layout_air_fan_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAirFanSpeedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup reassigns id before searching, so when a search yields null the error path
      // reads exactly that id. A view that exists but is not a TextView makes the assignment throw
      // ClassCastException instead.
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

      id = R.id.tv_model;
      TextView tvModel = ViewBindings.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      // The tvAuto, tvCen, tvHigh, tvLow and tvModel arguments match the order the constructor
      // declares. Swapping two of them would compile but bind the wrong views.
      return new LayoutAirFanSpeedBinding((LinearLayout) rootView, tvAuto, tvCen, tvHigh, tvLow,
          tvModel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
