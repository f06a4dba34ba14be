/*
 * Wraps the layout_scene_bind_vioce_fan layout: a LinearLayout root with two SwitchCompat
 * controls, the three TextViews tvTextGear1 to tvTextGear3 and a title TextView. The inflate
 * overloads produce the root view and bind resolves all six children by id, returning a binding
 * only when every one is present and otherwise throwing with the first absent id.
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

public final class LayoutSceneBindVioceFanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat onOffSwitch;

  @NonNull
  public final SwitchCompat sHeadSwitch;

  @NonNull
  public final TextView tvTextGear1;

  @NonNull
  public final TextView tvTextGear2;

  @NonNull
  public final TextView tvTextGear3;

  @NonNull
  public final TextView tvTitle;

  private LayoutSceneBindVioceFanBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat onOffSwitch, @NonNull SwitchCompat sHeadSwitch,
      @NonNull TextView tvTextGear1, @NonNull TextView tvTextGear2, @NonNull TextView tvTextGear3,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.onOffSwitch = onOffSwitch;
    this.sHeadSwitch = sHeadSwitch;
    this.tvTextGear1 = tvTextGear1;
    this.tvTextGear2 = tvTextGear2;
    this.tvTextGear3 = tvTextGear3;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSceneBindVioceFanBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSceneBindVioceFanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout root, which bind expects; the
    // manual addView below gives the same attachment when requested.
    View root = inflater.inflate(R.layout.layout_scene_bind_vioce_fan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSceneBindVioceFanBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in declaration order; id is reassigned before each one so that a break hands
    // the failing id to the code after the block.
    missingId: {
      id = R.id.on_off_switch;
      SwitchCompat onOffSwitch = ViewBindings.findChildViewById(rootView, id);
      if (onOffSwitch == null) {
        break missingId;
      }

      id = R.id.s_head_switch;
      SwitchCompat sHeadSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sHeadSwitch == null) {
        break missingId;
      }

      // tv_text_gear1, tv_text_gear2 and tv_text_gear3 are separate required ids; missing any one
      // aborts the whole bind.
      id = R.id.tv_text_gear1;
      TextView tvTextGear1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTextGear1 == null) {
        break missingId;
      }

      id = R.id.tv_text_gear2;
      TextView tvTextGear2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTextGear2 == null) {
        break missingId;
      }

      id = R.id.tv_text_gear3;
      TextView tvTextGear3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTextGear3 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reaching this line means all six lookups succeeded; the cast then needs a LinearLayout
      // root.
      return new LayoutSceneBindVioceFanBinding((LinearLayout) rootView, onOffSwitch, sHeadSwitch,
          tvTextGear1, tvTextGear2, tvTextGear3, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as NullPointerException, with the resource name of the missing id in
    // the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
