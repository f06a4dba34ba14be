/*
 * Gives typed access to the activity_control_air layout, rooted at a LinearLayout, mixing direct
 * widgets with three nested binding objects for included sub-layouts. inflate creates the tree
 * unattached and defers to bind. bind resolves eighteen ids in a fixed order. For each included
 * sub-layout it hands the found view to that sub-layout's own bind, and it builds the holder only
 * when every lookup has succeeded. A missing id ends the call with an exception naming that id, so
 * a caller never gets a partly filled binding.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;
import com.zenvevia.cdn.housemeet.views.TitleBar;

public final class ActivityControlAirBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot as a LinearLayout so no cast is needed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView ivTempBg;

  /**
   * Holds a nested binding rather than a view; its own fields reach the widgets inside the
   * sub-layout, and its root is the view found under id layout_fan_speed.
   */
  @NonNull
  public final LayoutAirFanSpeedBinding layoutFanSpeed;

  @NonNull
  public final LayoutAirModelBinding layoutModel;

  @NonNull
  public final LayoutAirTempJaJianBinding layoutTemp;

  @NonNull
  public final SwitchCompat switchAir;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final CardView tvEc;

  @NonNull
  public final TextView tvEcOnOff;

  @NonNull
  public final CardView tvFanSx;

  @NonNull
  public final CardView tvFanZy;

  @NonNull
  public final CardView tvFixedTime;

  @NonNull
  public final TextView tvFixedTimeText;

  @NonNull
  public final CardView tvLight;

  @NonNull
  public final TextView tvLightOnOff;

  @NonNull
  public final CardView tvSleep;

  @NonNull
  public final TextView tvSleepOnOff;

  @NonNull
  public final TextView tvSx;

  @NonNull
  public final TextView tvZy;

  /**
   * Private, so every instance is built by bind after all eighteen lookups and the three nested
   * binds have returned.
   */
  private ActivityControlAirBinding(@NonNull LinearLayout rootView, @NonNull CardView ivTempBg,
      @NonNull LayoutAirFanSpeedBinding layoutFanSpeed, @NonNull LayoutAirModelBinding layoutModel,
      @NonNull LayoutAirTempJaJianBinding layoutTemp, @NonNull SwitchCompat switchAir,
      @NonNull TitleBar titleBar, @NonNull CardView tvEc, @NonNull TextView tvEcOnOff,
      @NonNull CardView tvFanSx, @NonNull CardView tvFanZy, @NonNull CardView tvFixedTime,
      @NonNull TextView tvFixedTimeText, @NonNull CardView tvLight, @NonNull TextView tvLightOnOff,
      @NonNull CardView tvSleep, @NonNull TextView tvSleepOnOff, @NonNull TextView tvSx,
      @NonNull TextView tvZy) {
    this.rootView = rootView;
    this.ivTempBg = ivTempBg;
    this.layoutFanSpeed = layoutFanSpeed;
    this.layoutModel = layoutModel;
    this.layoutTemp = layoutTemp;
    this.switchAir = switchAir;
    this.titleBar = titleBar;
    this.tvEc = tvEc;
    this.tvEcOnOff = tvEcOnOff;
    this.tvFanSx = tvFanSx;
    this.tvFanZy = tvFanZy;
    this.tvFixedTime = tvFixedTime;
    this.tvFixedTimeText = tvFixedTimeText;
    this.tvLight = tvLight;
    this.tvLightOnOff = tvLightOnOff;
    this.tvSleep = tvSleep;
    this.tvSleepOnOff = tvSleepOnOff;
    this.tvSx = tvSx;
    this.tvZy = tvZy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityControlAirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityControlAirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here; attaching is left to the next step so that
    // inflate returns the layout root for bind.
    View root = inflater.inflate(R.layout.activity_control_air, parent, false);
    if (attachToParent) {
      // attachToParent true demands a non-null parent; a null one fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityControlAirBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_temp_bg;
      // The generic lookup is assigned to CardView, so a view of another type under this id raises
      // ClassCastException rather than a null result.
      CardView ivTempBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTempBg == null) {
        break missingId;
      }

      id = R.id.layout_fan_speed;
      // Looked up as a plain View because the typed access comes from the nested binding created
      // from it just below.
      View layoutFanSpeed = ViewBindings.findChildViewById(rootView, id);
      if (layoutFanSpeed == null) {
        break missingId;
      }
      // Built at once, before the next id is searched, so anything this nested bind raises happens
      // before the later lookups here run.
      LayoutAirFanSpeedBinding binding_layoutFanSpeed = LayoutAirFanSpeedBinding.bind(layoutFanSpeed);

      id = R.id.layout_model;
      View layoutModel = ViewBindings.findChildViewById(rootView, id);
      if (layoutModel == null) {
        break missingId;
      }
      // Same pattern as the fan speed block: find the included root, then wrap it in its own
      // binding before moving on.
      LayoutAirModelBinding binding_layoutModel = LayoutAirModelBinding.bind(layoutModel);

      id = R.id.layout_temp;
      View layoutTemp = ViewBindings.findChildViewById(rootView, id);
      if (layoutTemp == null) {
        break missingId;
      }
      // The third and last nested binding; the remaining lookups are all direct widgets.
      LayoutAirTempJaJianBinding binding_layoutTemp = LayoutAirTempJaJianBinding.bind(layoutTemp);

      id = R.id.switch_air;
      SwitchCompat switchAir = ViewBindings.findChildViewById(rootView, id);
      if (switchAir == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_ec;
      CardView tvEc = ViewBindings.findChildViewById(rootView, id);
      if (tvEc == null) {
        break missingId;
      }

      id = R.id.tv_ec_on_off;
      TextView tvEcOnOff = ViewBindings.findChildViewById(rootView, id);
      if (tvEcOnOff == null) {
        break missingId;
      }

      id = R.id.tv_fan_sx;
      CardView tvFanSx = ViewBindings.findChildViewById(rootView, id);
      if (tvFanSx == null) {
        break missingId;
      }

      id = R.id.tv_fan_zy;
      CardView tvFanZy = ViewBindings.findChildViewById(rootView, id);
      if (tvFanZy == null) {
        break missingId;
      }

      id = R.id.tv_fixed_time;
      CardView tvFixedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFixedTime == null) {
        break missingId;
      }

      id = R.id.tv_fixed_time_text;
      TextView tvFixedTimeText = ViewBindings.findChildViewById(rootView, id);
      if (tvFixedTimeText == null) {
        break missingId;
      }

      id = R.id.tv_light;
      CardView tvLight = ViewBindings.findChildViewById(rootView, id);
      if (tvLight == null) {
        break missingId;
      }

      id = R.id.tv_light_on_off;
      TextView tvLightOnOff = ViewBindings.findChildViewById(rootView, id);
      if (tvLightOnOff == null) {
        break missingId;
      }

      id = R.id.tv_sleep;
      CardView tvSleep = ViewBindings.findChildViewById(rootView, id);
      if (tvSleep == null) {
        break missingId;
      }

      id = R.id.tv_sleep_on_off;
      TextView tvSleepOnOff = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepOnOff == null) {
        break missingId;
      }

      id = R.id.tv_sx;
      TextView tvSx = ViewBindings.findChildViewById(rootView, id);
      if (tvSx == null) {
        break missingId;
      }

      id = R.id.tv_zy;
      TextView tvZy = ViewBindings.findChildViewById(rootView, id);
      if (tvZy == null) {
        break missingId;
      }

      // Casting to LinearLayout ties this binding to a layout whose root element is a
      // LinearLayout; any other root type fails here.
      return new ActivityControlAirBinding((LinearLayout) rootView, ivTempBg, binding_layoutFanSpeed,
          binding_layoutModel, binding_layoutTemp, switchAir, titleBar, tvEc, tvEcOnOff, tvFanSx,
          tvFanZy, tvFixedTime, tvFixedTimeText, tvLight, tvLightOnOff, tvSleep, tvSleepOnOff, tvSx,
          tvZy);
    }
    // Only reached by a break, so id holds the first failing lookup. If tv_light is missing while
    // every earlier id is found, the message names R.id.tv_light and tv_light_on_off through tv_zy
    // are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
