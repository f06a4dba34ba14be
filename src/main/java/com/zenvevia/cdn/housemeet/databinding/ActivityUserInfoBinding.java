/*
 * Binds the activity_user_info layout: three ImageMenuItem rows, a user ImageView, a TitleBar,
 * three TextViews and a plain View line. inflate turns the layout resource into a view tree,
 * optionally adds it to a parent, and calls bind. bind finds the nine children by id in a fixed
 * order and returns a binding only when all of them are present. On the first missing one it
 * throws a NullPointerException carrying that id's resource name.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;
import com.zenvevia.cdn.housemeet.views.ImageMenuItem;
import com.zenvevia.cdn.housemeet.views.TitleBar;

public final class ActivityUserInfoBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageMenuItem itemFamilyRole;

  public final ImageMenuItem itemNickname;

  public final ImageMenuItem itemRelatedAccounts;

  public final ImageView ivUserImg;

  public final TitleBar titleBar;

  public final TextView tvCreateTime;

  public final TextView tvTitle;

  public final TextView tvUserName;

  /**
   * Typed only as View, so callers get no widget-specific methods on it without a cast.
   */
  public final View viewUserLine;

  private ActivityUserInfoBinding(ConstraintLayout rootView, ImageMenuItem itemFamilyRole,
      ImageMenuItem itemNickname, ImageMenuItem itemRelatedAccounts, ImageView ivUserImg,
      TitleBar titleBar, TextView tvCreateTime, TextView tvTitle, TextView tvUserName,
      View viewUserLine) {
    this.rootView = rootView;
    this.itemFamilyRole = itemFamilyRole;
    this.itemNickname = itemNickname;
    this.itemRelatedAccounts = itemRelatedAccounts;
    this.ivUserImg = ivUserImg;
    this.titleBar = titleBar;
    this.tvCreateTime = tvCreateTime;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
    this.viewUserLine = viewUserLine;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the returned root is left
   * unattached.
   */
  public static ActivityUserInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityUserInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityUserInfoBinding bind(View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // The labeled block exits early on the first null lookup. Because id is assigned before each
    // lookup, it always names the view just looked up when control reaches the throw.
    missingId: {
      id = R.id.item_family_role;
      ImageMenuItem itemFamilyRole = ViewBindings.findChildViewById(rootView, id);
      if (itemFamilyRole == null) {
        break missingId;
      }

      id = R.id.item_nickname;
      ImageMenuItem itemNickname = ViewBindings.findChildViewById(rootView, id);
      if (itemNickname == null) {
        break missingId;
      }

      id = R.id.item_related_accounts;
      ImageMenuItem itemRelatedAccounts = ViewBindings.findChildViewById(rootView, id);
      if (itemRelatedAccounts == null) {
        break missingId;
      }

      id = R.id.iv_user_img;
      ImageView ivUserImg = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImg == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.view_user_line;
      View viewUserLine = ViewBindings.findChildViewById(rootView, id);
      if (viewUserLine == null) {
        break missingId;
      }

      // The constructor takes the views in the same order they were found. Every argument is known
      // to be non-null here, because each null check above breaks out first.
      return new ActivityUserInfoBinding((ConstraintLayout) rootView, itemFamilyRole, itemNickname,
          itemRelatedAccounts, ivUserImg, titleBar, tvCreateTime, tvTitle, tvUserName,
          viewUserLine);
    }
    // Reached only through a break, because the block itself ends in a return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
