/*
 * Binds a LinearLayout row that holds a ConstraintLayout background, an end image, three text
 * views and a leading view, and exposes all six as final fields. The inflate overloads create the
 * tree and pass it to bind. bind looks up each child in a fixed order and builds the instance only
 * when all six are present. getRoot returns the outer LinearLayout. The clBg field is the inner
 * ConstraintLayout, not the root.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;

public final class LayoutHomeMgtItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clBg;

  @NonNull
  public final ImageView ivEnd;

  @NonNull
  public final TextView tvHomeName;

  @NonNull
  public final TextView tvRoomContent;

  @NonNull
  public final TextView tvSetDef;

  @NonNull
  public final View viewStart;

  private LayoutHomeMgtItemBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clBg, @NonNull ImageView ivEnd, @NonNull TextView tvHomeName,
      @NonNull TextView tvRoomContent, @NonNull TextView tvSetDef, @NonNull View viewStart) {
    this.rootView = rootView;
    this.clBg = clBg;
    this.ivEnd = ivEnd;
    this.tvHomeName = tvHomeName;
    this.tvRoomContent = tvRoomContent;
    this.tvSetDef = tvSetDef;
    this.viewStart = viewStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeMgtItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeMgtItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes parent's layout params without being attached; the addView below attaches it
    // only on request and needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_home_mgt_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeMgtItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run cl_bg, iv_end, tv_home_name, tv_room_content, tv_set_def, view_start, and the
    // first absent one is reported. For example, with cl_bg present and iv_end missing, the
    // message names iv_end and later ids are never checked.
    missingId: {
      id = R.id.cl_bg;
      // The result is cast to the declared type on assignment, so a view with id cl_bg that is not
      // a ConstraintLayout throws ClassCastException rather than the missing-view exception.
      ConstraintLayout clBg = ViewBindings.findChildViewById(rootView, id);
      if (clBg == null) {
        break missingId;
      }

      id = R.id.iv_end;
      ImageView ivEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivEnd == null) {
        break missingId;
      }

      id = R.id.tv_home_name;
      TextView tvHomeName = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeName == null) {
        break missingId;
      }

      id = R.id.tv_room_content;
      TextView tvRoomContent = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomContent == null) {
        break missingId;
      }

      id = R.id.tv_set_def;
      TextView tvSetDef = ViewBindings.findChildViewById(rootView, id);
      if (tvSetDef == null) {
        break missingId;
      }

      id = R.id.view_start;
      View viewStart = ViewBindings.findChildViewById(rootView, id);
      if (viewStart == null) {
        break missingId;
      }

      // The root cast is to LinearLayout while clBg is a separate ConstraintLayout child; a
      // ConstraintLayout at the root would fail here.
      return new LayoutHomeMgtItemBinding((LinearLayout) rootView, clBg, ivEnd, tvHomeName,
          tvRoomContent, tvSetDef, viewStart);
    }
    // Reached only by a break, with id holding the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
