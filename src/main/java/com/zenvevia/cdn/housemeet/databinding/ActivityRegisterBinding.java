/*
 * Holds typed references to the views of the activity_register layout. These are a Button, a
 * CheckBox, one EditText, two ImageViews, a TitleBar, five TextViews and two plain Views, all
 * under a ConstraintLayout root. inflate loads the layout and calls bind. bind looks up 13 ids in
 * a fixed order under the root and passes the found views to the private constructor. The first id
 * that cannot be found ends the lookups and is named in a thrown NullPointerException, so every
 * field of a returned instance is non-null.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btRegister;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final EditText etAccountNumber;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivScEndImg;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvLicense;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvSelectCountry;

  @NonNull
  public final TextView tvTips4;

  @NonNull
  public final TextView tvWelcomeLogin;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  /**
   * Private, so instances are built only by bind once every view is known to exist.
   */
  private ActivityRegisterBinding(@NonNull ConstraintLayout rootView, @NonNull Button btRegister,
      @NonNull CheckBox checkbox, @NonNull EditText etAccountNumber, @NonNull ImageView ivBg,
      @NonNull ImageView ivScEndImg, @NonNull TitleBar titleBar, @NonNull TextView tvLicense,
      @NonNull TextView tvPrivacy, @NonNull TextView tvSelectCountry, @NonNull TextView tvTips4,
      @NonNull TextView tvWelcomeLogin, @NonNull View viewLine1, @NonNull View viewLine2) {
    this.rootView = rootView;
    this.btRegister = btRegister;
    this.checkbox = checkbox;
    this.etAccountNumber = etAccountNumber;
    this.ivBg = ivBg;
    this.ivScEndImg = ivScEndImg;
    this.titleBar = titleBar;
    this.tvLicense = tvLicense;
    this.tvPrivacy = tvPrivacy;
    this.tvSelectCountry = tvSelectCountry;
    this.tvTips4 = tvTips4;
    this.tvWelcomeLogin = tvWelcomeLogin;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root receives no container layout params and is left detached for the
    // caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than parent, which bind needs
    // as its starting point. A given parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true. A null parent here throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of an inflated activity_register tree. Each id is searched among the
   * views under it, and the found view is cast to its local type, so a view of another class at
   * that id throws a ClassCastException.
   */
  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be reported by name below.
    int id;
    // Any break leaves this block without reaching the return, carrying the failing id to the
    // error path below.
    missingId: {
      id = R.id.bt_register;
      Button btRegister = ViewBindings.findChildViewById(rootView, id);
      if (btRegister == null) {
        // Lookups run in this fixed order, so when several views are missing only the first is
        // reported.
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.et_account_number;
      EditText etAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (etAccountNumber == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_sc_end_img;
      ImageView ivScEndImg = ViewBindings.findChildViewById(rootView, id);
      if (ivScEndImg == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_license;
      TextView tvLicense = ViewBindings.findChildViewById(rootView, id);
      if (tvLicense == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_select_country;
      TextView tvSelectCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCountry == null) {
        break missingId;
      }

      id = R.id.tv_tips4;
      TextView tvTips4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips4 == null) {
        break missingId;
      }

      id = R.id.tv_welcome_login;
      TextView tvWelcomeLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeLogin == null) {
        break missingId;
      }

      id = R.id.view_line1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.view_line2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      // Reached only after all 13 lookups succeed. The cast fails if the layout root is not a
      // ConstraintLayout.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, btRegister, checkbox,
          etAccountNumber, ivBg, ivScEndImg, titleBar, tvLicense, tvPrivacy, tvSelectCountry,
          tvTips4, tvWelcomeLogin, viewLine1, viewLine2);
    }
    // getResourceName turns the int id into its full resource name. For example, if every view
    // before tv_license is found but tv_license is not, id is R.id.tv_license and the message ends
    // with id/tv_license.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
