/*
 * Gives typed access to nine required child views of the insert card layout, among them a bottom
 * sheet container and three ImageMenuItem rows. The two inflate overloads create the layout and
 * delegate to bind. bind resolves each id in the order the fields are declared and constructs the
 * holder only when none is missing. Otherwise it throws a NullPointerException naming the first
 * missing id. The fields are final, so one instance always refers to the same views.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;
import com.zenvevia.cdn.housemeet.views.ImageMenuItem;
import com.zenvevia.cdn.housemeet.views.TitleBar;

public final class ActivityInsertCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final ImageMenuItem itemCardTime;

  @NonNull
  public final ImageMenuItem itemClScene;

  @NonNull
  public final ImageMenuItem itemFmVersion;

  @NonNull
  public final ImageView ivBgInsert;

  @NonNull
  public final ImageView ivBgUnplug;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Typed as a plain View, so bind accepts any view class under view_bottom; only the presence of
   * the id is checked.
   */
  @NonNull
  public final View viewBottom;

  @NonNull
  public final ImageView viewTopLine;

  /**
   * Several arguments share a type, three ImageMenuItem and three ImageView, so their order must
   * match the bind call. Swapping two of them still compiles but binds the wrong view to a field.
   */
  private ActivityInsertCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull ImageMenuItem itemCardTime,
      @NonNull ImageMenuItem itemClScene, @NonNull ImageMenuItem itemFmVersion,
      @NonNull ImageView ivBgInsert, @NonNull ImageView ivBgUnplug, @NonNull TitleBar titleBar,
      @NonNull View viewBottom, @NonNull ImageView viewTopLine) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.itemCardTime = itemCardTime;
    this.itemClScene = itemClScene;
    this.itemFmVersion = itemFmVersion;
    this.ivBgInsert = ivBgInsert;
    this.ivBgUnplug = ivBgUnplug;
    this.titleBar = titleBar;
    this.viewBottom = viewBottom;
    this.viewTopLine = viewTopLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInsertCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInsertCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that the returned view is the layout root; attaching is
    // done afterwards only when requested, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_insert_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInsertCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The result of each lookup is cast to the local's declared type, so a view with the right id
    // but the wrong class throws ClassCastException rather than breaking out here. Because
    // bottom_sheet is checked first, an empty root reports bottom_sheet as missing.
    missingId: {
      id = R.id.bottom_sheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.item_card_time;
      ImageMenuItem itemCardTime = ViewBindings.findChildViewById(rootView, id);
      if (itemCardTime == null) {
        break missingId;
      }

      id = R.id.item_cl_scene;
      ImageMenuItem itemClScene = ViewBindings.findChildViewById(rootView, id);
      if (itemClScene == null) {
        break missingId;
      }

      id = R.id.item_fm_version;
      ImageMenuItem itemFmVersion = ViewBindings.findChildViewById(rootView, id);
      if (itemFmVersion == null) {
        break missingId;
      }

      id = R.id.iv_bg_insert;
      ImageView ivBgInsert = ViewBindings.findChildViewById(rootView, id);
      if (ivBgInsert == null) {
        break missingId;
      }

      id = R.id.iv_bg_unplug;
      ImageView ivBgUnplug = ViewBindings.findChildViewById(rootView, id);
      if (ivBgUnplug == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_top_line;
      ImageView viewTopLine = ViewBindings.findChildViewById(rootView, id);
      if (viewTopLine == null) {
        break missingId;
      }

      // Reached only after all nine lookups have succeeded. The root itself must be a
      // ConstraintLayout or this cast throws.
      return new ActivityInsertCardBinding((ConstraintLayout) rootView, bottomSheet, itemCardTime,
          itemClScene, itemFmVersion, ivBgInsert, ivBgUnplug, titleBar, viewBottom, viewTopLine);
    }
    // Turns the id of the first missing view into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
