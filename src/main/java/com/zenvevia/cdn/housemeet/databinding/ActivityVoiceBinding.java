/*
 * Binds the activity_voice layout: a bottom-sheet LinearLayout, five ImageMenuItem rows, a
 * SwitchMenuItem, two ImageViews, a TitleBar and a TextView. inflate turns the layout resource
 * into a view tree, optionally adds it to a parent, and hands the root to bind. bind resolves the
 * eleven children by id in a fixed order and only then constructs the binding. The first id that
 * resolves to null is reported by resource name in a NullPointerException, so a constructed
 * binding never carries a null field.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;
import com.zenvevia.cdn.housemeet.views.ImageMenuItem;
import com.zenvevia.cdn.housemeet.views.SwitchMenuItem;
import com.zenvevia.cdn.housemeet.views.TitleBar;

public final class ActivityVoiceBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout bottomSheet;

  public final ImageMenuItem itemControlAir;

  public final ImageMenuItem itemControlFan;

  public final ImageMenuItem itemControlProjector;

  public final ImageMenuItem itemControlTv;

  public final ImageMenuItem itemFmVersion;

  public final SwitchMenuItem itemNotDisturb;

  /**
   * Typed as ImageView, the same type bind looks it up as, so only ImageView methods are available
   * on it.
   */
  public final ImageView recyclerView;

  public final TitleBar titleBar;

  public final TextView tvSync;

  public final ImageView viewTopLine;

  private ActivityVoiceBinding(ConstraintLayout rootView, LinearLayout bottomSheet,
      ImageMenuItem itemControlAir, ImageMenuItem itemControlFan,
      ImageMenuItem itemControlProjector, ImageMenuItem itemControlTv, ImageMenuItem itemFmVersion,
      SwitchMenuItem itemNotDisturb, ImageView recyclerView, TitleBar titleBar, TextView tvSync,
      ImageView viewTopLine) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.itemControlAir = itemControlAir;
    this.itemControlFan = itemControlFan;
    this.itemControlProjector = itemControlProjector;
    this.itemControlTv = itemControlTv;
    this.itemFmVersion = itemFmVersion;
    this.itemNotDisturb = itemNotDisturb;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.tvSync = tvSync;
    this.viewTopLine = viewTopLine;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, leaving the caller to place getRoot() in a
   * hierarchy.
   */
  public static ActivityVoiceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityVoiceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, is used only for layout params at inflate time. Attaching happens
    // afterwards, so the returned view is always the layout root. attachToParent true with a null
    // parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.activity_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityVoiceBinding bind(View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // All eleven lookups are mandatory. For example, if only tv_sync is missing, the first nine
    // checks pass, id is set to tv_sync's id, and the check breaks out. The message then names
    // tv_sync, and view_top_line is never looked up.
    missingId: {
      id = R.id.bottom_sheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.item_control_air;
      ImageMenuItem itemControlAir = ViewBindings.findChildViewById(rootView, id);
      if (itemControlAir == null) {
        break missingId;
      }

      id = R.id.item_control_fan;
      ImageMenuItem itemControlFan = ViewBindings.findChildViewById(rootView, id);
      if (itemControlFan == null) {
        break missingId;
      }

      id = R.id.item_control_projector;
      ImageMenuItem itemControlProjector = ViewBindings.findChildViewById(rootView, id);
      if (itemControlProjector == null) {
        break missingId;
      }

      id = R.id.item_control_tv;
      ImageMenuItem itemControlTv = ViewBindings.findChildViewById(rootView, id);
      if (itemControlTv == null) {
        break missingId;
      }

      id = R.id.item_fm_version;
      ImageMenuItem itemFmVersion = ViewBindings.findChildViewById(rootView, id);
      if (itemFmVersion == null) {
        break missingId;
      }

      id = R.id.item_not_disturb;
      SwitchMenuItem itemNotDisturb = ViewBindings.findChildViewById(rootView, id);
      if (itemNotDisturb == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      ImageView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_sync;
      TextView tvSync = ViewBindings.findChildViewById(rootView, id);
      if (tvSync == null) {
        break missingId;
      }

      id = R.id.view_top_line;
      ImageView viewTopLine = ViewBindings.findChildViewById(rootView, id);
      if (viewTopLine == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; the ConstraintLayout cast throws
      // ClassCastException if the layout root is another type.
      return new ActivityVoiceBinding((ConstraintLayout) rootView, bottomSheet, itemControlAir,
          itemControlFan, itemControlProjector, itemControlTv, itemFmVersion, itemNotDisturb,
          recyclerView, titleBar, tvSync, viewTopLine);
    }
    // getResourceName renders the integer id as its package-qualified resource name, so the
    // message names the view as it appears in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
