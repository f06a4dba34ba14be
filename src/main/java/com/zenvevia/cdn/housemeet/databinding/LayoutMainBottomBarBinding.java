/*
 * Binds the bottom bar layout, whose root is a LinearLayout holding three MainTabItem tabs.
 * inflate builds the view tree from R.layout.layout_main_bottom_bar, and bind fetches the tabs by
 * id into final fields, throwing if any tab is absent. Callers keep one instance per inflated bar
 * and reach the tabs through its fields.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;
import com.zenvevia.cdn.housemeet.views.MainTabItem;

public final class LayoutMainBottomBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MainTabItem tabDevice;

  @NonNull
  public final MainTabItem tabMy;

  @NonNull
  public final MainTabItem tabScene;

  /**
   * Private; only bind builds an instance, after checking each tab.
   */
  private LayoutMainBottomBarBinding(@NonNull LinearLayout rootView,
      @NonNull MainTabItem tabDevice, @NonNull MainTabItem tabMy, @NonNull MainTabItem tabScene) {
    this.rootView = rootView;
    this.tabDevice = tabDevice;
    this.tabMy = tabMy;
    this.tabScene = tabScene;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so that addView does the attaching; passing attachToParent as true with a
   * null parent fails at parent.addView.
   */
  @NonNull
  public static LayoutMainBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_main_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Tabs are looked up in the order tab_device, tab_my, tab_scene, so if both tab_my and tab_scene
   * are absent, the message names tab_my.
   */
  @NonNull
  public static LayoutMainBottomBarBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id.
    int id;
    missingId: {
      id = R.id.tab_device;
      MainTabItem tabDevice = ViewBindings.findChildViewById(rootView, id);
      if (tabDevice == null) {
        break missingId;
      }

      id = R.id.tab_my;
      MainTabItem tabMy = ViewBindings.findChildViewById(rootView, id);
      if (tabMy == null) {
        break missingId;
      }

      id = R.id.tab_scene;
      MainTabItem tabScene = ViewBindings.findChildViewById(rootView, id);
      if (tabScene == null) {
        break missingId;
      }

      // The root must be a LinearLayout here, unlike the ConstraintLayout roots of the other
      // bindings alongside it.
      return new LayoutMainBottomBarBinding((LinearLayout) rootView, tabDevice, tabMy, tabScene);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
