/*
 * Gives typed access to the child widgets of the activity_configure_scene layout, whose root is a
 * ConstraintLayout. Callers either inflate the layout, which creates the tree unattached and
 * passes its root to bind, or call bind on a tree they already hold. bind looks up eleven ids in a
 * fixed order and stops at the first one that is absent. It builds the holder only after every
 * lookup succeeds, so a returned binding never has a null field.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;
import com.zenvevia.cdn.housemeet.views.ImageMenuItem;
import com.zenvevia.cdn.housemeet.views.TitleBar;

public final class ActivityConfigureSceneBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot with the narrower ConstraintLayout type, so callers can
   * use layout-specific methods without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final ImageMenuItem itemDelete;

  @NonNull
  public final ImageMenuItem itemHomeName;

  @NonNull
  public final ImageView ivSceneImage;

  @NonNull
  public final LinearLayout lrMember;

  @NonNull
  public final LinearLayout lrSceneImage;

  @NonNull
  public final LinearLayout lrTop;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvSceneImage;

  @NonNull
  public final TextView tvTitleStr;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityConfigureSceneBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btConfirm, @NonNull ImageMenuItem itemDelete,
      @NonNull ImageMenuItem itemHomeName, @NonNull ImageView ivSceneImage,
      @NonNull LinearLayout lrMember, @NonNull LinearLayout lrSceneImage,
      @NonNull LinearLayout lrTop, @NonNull RecyclerView recyclerView, @NonNull TitleBar titleBar,
      @NonNull TextView tvSceneImage, @NonNull TextView tvTitleStr) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.itemDelete = itemDelete;
    this.itemHomeName = itemHomeName;
    this.ivSceneImage = ivSceneImage;
    this.lrMember = lrMember;
    this.lrSceneImage = lrSceneImage;
    this.lrTop = lrTop;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.tvSceneImage = tvSceneImage;
    this.tvTitleStr = tvTitleStr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigureSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root has no parent, and the caller must
    // place getRoot into a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigureSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new layout root rather than the parent, which bind
    // needs; the parent, when present, still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_configure_scene, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here, before
      // any binding is made.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigureSceneBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bt_confirm;
      // findChildViewById searches below rootView and yields null instead of throwing when no
      // descendant carries the id.
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.item_delete;
      ImageMenuItem itemDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemDelete == null) {
        break missingId;
      }

      id = R.id.item_home_name;
      ImageMenuItem itemHomeName = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeName == null) {
        break missingId;
      }

      id = R.id.iv_scene_image;
      ImageView ivSceneImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSceneImage == null) {
        break missingId;
      }

      id = R.id.lr_member;
      LinearLayout lrMember = ViewBindings.findChildViewById(rootView, id);
      if (lrMember == null) {
        break missingId;
      }

      id = R.id.lr_scene_image;
      LinearLayout lrSceneImage = ViewBindings.findChildViewById(rootView, id);
      if (lrSceneImage == null) {
        break missingId;
      }

      id = R.id.lr_top;
      LinearLayout lrTop = ViewBindings.findChildViewById(rootView, id);
      if (lrTop == null) {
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

      id = R.id.tv_scene_image;
      TextView tvSceneImage = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneImage == null) {
        break missingId;
      }

      id = R.id.tv_title_str;
      TextView tvTitleStr = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleStr == null) {
        break missingId;
      }

      // The cast assumes the bound view is a ConstraintLayout; any other root type throws
      // ClassCastException here, even after all eleven lookups pass.
      return new ActivityConfigureSceneBinding((ConstraintLayout) rootView, btConfirm, itemDelete,
          itemHomeName, ivSceneImage, lrMember, lrSceneImage, lrTop, recyclerView, titleBar,
          tvSceneImage, tvTitleStr);
    }
    // Reached only by a break, so id still holds the failing lookup. For example, if
    // item_home_name is absent, the message names R.id.item_home_name and later ids are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
