/*
 * Binds fragment_my: two ImageMenuItem entries, a user image and two user text views, all
 * required. The inflate overloads inflate the layout, optionally add it to a parent, and hand the
 * root to bind. bind looks up the five ids in a fixed order and builds the object only when every
 * lookup succeeds; the first miss ends the search and is reported by resource name in a
 * NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;
import com.zenvevia.cdn.housemeet.views.ImageMenuItem;

public final class FragmentMyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's ImageMenuItem view, so the layout must use that class for item_app_setting
   * or the lookup's assignment fails with ClassCastException.
   */
  @NonNull
  public final ImageMenuItem itemAppSetting;

  @NonNull
  public final ImageMenuItem itemHomeManage;

  @NonNull
  public final ImageView ivUserImg;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserNumber;

  private FragmentMyBinding(@NonNull LinearLayout rootView, @NonNull ImageMenuItem itemAppSetting,
      @NonNull ImageMenuItem itemHomeManage, @NonNull ImageView ivUserImg,
      @NonNull TextView tvUserName, @NonNull TextView tvUserNumber) {
    this.rootView = rootView;
    this.itemAppSetting = itemAppSetting;
    this.itemHomeManage = itemHomeManage;
    this.ivUserImg = ivUserImg;
    this.tvUserName = tvUserName;
    this.tvUserNumber = tvUserNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the caller must add the root itself, and the root's layout_
    // attributes are not applied until then.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    if (attachToParent) {
      // Attaching is done here rather than by the inflater, so a true flag with a null parent
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view in 'id'.
    int id;
    // Lookup order is item_app_setting, item_home_manage, iv_user_img, tv_user_name,
    // tv_user_number; if only tv_user_name is absent, the first three succeed, id ends at
    // R.id.tv_user_name, and tv_user_number is never checked.
    missingId: {
      id = R.id.item_app_setting;
      ImageMenuItem itemAppSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemAppSetting == null) {
        break missingId;
      }

      id = R.id.item_home_manage;
      ImageMenuItem itemHomeManage = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeManage == null) {
        break missingId;
      }

      id = R.id.iv_user_img;
      ImageView ivUserImg = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImg == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_user_number;
      TextView tvUserNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNumber == null) {
        break missingId;
      }

      // Requires the root of fragment_my to be a LinearLayout, or ClassCastException is thrown.
      return new FragmentMyBinding((LinearLayout) rootView, itemAppSetting, itemHomeManage,
          ivUserImg, tvUserName, tvUserNumber);
    }
    // getResourceName gives a "package:id/entry" string; an id these resources do not know throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
