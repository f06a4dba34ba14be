/*
 * Binds a RelativeLayout that holds an EditText and four TextViews numbered 1 to 4, and exposes
 * each as a final field. The inflate overloads create the tree and pass it to bind. bind checks
 * the five ids in turn and builds the instance or throws. No input handling is attached here; the
 * fields only give callers direct references to the views.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;

public final class LayoutInputVcodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final TextView tvCode1;

  @NonNull
  public final TextView tvCode2;

  @NonNull
  public final TextView tvCode3;

  @NonNull
  public final TextView tvCode4;

  /**
   * Private, so instances exist only after bind has found the edit field and all four text views.
   */
  private LayoutInputVcodeBinding(@NonNull RelativeLayout rootView, @NonNull EditText etCode,
      @NonNull TextView tvCode1, @NonNull TextView tvCode2, @NonNull TextView tvCode3,
      @NonNull TextView tvCode4) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.tvCode1 = tvCode1;
    this.tvCode2 = tvCode2;
    this.tvCode3 = tvCode3;
    this.tvCode4 = tvCode4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputVcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputVcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only; attaching is done by the addView below when requested,
    // and then parent must not be null.
    View root = inflater.inflate(R.layout.layout_input_vcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputVcodeBinding bind(@NonNull View rootView) {
    int id;
    // et_code is checked first, then tv_code1 to tv_code4 in ascending order; if tv_code2 and
    // tv_code3 are both missing, the message names tv_code2.
    missingId: {
      id = R.id.et_code;
      // The assignment casts the found view to EditText, so a view with this id of another type
      // throws ClassCastException here.
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.tv_code1;
      TextView tvCode1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCode1 == null) {
        break missingId;
      }

      id = R.id.tv_code2;
      TextView tvCode2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCode2 == null) {
        break missingId;
      }

      id = R.id.tv_code3;
      TextView tvCode3 = ViewBindings.findChildViewById(rootView, id);
      if (tvCode3 == null) {
        break missingId;
      }

      id = R.id.tv_code4;
      TextView tvCode4 = ViewBindings.findChildViewById(rootView, id);
      if (tvCode4 == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout for this cast to succeed.
      return new LayoutInputVcodeBinding((RelativeLayout) rootView, etCode, tvCode1, tvCode2,
          tvCode3, tvCode4);
    }
    // Converts the id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
