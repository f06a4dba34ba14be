/*
 * Provides typed references to the twelve required views of the invite-member layout, mostly image
 * and text views plus one plain background View. The inflate overloads create the layout and pass
 * its root to bind. bind resolves the ids one at a time in a fixed order and returns an instance
 * only when every one is present. The first absent id ends the lookup and is reported through a
 * NullPointerException.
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
import com.zenvevia.cdn.housemeet.views.TitleBar;

public final class ActivityInviteMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLaba;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAccountInv;

  @NonNull
  public final TextView tvCodeMsg;

  @NonNull
  public final TextView tvInviteOther;

  @NonNull
  public final TextView tvLaba;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvScanQrCodeMsg;

  /**
   * Declared as a plain View, so any view class under view_bg satisfies bind; the other lookups
   * also require their declared class.
   */
  @NonNull
  public final View viewBg;

  /**
   * Four ImageView and six TextView arguments share a type, so the compiler cannot catch a
   * reordering. If the argument order drifts from the bind call, a field silently refers to the
   * wrong view.
   */
  private ActivityInviteMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLaba, @NonNull ImageView ivQrCode, @NonNull ImageView ivRefresh,
      @NonNull ImageView ivScan, @NonNull TitleBar titleBar, @NonNull TextView tvAccountInv,
      @NonNull TextView tvCodeMsg, @NonNull TextView tvInviteOther, @NonNull TextView tvLaba,
      @NonNull TextView tvName, @NonNull TextView tvScanQrCodeMsg, @NonNull View viewBg) {
    this.rootView = rootView;
    this.ivLaba = ivLaba;
    this.ivQrCode = ivQrCode;
    this.ivRefresh = ivRefresh;
    this.ivScan = ivScan;
    this.titleBar = titleBar;
    this.tvAccountInv = tvAccountInv;
    this.tvCodeMsg = tvCodeMsg;
    this.tvInviteOther = tvInviteOther;
    this.tvLaba = tvLaba;
    this.tvName = tvName;
    this.tvScanQrCodeMsg = tvScanQrCodeMsg;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the returned view; passing true would return the
    // parent and make the cast in bind apply to the parent instead.
    View root = inflater.inflate(R.layout.activity_invite_member, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteMemberBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each lookup sets id first, so the break leaves the id of the earliest missing view. With
    // iv_qr_code and view_bg both absent, the message names iv_qr_code. A view found under the
    // right id but of the wrong class throws ClassCastException on assignment instead of reaching
    // this path.
    missingId: {
      id = R.id.iv_laba;
      ImageView ivLaba = ViewBindings.findChildViewById(rootView, id);
      if (ivLaba == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_account_inv;
      TextView tvAccountInv = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountInv == null) {
        break missingId;
      }

      id = R.id.tv_code_msg;
      TextView tvCodeMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeMsg == null) {
        break missingId;
      }

      id = R.id.tv_invite_other;
      TextView tvInviteOther = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteOther == null) {
        break missingId;
      }

      id = R.id.tv_laba;
      TextView tvLaba = ViewBindings.findChildViewById(rootView, id);
      if (tvLaba == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_scan_qr_code_msg;
      TextView tvScanQrCodeMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvScanQrCodeMsg == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Reached only after all twelve lookups have succeeded. The root must be a ConstraintLayout
      // or this cast throws.
      return new ActivityInviteMemberBinding((ConstraintLayout) rootView, ivLaba, ivQrCode,
          ivRefresh, ivScan, titleBar, tvAccountInv, tvCodeMsg, tvInviteOther, tvLaba, tvName,
          tvScanQrCodeMsg, viewBg);
    }
    // Resolves the failing id to its full resource name so the exception shows which layout entry
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
