/*
 * Binds the activity_switch_device layout to typed fields. inflate turns the layout resource into
 * a view tree, optionally adds it to a parent, and passes the root to bind. bind looks up ten
 * children by id in a fixed order: the bottom sheet, six ImageMenuItem rows, a RecyclerView, a
 * TitleBar and a top-line ImageView. It builds the binding only when every one is found. The first
 * id that fails to resolve is turned into its resource name and thrown as a NullPointerException,
 * so a binding instance never holds a null view.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;
import com.zenvevia.cdn.housemeet.views.ImageMenuItem;
import com.zenvevia.cdn.housemeet.views.TitleBar;

public final class ActivitySwitchDeviceBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; every public field below is a child found
   * under it.
   */
  private final ConstraintLayout rootView;

  public final LinearLayout bottomSheet;

  public final ImageMenuItem itemClCurtain;

  public final ImageMenuItem itemClKb;

  public final ImageMenuItem itemClLight;

  public final ImageMenuItem itemClOther;

  public final ImageMenuItem itemClScene;

  public final ImageMenuItem itemClTemp;

  public final RecyclerView recyclerView;

  public final TitleBar titleBar;

  public final ImageView viewTopLine;

  private ActivitySwitchDeviceBinding(ConstraintLayout rootView, LinearLayout bottomSheet,
      ImageMenuItem itemClCurtain, ImageMenuItem itemClKb, ImageMenuItem itemClLight,
      ImageMenuItem itemClOther, ImageMenuItem itemClScene, ImageMenuItem itemClTemp,
      RecyclerView recyclerView, TitleBar titleBar, ImageView viewTopLine) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.itemClCurtain = itemClCurtain;
    this.itemClKb = itemClKb;
    this.itemClLight = itemClLight;
    this.itemClOther = itemClOther;
    this.itemClScene = itemClScene;
    this.itemClTemp = itemClTemp;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.viewTopLine = viewTopLine;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached to any container.
   */
  public static ActivitySwitchDeviceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySwitchDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is passed as false and the view is added by hand afterwards, so this always
    // returns the layout root and never the parent. If attachToParent is true and parent is null,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_switch_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySwitchDeviceBinding bind(View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw below,
    // with id still holding the failed lookup. The label shares its name with the local String
    // further down, which Java allows because labels and variables live in separate namespaces.
    missingId: {
      id = R.id.bottom_sheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.item_cl_curtain;
      ImageMenuItem itemClCurtain = ViewBindings.findChildViewById(rootView, id);
      if (itemClCurtain == null) {
        break missingId;
      }

      id = R.id.item_cl_kb;
      ImageMenuItem itemClKb = ViewBindings.findChildViewById(rootView, id);
      if (itemClKb == null) {
        break missingId;
      }

      id = R.id.item_cl_light;
      ImageMenuItem itemClLight = ViewBindings.findChildViewById(rootView, id);
      if (itemClLight == null) {
        break missingId;
      }

      id = R.id.item_cl_other;
      ImageMenuItem itemClOther = ViewBindings.findChildViewById(rootView, id);
      if (itemClOther == null) {
        break missingId;
      }

      id = R.id.item_cl_scene;
      ImageMenuItem itemClScene = ViewBindings.findChildViewById(rootView, id);
      if (itemClScene == null) {
        break missingId;
      }

      id = R.id.item_cl_temp;
      ImageMenuItem itemClTemp = ViewBindings.findChildViewById(rootView, id);
      if (itemClTemp == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.view_top_line;
      ImageView viewTopLine = ViewBindings.findChildViewById(rootView, id);
      if (viewTopLine == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivitySwitchDeviceBinding((ConstraintLayout) rootView, bottomSheet,
          itemClCurtain, itemClKb, itemClLight, itemClOther, itemClScene, itemClTemp, recyclerView,
          titleBar, viewTopLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
