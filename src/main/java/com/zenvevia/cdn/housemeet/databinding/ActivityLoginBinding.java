/*
 * Holds typed references to the views of the activity_login layout, so callers can reach them
 * without looking each one up. inflate builds the view tree from that layout and passes its root
 * to bind. bind finds each of 17 required views by id under that root, then hands them and the
 * root, cast to ConstraintLayout, to the private constructor. If any id is not found, bind stops
 * at the first one and throws a NullPointerException naming it, so a returned instance never has a
 * null field.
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

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btLogin;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final EditText etAccountNumber;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivAnEndImg;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivScEndImg;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvForgotPassword;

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

  @NonNull
  public final View viewLine3;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btLogin,
      @NonNull CheckBox checkbox, @NonNull EditText etAccountNumber, @NonNull EditText etPassword,
      @NonNull ImageView ivAnEndImg, @NonNull ImageView ivBg, @NonNull ImageView ivScEndImg,
      @NonNull TitleBar titleBar, @NonNull TextView tvForgotPassword, @NonNull TextView tvLicense,
      @NonNull TextView tvPrivacy, @NonNull TextView tvSelectCountry, @NonNull TextView tvTips4,
      @NonNull TextView tvWelcomeLogin, @NonNull View viewLine1, @NonNull View viewLine2,
      @NonNull View viewLine3) {
    this.rootView = rootView;
    this.btLogin = btLogin;
    this.checkbox = checkbox;
    this.etAccountNumber = etAccountNumber;
    this.etPassword = etPassword;
    this.ivAnEndImg = ivAnEndImg;
    this.ivBg = ivBg;
    this.ivScEndImg = ivScEndImg;
    this.titleBar = titleBar;
    this.tvForgotPassword = tvForgotPassword;
    this.tvLicense = tvLicense;
    this.tvPrivacy = tvPrivacy;
    this.tvSelectCountry = tvSelectCountry;
    this.tvTips4 = tvTips4;
    this.tvWelcomeLogin = tvWelcomeLogin;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
    this.viewLine3 = viewLine3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached, so the
    // caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than parent. A given parent
    // still supplies layout params for the root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. With a null parent this throws a
      // NullPointerException, so callers passing true must also pass a container.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of an inflated activity_login tree. Each id is searched among the
   * views under it, and the result is cast to the declared local type, so a view of another class
   * at that id raises a ClassCastException.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be reported by name below.
    int id;
    // Any break skips the return and falls through to the error path, with id still holding the id
    // that was being searched for.
    missingId: {
      id = R.id.bt_login;
      Button btLogin = ViewBindings.findChildViewById(rootView, id);
      if (btLogin == null) {
        // Lookups run in this fixed order, so when several views are missing only the first of
        // them is reported.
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

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.iv_an_end_img;
      ImageView ivAnEndImg = ViewBindings.findChildViewById(rootView, id);
      if (ivAnEndImg == null) {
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

      id = R.id.tv_forgot_password;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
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

      id = R.id.view_line3;
      View viewLine3 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine3 == null) {
        break missingId;
      }

      // Reached only when all 17 lookups succeed. The cast fails if the layout root is not a
      // ConstraintLayout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btLogin, checkbox,
          etAccountNumber, etPassword, ivAnEndImg, ivBg, ivScEndImg, titleBar, tvForgotPassword,
          tvLicense, tvPrivacy, tvSelectCountry, tvTips4, tvWelcomeLogin, viewLine1, viewLine2,
          viewLine3);
    }
    // getResourceName turns the int id into its full name. For example, if bt_login and checkbox
    // are found but et_account_number is not, id is R.id.et_account_number here and the message
    // ends with id/et_account_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
