/*
 * Binds thirteen child views of the activity_forgot_password layout under a ConstraintLayout root:
 * a Button, a CheckBox, an EditText, two ImageViews, a TitleBar, five TextViews and two plain
 * Views. Callers get an instance from bind, either directly with an existing tree or through
 * inflate, which inflates the layout detached, may add it to a parent and then passes the root on.
 * bind checks the views one at a time in declaration order and throws a NullPointerException
 * naming the first absent id, so a returned binding has no null fields.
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

public final class ActivityForgotPasswordBinding implements ViewBinding {
  /**
   * bind casts the root to this type, so changing the layout's root element means changing this
   * field's type and that cast together.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btRetrievePassword;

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

  /**
   * Declared as plain View, so any view class under id view_line1 satisfies the lookup without a
   * cast failure.
   */
  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  /**
   * Parameter order must line up with the argument list in bind; several parameters share a type,
   * such as the five TextViews, so a swap would still compile and bind the wrong views.
   */
  private ActivityForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btRetrievePassword, @NonNull CheckBox checkbox,
      @NonNull EditText etAccountNumber, @NonNull ImageView ivBg, @NonNull ImageView ivScEndImg,
      @NonNull TitleBar titleBar, @NonNull TextView tvLicense, @NonNull TextView tvPrivacy,
      @NonNull TextView tvSelectCountry, @NonNull TextView tvTips4, @NonNull TextView tvWelcomeLogin,
      @NonNull View viewLine1, @NonNull View viewLine2) {
    this.rootView = rootView;
    this.btRetrievePassword = btRetrievePassword;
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
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with parent null and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the layout's ConstraintLayout rather
    // than the parent; the optional addView below attaches it instead.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    // When true, parent must be non-null, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error names the first missing view.
    int id;
    // The label lets any lookup exit with the failing id in id; the normal path returns from
    // inside the block and never reaches the throw.
    missingId: {
      id = R.id.bt_retrieve_password;
      Button btRetrievePassword = ViewBindings.findChildViewById(rootView, id);
      if (btRetrievePassword == null) {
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
      // Declared as View, so only an absent id can fail this lookup, never a class mismatch.
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.view_line2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      // All thirteen views were found at this point; the ConstraintLayout cast is the last step
      // that can fail.
      return new ActivityForgotPasswordBinding((ConstraintLayout) rootView, btRetrievePassword,
          checkbox, etAccountNumber, ivBg, ivScEndImg, titleBar, tvLicense, tvPrivacy,
          tvSelectCountry, tvTips4, tvWelcomeLogin, viewLine1, viewLine2);
    }
    // Turns the int id into a readable name, for example one ending in id/view_line2 when only the
    // final lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
