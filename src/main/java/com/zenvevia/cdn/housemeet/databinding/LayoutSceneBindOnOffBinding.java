/*
 * Wraps the layout_scene_bind_on_off layout: a LinearLayout root holding a SwitchCompat and a
 * TextView title. inflate turns the layout into views, optionally adds the root to a parent, and
 * hands it to bind, which resolves both children by id and keeps them in final fields for the
 * caller.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;

public final class LayoutSceneBindOnOffBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat onOffSwitch;

  @NonNull
  public final TextView tvTitle;

  private LayoutSceneBindOnOffBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat onOffSwitch, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.onOffSwitch = onOffSwitch;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSceneBindOnOffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSceneBindOnOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params; attaching happens on the next
    // lines so that bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.layout_scene_bind_on_off, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSceneBindOnOffBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.on_off_switch;
      // on_off_switch is checked first, so if both views are absent the exception names it.
      SwitchCompat onOffSwitch = ViewBindings.findChildViewById(rootView, id);
      if (onOffSwitch == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting assumes the layout's root is a LinearLayout.
      return new LayoutSceneBindOnOffBinding((LinearLayout) rootView, onOffSwitch, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
