/*
 * Wraps the layout_curtain_view layout, a ConstraintLayout root with four plain Views and one
 * ImageView, and exposes each as a typed field. Both inflate overloads defer to bind. bind looks
 * up the five children by id, in order, and throws a NullPointerException naming the first one
 * missing. Three of the fields are typed only as View, so callers get just the View API for them.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;

public final class LayoutCurtainViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View ivCurtainLeft;

  @NonNull
  public final View ivCurtainRight;

  @NonNull
  public final ImageView ivCurtainTop;

  @NonNull
  public final View ivWind;

  @NonNull
  public final View viewCenter;

  /**
   * Private, so every instance comes from bind with all five children already checked.
   */
  private LayoutCurtainViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View ivCurtainLeft, @NonNull View ivCurtainRight, @NonNull ImageView ivCurtainTop,
      @NonNull View ivWind, @NonNull View viewCenter) {
    this.rootView = rootView;
    this.ivCurtainLeft = ivCurtainLeft;
    this.ivCurtainRight = ivCurtainRight;
    this.ivCurtainTop = ivCurtainTop;
    this.ivWind = ivWind;
    this.viewCenter = viewCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCurtainViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCurtainViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a true attachToParent adds the root on the next lines and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_curtain_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCurtainViewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id set to that child: a layout without iv_wind stops there
    // and leaves id at R.id.iv_wind.
    missingId: {
      id = R.id.iv_curtain_left;
      View ivCurtainLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivCurtainLeft == null) {
        break missingId;
      }

      id = R.id.iv_curtain_right;
      View ivCurtainRight = ViewBindings.findChildViewById(rootView, id);
      if (ivCurtainRight == null) {
        break missingId;
      }

      id = R.id.iv_curtain_top;
      ImageView ivCurtainTop = ViewBindings.findChildViewById(rootView, id);
      if (ivCurtainTop == null) {
        break missingId;
      }

      id = R.id.iv_wind;
      View ivWind = ViewBindings.findChildViewById(rootView, id);
      if (ivWind == null) {
        break missingId;
      }

      id = R.id.view_center;
      View viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; any other type throws
      // ClassCastException.
      return new LayoutCurtainViewBinding((ConstraintLayout) rootView, ivCurtainLeft, ivCurtainRight,
          ivCurtainTop, ivWind, viewCenter);
    }
    // Converts the id left by the break into a resource name so the exception shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
