/*
 * Binds layout_air_temp_ja_jian by collecting two ImageViews and a TextView from under its
 * LinearLayout root. Either a root is built through inflate or one is handed to bind. bind then
 * looks up each id and either returns a complete instance or throws.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;

/**
 * 空调 温度 加减
 */
public final class LayoutAirTempJaJianBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivJia;

  @NonNull
  public final ImageView ivJian;

  @NonNull
  public final TextView tvTemp;

  private LayoutAirTempJaJianBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivJia,
      @NonNull ImageView ivJian, @NonNull TextView tvTemp) {
    this.rootView = rootView;
    this.ivJia = ivJia;
    this.ivJian = ivJian;
    this.tvTemp = tvTemp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAirTempJaJianBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAirTempJaJianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here. It is dereferenced only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_air_temp_ja_jian, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAirTempJaJianBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in the order iv_jia, iv_jian, tv_temp. A null from any one of them
    // skips the constructor and lands at the exception below, with id still set to the id that
    // failed.
    missingId: {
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

      id = R.id.tv_temp;
      TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even though all
      // three child views were found.
      return new LayoutAirTempJaJianBinding((LinearLayout) rootView, ivJia, ivJian, tvTemp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
