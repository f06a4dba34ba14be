/*
 * Binds the activity_verification_code layout: a resend Button, an InputVCodeView, a background
 * ImageView, a TitleBar and three TextViews. inflate builds the view tree from the layout
 * resource, attaches it to a parent only on request, and passes the root to bind. bind looks up
 * the seven children by id in order and returns the binding only when all are found. Otherwise it
 * throws a NullPointerException that names the first missing id.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;
import com.zenvevia.cdn.housemeet.views.InputVCodeView;
import com.zenvevia.cdn.housemeet.views.TitleBar;

public final class ActivityVerificationCodeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button btResend;

  public final InputVCodeView inputVCodeView;

  public final ImageView ivBg;

  public final TitleBar titleBar;

  public final TextView tvForgotPassword;

  public final TextView tvVerificationCodeMsg;

  public final TextView tvWelcome;

  private ActivityVerificationCodeBinding(ConstraintLayout rootView, Button btResend,
      InputVCodeView inputVCodeView, ImageView ivBg, TitleBar titleBar, TextView tvForgotPassword,
      TextView tvVerificationCodeMsg, TextView tvWelcome) {
    this.rootView = rootView;
    this.btResend = btResend;
    this.inputVCodeView = inputVCodeView;
    this.ivBg = ivBg;
    this.titleBar = titleBar;
    this.tvForgotPassword = tvForgotPassword;
    this.tvVerificationCodeMsg = tvVerificationCodeMsg;
    this.tvWelcome = tvWelcome;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no container, so nothing is attached and the root is returned on its own.
   */
  public static ActivityVerificationCodeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityVerificationCodeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_verification_code, parent, false);
    // Requires a non-null parent: with attachToParent true and a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityVerificationCodeBinding bind(View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // Lookups run in declaration order and stop at the first null. Only one missing id is reported
    // even if several are absent, so restoring one may reveal the next.
    missingId: {
      id = R.id.bt_resend;
      Button btResend = ViewBindings.findChildViewById(rootView, id);
      if (btResend == null) {
        break missingId;
      }

      id = R.id.inputVCodeView;
      InputVCodeView inputVCodeView = ViewBindings.findChildViewById(rootView, id);
      if (inputVCodeView == null) {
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

      id = R.id.tv_forgot_password;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tv_verification_code_msg;
      TextView tvVerificationCodeMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvVerificationCodeMsg == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so a layout whose root is another type fails here
      // with ClassCastException even when every child was found.
      return new ActivityVerificationCodeBinding((ConstraintLayout) rootView, btResend,
          inputVCodeView, ivBg, titleBar, tvForgotPassword, tvVerificationCodeMsg, tvWelcome);
    }
    // The label and this local share the name missingId without clashing, since Java keeps labels
    // and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
