/*
 * Gives typed access to the four child widgets of the activity_control_proj layout, rooted at a
 * LinearLayout. inflate creates the tree unattached and calls bind. bind resolves the ids in order
 * and builds the holder only if all are found, otherwise throwing with the first missing id.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;
import com.zenvevia.cdn.housemeet.views.TitleBar;

public final class ActivityControlProjBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox switchProj;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final CardView tvOpenHomepage;

  @NonNull
  public final CardView tvOpenSetting;

  /**
   * Private, so instances come only from bind with all four views already checked for null.
   */
  private ActivityControlProjBinding(@NonNull LinearLayout rootView, @NonNull CheckBox switchProj,
      @NonNull TitleBar titleBar, @NonNull CardView tvOpenHomepage,
      @NonNull CardView tvOpenSetting) {
    this.rootView = rootView;
    this.switchProj = switchProj;
    this.titleBar = titleBar;
    this.tvOpenHomepage = tvOpenHomepage;
    this.tvOpenSetting = tvOpenSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityControlProjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityControlProjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; passing false makes inflate return the layout
    // root that bind needs.
    View root = inflater.inflate(R.layout.activity_control_proj, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityControlProjBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.switch_proj;
      // The generic lookup is assigned to CheckBox, so a view of another type under switch_proj
      // throws ClassCastException instead of returning null.
      CheckBox switchProj = ViewBindings.findChildViewById(rootView, id);
      if (switchProj == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_open_homepage;
      CardView tvOpenHomepage = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenHomepage == null) {
        break missingId;
      }

      id = R.id.tv_open_setting;
      CardView tvOpenSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenSetting == null) {
        break missingId;
      }

      return new ActivityControlProjBinding((LinearLayout) rootView, switchProj, titleBar,
          tvOpenHomepage, tvOpenSetting);
    }
    // Reached only by a break; if tv_open_homepage is missing, the message names
    // R.id.tv_open_homepage and tv_open_setting is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
