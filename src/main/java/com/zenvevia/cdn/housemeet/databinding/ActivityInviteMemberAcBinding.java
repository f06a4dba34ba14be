/*
 * Exposes the eight required views of the invite-member input layout, including an EditText and a
 * button, as final fields. inflate creates the layout and calls bind. bind looks up each id in
 * order and either builds the holder from all of the results or throws a NullPointerException
 * naming the first id that is missing. No state is kept besides the view references.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;
import com.zenvevia.cdn.housemeet.views.TitleBar;

public final class ActivityInviteMemberAcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btInviteNow;

  /**
   * Refers to the live widget that bind found, so reading this field reads the current on-screen
   * text; the binding holds no copy of it.
   */
  @NonNull
  public final EditText etText;

  @NonNull
  public final ImageView ivEndRemove;

  @NonNull
  public final ImageView ivLaba;

  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvLaba;

  @NonNull
  public final TextView tvName;

  /**
   * Three ImageView and two TextView arguments share a type, so their order must line up with the
   * call in bind, or the wrong view ends up in a field.
   */
  private ActivityInviteMemberAcBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btInviteNow, @NonNull EditText etText, @NonNull ImageView ivEndRemove,
      @NonNull ImageView ivLaba, @NonNull ImageView ivUser, @NonNull TitleBar titleBar,
      @NonNull TextView tvLaba, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btInviteNow = btInviteNow;
    this.etText = etText;
    this.ivEndRemove = ivEndRemove;
    this.ivLaba = ivLaba;
    this.ivUser = ivUser;
    this.titleBar = titleBar;
    this.tvLaba = tvLaba;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteMemberAcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteMemberAcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the layout's own root as the returned view for the ConstraintLayout cast in
    // bind; attaching happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_invite_member_ac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteMemberAcBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // A lookup only returns views beneath the given root, and the first failure exits the block.
    // If iv_laba and tv_laba are both absent, iv_laba is reported because it is checked earlier.
    missingId: {
      id = R.id.bt_invite_now;
      Button btInviteNow = ViewBindings.findChildViewById(rootView, id);
      if (btInviteNow == null) {
        break missingId;
      }

      id = R.id.et_text;
      EditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.iv_end_remove;
      ImageView ivEndRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivEndRemove == null) {
        break missingId;
      }

      id = R.id.iv_laba;
      ImageView ivLaba = ViewBindings.findChildViewById(rootView, id);
      if (ivLaba == null) {
        break missingId;
      }

      id = R.id.iv_user;
      ImageView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_laba;
      TextView tvLaba = ViewBindings.findChildViewById(rootView, id);
      if (tvLaba == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root class throws ClassCastException here
      // even when every child was found.
      return new ActivityInviteMemberAcBinding((ConstraintLayout) rootView, btInviteNow, etText,
          ivEndRemove, ivLaba, ivUser, titleBar, tvLaba, tvName);
    }
    // The message carries the resolved resource name rather than the integer id, which makes the
    // missing layout entry identifiable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
