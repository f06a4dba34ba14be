/*
 * Binds the activity_set_password layout, giving callers the register button, the password
 * EditText, a background image, the title bar, a text view and a divider view as final non-null
 * fields. Both inflate paths end in bind, which finds the six views in declaration order and
 * throws, naming the first id it cannot find. The root must be a ConstraintLayout for bind to
 * succeed.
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

public final class ActivitySetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btRegister;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvWelcomeLogin;

  /**
   * Typed as plain View, so any widget class carrying view_line2 satisfies the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View viewLine2;

  private ActivitySetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btRegister, @NonNull EditText etPassword, @NonNull ImageView ivBg,
      @NonNull TitleBar titleBar, @NonNull TextView tvWelcomeLogin, @NonNull View viewLine2) {
    this.rootView = rootView;
    this.btRegister = btRegister;
    this.etPassword = etPassword;
    this.ivBg = ivBg;
    this.titleBar = titleBar;
    this.tvWelcomeLogin = tvWelcomeLogin;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached only by addView when requested; a true
    // attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_set_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is written before each search, a break reports the first absent view. If
    // bt_register resolves but et_password does not, the message names et_password and the four
    // later ids are not checked.
    missingId: {
      id = R.id.bt_register;
      Button btRegister = ViewBindings.findChildViewById(rootView, id);
      if (btRegister == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_welcome_login;
      TextView tvWelcomeLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeLogin == null) {
        break missingId;
      }

      id = R.id.view_line2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivitySetPasswordBinding((ConstraintLayout) rootView, btRegister, etPassword,
          ivBg, titleBar, tvWelcomeLogin, viewLine2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
