/*
 * Turns the dialog_privacy layout into an object holding its three text views, and fails as soon
 * as any of them is absent. Inflation goes through bind, which checks the ids in field order
 * (tv_confirm, tv_dis, tv_tips2) and throws NullPointerException naming the first one it cannot
 * find.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;

/**
 * Binding for dialog_privacy. PrivacyDialog still looks these views up with findViewById; binding
 * them here makes a layout without them fail at bind().
 */
public final class DialogPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDis;

  @NonNull
  public final TextView tvTips2;

  private DialogPrivacyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvConfirm,
      @NonNull TextView tvDis, @NonNull TextView tvTips2) {
    this.rootView = rootView;
    this.tvConfirm = tvConfirm;
    this.tvDis = tvDis;
    this.tvTips2 = tvTips2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no parent to resolve against, so they
    // are not turned into LayoutParams until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view in 'id'.
    int id;
    missingId: {
      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dis;
      TextView tvDis = ViewBindings.findChildViewById(rootView, id);
      if (tvDis == null) {
        break missingId;
      }

      id = R.id.tv_tips2;
      // Reached only when tv_confirm and tv_dis were both found; a miss here reports tv_tips2.
      TextView tvTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips2 == null) {
        break missingId;
      }

      // Throws ClassCastException if dialog_privacy's root is not a LinearLayout.
      return new DialogPrivacyBinding((LinearLayout) rootView, tvConfirm, tvDis, tvTips2);
    }
    // Reached only through a break; getResourceName turns the int id into a
    // "package:id/tv_dis"-style name for the message, and throws Resources.NotFoundException if
    // the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
