/*
 * Gives typed, non-null access to eight views of the activity_select_bind layout. Among them are
 * three separate RecyclerViews, recyclerViewDev, recyclerViewKb and recyclerViewRoom, each with
 * its own field and id. inflate creates the tree and delegates to bind. Only bind validates that
 * every required id exists and builds the instance, throwing on the first miss. Callers then
 * display getRoot and work through the public fields.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;
import com.zenvevia.cdn.housemeet.views.TitleBar;

public final class ActivitySelectBindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout lrDevices;

  @NonNull
  public final LinearLayout lrRoom;

  /**
   * Distinguished from recyclerViewKb and recyclerViewRoom only by the id used in bind; all three
   * share the RecyclerView type, so mixing up the fields would compile but drive the wrong list.
   */
  @NonNull
  public final RecyclerView recyclerViewDev;

  @NonNull
  public final RecyclerView recyclerViewKb;

  @NonNull
  public final RecyclerView recyclerViewRoom;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvSelectName;

  @NonNull
  public final TextView tvTitleStr;

  private ActivitySelectBindBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout lrDevices, @NonNull LinearLayout lrRoom,
      @NonNull RecyclerView recyclerViewDev, @NonNull RecyclerView recyclerViewKb,
      @NonNull RecyclerView recyclerViewRoom, @NonNull TitleBar titleBar,
      @NonNull TextView tvSelectName, @NonNull TextView tvTitleStr) {
    this.rootView = rootView;
    this.lrDevices = lrDevices;
    this.lrRoom = lrRoom;
    this.recyclerViewDev = recyclerViewDev;
    this.recyclerViewKb = recyclerViewKb;
    this.recyclerViewRoom = recyclerViewRoom;
    this.titleBar = titleBar;
    this.tvSelectName = tvSelectName;
    this.tvTitleStr = tvTitleStr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; when attachToParent is true, the explicit addView does it,
    // so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_select_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectBindBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every search, so whichever check breaks leaves the missing id behind. If
    // lr_devices and lr_room resolve but recyclerView_dev does not, the message names
    // recyclerView_dev and the five remaining lookups are skipped.
    missingId: {
      id = R.id.lr_devices;
      LinearLayout lrDevices = ViewBindings.findChildViewById(rootView, id);
      if (lrDevices == null) {
        break missingId;
      }

      id = R.id.lr_room;
      LinearLayout lrRoom = ViewBindings.findChildViewById(rootView, id);
      if (lrRoom == null) {
        break missingId;
      }

      id = R.id.recyclerView_dev;
      RecyclerView recyclerViewDev = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDev == null) {
        break missingId;
      }

      id = R.id.recyclerView_kb;
      RecyclerView recyclerViewKb = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewKb == null) {
        break missingId;
      }

      id = R.id.recyclerView_room;
      RecyclerView recyclerViewRoom = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRoom == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_select_name;
      TextView tvSelectName = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectName == null) {
        break missingId;
      }

      id = R.id.tv_title_str;
      TextView tvTitleStr = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleStr == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a ConstraintLayout, even
      // after all eight views were found.
      return new ActivitySelectBindBinding((ConstraintLayout) rootView, lrDevices, lrRoom,
          recyclerViewDev, recyclerViewKb, recyclerViewRoom, titleBar, tvSelectName, tvTitleStr);
    }
    // getResourceName turns the stored id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
