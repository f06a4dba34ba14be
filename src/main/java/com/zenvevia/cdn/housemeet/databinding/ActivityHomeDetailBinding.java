/*
 * Gives typed, non-null access to the views of the home detail layout, so callers read fields
 * instead of looking up ids again. Both inflate overloads build the layout and pass its root to
 * bind. bind looks up the eleven required children by id in a fixed order and constructs the
 * holder only when all of them are found. The first child that is absent stops the lookup and
 * raises a NullPointerException naming its id, so a layout change that drops or renames a view
 * fails at the first bind rather than later through a null field. Every field is final and set
 * once.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ActivityHomeDetailBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btDeleteFamily;

  @NonNull
  public final ImageMenuItem itemHomeLocation;

  @NonNull
  public final ImageMenuItem itemHomeName;

  @NonNull
  public final ImageMenuItem itemRoomMgt;

  @NonNull
  public final LinearLayout lrAddUser;

  @NonNull
  public final LinearLayout lrMember;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRoomContent;

  @NonNull
  public final TextView tvUserList;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so the NonNull annotations
   * hold for each instance that exists.
   */
  private ActivityHomeDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btDeleteFamily, @NonNull ImageMenuItem itemHomeLocation,
      @NonNull ImageMenuItem itemHomeName, @NonNull ImageMenuItem itemRoomMgt,
      @NonNull LinearLayout lrAddUser, @NonNull LinearLayout lrMember,
      @NonNull RecyclerView recyclerView, @NonNull TitleBar titleBar, @NonNull TextView tvName,
      @NonNull TextView tvRoomContent, @NonNull TextView tvUserList) {
    this.rootView = rootView;
    this.btDeleteFamily = btDeleteFamily;
    this.itemHomeLocation = itemHomeLocation;
    this.itemHomeName = itemHomeName;
    this.itemRoomMgt = itemRoomMgt;
    this.lrAddUser = lrAddUser;
    this.lrMember = lrMember;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.tvName = tvName;
    this.tvRoomContent = tvRoomContent;
    this.tvUserList = tvUserList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params for the root, so layout
   * attributes on the root element are not applied; the caller attaches the returned root itself.
   */
  @NonNull
  public static ActivityHomeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching so that inflate returns the layout's own root rather
    // than the parent, while a non-null parent still supplies layout params for it. Passing true
    // would return the parent, and bind would then cast the parent to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_home_detail, parent, false);
    // The parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step sets id before it searches, so after a break id holds the first missing view. If
    // both tv_name and tv_user_list are absent, the error names tv_name because tv_name is checked
    // first.
    missingId: {
      id = R.id.bt_delete_family;
      Button btDeleteFamily = ViewBindings.findChildViewById(rootView, id);
      if (btDeleteFamily == null) {
        break missingId;
      }

      id = R.id.item_home_location;
      ImageMenuItem itemHomeLocation = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeLocation == null) {
        break missingId;
      }

      id = R.id.item_home_name;
      ImageMenuItem itemHomeName = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeName == null) {
        break missingId;
      }

      id = R.id.item_room_mgt;
      ImageMenuItem itemRoomMgt = ViewBindings.findChildViewById(rootView, id);
      if (itemRoomMgt == null) {
        break missingId;
      }

      id = R.id.lr_add_user;
      LinearLayout lrAddUser = ViewBindings.findChildViewById(rootView, id);
      if (lrAddUser == null) {
        break missingId;
      }

      id = R.id.lr_member;
      LinearLayout lrMember = ViewBindings.findChildViewById(rootView, id);
      if (lrMember == null) {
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

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_room_content;
      TextView tvRoomContent = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomContent == null) {
        break missingId;
      }

      id = R.id.tv_user_list;
      TextView tvUserList = ViewBindings.findChildViewById(rootView, id);
      if (tvUserList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, even after all the children were found.
      return new ActivityHomeDetailBinding((ConstraintLayout) rootView, btDeleteFamily,
          itemHomeLocation, itemHomeName, itemRoomMgt, lrAddUser, lrMember, recyclerView, titleBar,
          tvName, tvRoomContent, tvUserList);
    }
    // getResourceName turns the numeric id into its full package, type and entry name, ending in
    // something like id/bt_delete_family, so the message points at the layout id rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
