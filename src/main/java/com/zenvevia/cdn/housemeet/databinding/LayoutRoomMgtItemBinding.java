/*
 * Binds a room management row whose root is an EasySwipeMenuLayout. inflate reads
 * R.layout.layout_room_mgt_item, and bind resolves eight children by id. The easySwipeMenuLayout
 * field is not looked up but is the root itself, so it and getRoot return the same object. Any
 * missing child ends binding with a NullPointerException naming its id.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;
import com.zenvevia.cdn.housemeet.views.easyswipe.EasySwipeMenuLayout;

public final class LayoutRoomMgtItemBinding implements ViewBinding {
  /**
   * Exposed through getRoot, typed as EasySwipeMenuLayout so callers need no cast.
   */
  @NonNull
  private final EasySwipeMenuLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  /**
   * The same reference as rootView; bind assigns it from the root rather than searching for it.
   */
  @NonNull
  public final EasySwipeMenuLayout easySwipeMenuLayout;

  @NonNull
  public final ImageView ivEnd;

  @NonNull
  public final ImageView ivPaiXu;

  @NonNull
  public final LinearLayout right;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvRename;

  @NonNull
  public final TextView tvRoomName;

  /**
   * Typed only as View, so no widget class is assumed for it.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private; when built by bind, the first and third arguments are the same view.
   */
  private LayoutRoomMgtItemBinding(@NonNull EasySwipeMenuLayout rootView,
      @NonNull ConstraintLayout content, @NonNull EasySwipeMenuLayout easySwipeMenuLayout,
      @NonNull ImageView ivEnd, @NonNull ImageView ivPaiXu, @NonNull LinearLayout right,
      @NonNull TextView tvDelete, @NonNull TextView tvRename, @NonNull TextView tvRoomName,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.content = content;
    this.easySwipeMenuLayout = easySwipeMenuLayout;
    this.ivEnd = ivEnd;
    this.ivPaiXu = ivPaiXu;
    this.right = right;
    this.tvDelete = tvDelete;
    this.tvRename = tvRename;
    this.tvRoomName = tvRoomName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public EasySwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoomMgtItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params; an attachToParent of true with a null parent fails at
   * addView.
   */
  @NonNull
  public static LayoutRoomMgtItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_room_mgt_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order content, iv_end, iv_pai_xu, right, tv_delete, tv_rename,
   * tv_room_name, view_line, stopping at the first null.
   */
  @NonNull
  public static LayoutRoomMgtItemBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id.
    int id;
    missingId: {
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // No lookup and no change to id: the root view itself fills this field. A root of another
      // type raises ClassCastException here, after content is found and before iv_end is searched.
      EasySwipeMenuLayout easySwipeMenuLayout = (EasySwipeMenuLayout) rootView;

      id = R.id.iv_end;
      ImageView ivEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivEnd == null) {
        break missingId;
      }

      id = R.id.iv_pai_xu;
      ImageView ivPaiXu = ViewBindings.findChildViewById(rootView, id);
      if (ivPaiXu == null) {
        break missingId;
      }

      id = R.id.right;
      LinearLayout right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_rename;
      TextView tvRename = ViewBindings.findChildViewById(rootView, id);
      if (tvRename == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new LayoutRoomMgtItemBinding((EasySwipeMenuLayout) rootView, content,
          easySwipeMenuLayout, ivEnd, ivPaiXu, right, tvDelete, tvRename, tvRoomName, viewLine);
    }
    // id still holds the last searched id, because the root cast above does not change it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
