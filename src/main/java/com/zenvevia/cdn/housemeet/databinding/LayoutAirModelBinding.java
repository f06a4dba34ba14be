/*
 * Wraps layout_air_model, exposing five ImageViews and the tvModel TextView found below a
 * LinearLayout root. inflate builds the tree and calls bind. bind checks the six ids in the order
 * the fields are declared and builds the instance only when all six are present. Otherwise it
 * throws a NullPointerException carrying the resource name of the first missing id.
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
 * 模式
 */
public final class LayoutAirModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Callers reach the views through these public references directly. Because they are final, they
   * stay tied to the views bind found and cannot be reassigned after binding.
   */
  @NonNull
  public final ImageView ivChushi;

  @NonNull
  public final ImageView ivTongfeng;

  @NonNull
  public final ImageView ivZhileng;

  @NonNull
  public final ImageView ivZhire;

  @NonNull
  public final ImageView ivZidong;

  @NonNull
  public final TextView tvModel;

  private LayoutAirModelBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChushi,
      @NonNull ImageView ivTongfeng, @NonNull ImageView ivZhileng, @NonNull ImageView ivZhire,
      @NonNull ImageView ivZidong, @NonNull TextView tvModel) {
    this.rootView = rootView;
    this.ivChushi = ivChushi;
    this.ivTongfeng = ivTongfeng;
    this.ivZhileng = ivZhileng;
    this.ivZhire = ivZhire;
    this.ivZidong = ivZidong;
    this.tvModel = tvModel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAirModelBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAirModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_air_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAirModelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is iv_chushi, iv_tongfeng, iv_zhileng, iv_zhire, iv_zidong, then tv_model.
      // The first one that returns null ends the search, and the later ids are never checked.
      id = R.id.iv_chushi;
      ImageView ivChushi = ViewBindings.findChildViewById(rootView, id);
      if (ivChushi == null) {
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

      id = R.id.tv_model;
      TextView tvModel = ViewBindings.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a LinearLayout,
      // for example a view from another layout that happens to contain the same six ids.
      return new LayoutAirModelBinding((LinearLayout) rootView, ivChushi, ivTongfeng, ivZhileng,
          ivZhire, ivZidong, tvModel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
