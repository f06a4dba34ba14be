/*
 * Binds one member list row. R.layout.layout_member_list_item is inflated, and bind resolves a
 * user image, two text views and a divider view into final fields. Both inflate overloads end in
 * bind, so a returned binding always has all four children; a missing id raises
 * NullPointerException instead.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;

public final class LayoutMemberListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivUserImg;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvName;

  /**
   * Typed only as View, so callers get no widget-specific methods for it.
   */
  @NonNull
  public final View viewUserLine;

  /**
   * Private; reached only from bind once all four lookups have returned non-null.
   */
  private LayoutMemberListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivUserImg, @NonNull TextView tvInfo, @NonNull TextView tvName,
      @NonNull View viewUserLine) {
    this.rootView = rootView;
    this.ivUserImg = ivUserImg;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
    this.viewUserLine = viewUserLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMemberListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent lends layout params to the inflated row. The row is added by addView only when
   * attachToParent is true, and in that case parent must not be null.
   */
  @NonNull
  public static LayoutMemberListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_member_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is iv_user_img, tv_info, tv_name, view_user_line; id always holds the one
   * being searched, so a break reports exactly that view.
   */
  @NonNull
  public static LayoutMemberListItemBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id.
    int id;
    missingId: {
      id = R.id.iv_user_img;
      ImageView ivUserImg = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImg == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_user_line;
      View viewUserLine = ViewBindings.findChildViewById(rootView, id);
      if (viewUserLine == null) {
        break missingId;
      }

      return new LayoutMemberListItemBinding((ConstraintLayout) rootView, ivUserImg, tvInfo, tvName,
          viewUserLine);
    }
    // getResourceName turns the numeric id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
