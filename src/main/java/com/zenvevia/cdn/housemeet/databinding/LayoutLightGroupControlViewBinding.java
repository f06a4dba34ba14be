/*
 * Binds the light group control layout to typed fields, so callers can reach its views without
 * repeated lookups. Both inflate overloads read R.layout.layout_light_group_control_view and pass
 * the root to bind. bind looks up all twelve required child views by id in a fixed order and stops
 * at the first one that is absent. The binding holds only final references, so one instance
 * matches exactly one inflated view tree; another tree needs another call to bind.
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
import com.zenvevia.cdn.housemeet.views.ImageMenuItem;
import com.zenvevia.cdn.housemeet.views.TextSeekBar;

public final class LayoutLightGroupControlViewBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, so the ViewBinding contract returns the same
   * ConstraintLayout that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageMenuItem itemPowerSelect;

  @NonNull
  public final ImageView ivTempInfo;

  @NonNull
  public final LinearLayout lrAllOff;

  @NonNull
  public final LinearLayout lrAllOn;

  @NonNull
  public final TextSeekBar lyBrightness;

  @NonNull
  public final TextSeekBar lyTemp;

  @NonNull
  public final TextView tvAllOff;

  @NonNull
  public final TextView tvAllOn;

  @NonNull
  public final TextView tvB;

  @NonNull
  public final TextView tvK;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final ImageView viewTopLine;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private LayoutLightGroupControlViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageMenuItem itemPowerSelect, @NonNull ImageView ivTempInfo,
      @NonNull LinearLayout lrAllOff, @NonNull LinearLayout lrAllOn,
      @NonNull TextSeekBar lyBrightness, @NonNull TextSeekBar lyTemp, @NonNull TextView tvAllOff,
      @NonNull TextView tvAllOn, @NonNull TextView tvB, @NonNull TextView tvK,
      @NonNull TextView tvTemp, @NonNull ImageView viewTopLine) {
    this.rootView = rootView;
    this.itemPowerSelect = itemPowerSelect;
    this.ivTempInfo = ivTempInfo;
    this.lrAllOff = lrAllOff;
    this.lrAllOn = lrAllOn;
    this.lyBrightness = lyBrightness;
    this.lyTemp = lyTemp;
    this.tvAllOff = tvAllOff;
    this.tvAllOn = tvAllOn;
    this.tvB = tvB;
    this.tvK = tvK;
    this.tvTemp = tvTemp;
    this.viewTopLine = viewTopLine;
  }

  /**
   * Narrows the interface's View return type to ConstraintLayout, so callers need no cast to use
   * layout-specific methods.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container.
   */
  @NonNull
  public static LayoutLightGroupControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root's layout params are resolved against it;
   * attaching is done afterwards by addView instead. When attachToParent is true the parent must
   * be non-null, because parent.addView is called on it.
   */
  @NonNull
  public static LayoutLightGroupControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_light_group_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child by id in declaration order and builds the binding only when all of them
   * are found. id is set before every lookup, so after a break it still holds the id that failed.
   * For example, if tv_b is absent, the exception names tv_b even though item_power_select through
   * tv_all_on were all found.
   */
  @NonNull
  public static LayoutLightGroupControlViewBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id.
    int id;
    missingId: {
      id = R.id.item_power_select;
      ImageMenuItem itemPowerSelect = ViewBindings.findChildViewById(rootView, id);
      if (itemPowerSelect == null) {
        break missingId;
      }

      id = R.id.iv_temp_info;
      ImageView ivTempInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivTempInfo == null) {
        break missingId;
      }

      id = R.id.lr_all_off;
      LinearLayout lrAllOff = ViewBindings.findChildViewById(rootView, id);
      if (lrAllOff == null) {
        break missingId;
      }

      id = R.id.lr_all_on;
      LinearLayout lrAllOn = ViewBindings.findChildViewById(rootView, id);
      if (lrAllOn == null) {
        break missingId;
      }

      id = R.id.ly_brightness;
      TextSeekBar lyBrightness = ViewBindings.findChildViewById(rootView, id);
      if (lyBrightness == null) {
        break missingId;
      }

      id = R.id.ly_temp;
      TextSeekBar lyTemp = ViewBindings.findChildViewById(rootView, id);
      if (lyTemp == null) {
        break missingId;
      }

      id = R.id.tv_all_off;
      TextView tvAllOff = ViewBindings.findChildViewById(rootView, id);
      if (tvAllOff == null) {
        break missingId;
      }

      id = R.id.tv_all_on;
      TextView tvAllOn = ViewBindings.findChildViewById(rootView, id);
      if (tvAllOn == null) {
        break missingId;
      }

      id = R.id.tv_b;
      TextView tvB = ViewBindings.findChildViewById(rootView, id);
      if (tvB == null) {
        break missingId;
      }

      id = R.id.tv_k;
      TextView tvK = ViewBindings.findChildViewById(rootView, id);
      if (tvK == null) {
        break missingId;
      }

      id = R.id.tv_temp;
      TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }

      id = R.id.view_top_line;
      ImageView viewTopLine = ViewBindings.findChildViewById(rootView, id);
      if (viewTopLine == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a root of another type raises
      // ClassCastException here rather than the missing-view error.
      return new LayoutLightGroupControlViewBinding((ConstraintLayout) rootView, itemPowerSelect,
          ivTempInfo, lrAllOff, lrAllOn, lyBrightness, lyTemp, tvAllOff, tvAllOn, tvB, tvK, tvTemp,
          viewTopLine);
    }
    // Reached only through a break, so id names the first view not found; getResourceName turns
    // that number into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning a partial binding, because every field is declared non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
