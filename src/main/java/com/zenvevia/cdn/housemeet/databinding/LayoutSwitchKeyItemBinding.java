/*
 * Binds six child views of an inflated layout with a ConstraintLayout root: two text views and
 * four plain views. Both inflate methods inflate the layout and pass its root to bind, and a
 * caller can also call bind on a root it already has. bind looks up each id in a fixed order and
 * creates the binding only when every one is found, so a returned instance never holds a null
 * view.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;

public final class LayoutSwitchKeyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBindInfo;

  @NonNull
  public final TextView tvBindInfoTemp;

  @NonNull
  public final View viewBc;

  @NonNull
  public final View viewLineB;

  @NonNull
  public final View viewLineR;

  @NonNull
  public final View viewPot;

  /**
   * Private, so every instance comes from bind, only after all six lookups have returned a view.
   */
  private LayoutSwitchKeyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvBindInfo, @NonNull TextView tvBindInfoTemp, @NonNull View viewBc,
      @NonNull View viewLineB, @NonNull View viewLineR, @NonNull View viewPot) {
    this.rootView = rootView;
    this.tvBindInfo = tvBindInfo;
    this.tvBindInfoTemp = tvBindInfoTemp;
    this.viewBc = viewBc;
    this.viewLineB = viewLineB;
    this.viewLineR = viewLineR;
    this.viewPot = viewPot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSwitchKeyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root is returned detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSwitchKeyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false, so the parent only gives layout params; addView attaches the root.
    // When attachToParent is true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.layout_switch_key_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSwitchKeyItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order is tv_bind_info, tv_bind_info_temp, view_bc, view_line_b, view_line_r, view_pot; only
    // the first id in this order that is missing gets reported.
    missingId: {
      id = R.id.tv_bind_info;
      TextView tvBindInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBindInfo == null) {
        break missingId;
      }

      id = R.id.tv_bind_info_temp;
      TextView tvBindInfoTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvBindInfoTemp == null) {
        break missingId;
      }

      id = R.id.view_bc;
      View viewBc = ViewBindings.findChildViewById(rootView, id);
      if (viewBc == null) {
        break missingId;
      }

      id = R.id.view_line_b;
      View viewLineB = ViewBindings.findChildViewById(rootView, id);
      if (viewLineB == null) {
        break missingId;
      }

      id = R.id.view_line_r;
      View viewLineR = ViewBindings.findChildViewById(rootView, id);
      if (viewLineR == null) {
        break missingId;
      }

      id = R.id.view_pot;
      View viewPot = ViewBindings.findChildViewById(rootView, id);
      if (viewPot == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even with all
      // six children present.
      return new LayoutSwitchKeyItemBinding((ConstraintLayout) rootView, tvBindInfo, tvBindInfoTemp,
          viewBc, viewLineB, viewLineR, viewPot);
    }
    // Example: if both text views and view_bc are found but view_line_b is not, id holds
    // view_line_b's value, so the exception names view_line_b and view_line_r and view_pot are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
