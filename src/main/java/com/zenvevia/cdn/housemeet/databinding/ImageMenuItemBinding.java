/*
 * Binds image_menu_item, a ConstraintLayout row of three images, a switch and three text views.
 * Both inflate overloads inflate the layout, optionally attach it, and pass the root to bind. bind
 * requires all seven views; it looks them up in field order and stops at the first miss, throwing
 * NullPointerException with that id's resource name. Callers therefore get either a fully
 * populated object or an exception, never a partly filled one.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;

public final class ImageMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivEnd;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final SwitchCompat switchCompat;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvStartHint;

  private ImageMenuItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivEnd, @NonNull ImageView ivStart, @NonNull SwitchCompat switchCompat,
      @NonNull TextView tvEnd, @NonNull TextView tvStart, @NonNull TextView tvStartHint) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivEnd = ivEnd;
    this.ivStart = ivStart;
    this.switchCompat = switchCompat;
    this.tvEnd = tvEnd;
    this.tvStart = tvStart;
    this.tvStartHint = tvStartHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrowed return type: callers get the ConstraintLayout directly.
    return rootView;
  }

  @NonNull
  public static ImageMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false); the caller is responsible for adding the root
    // to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while a non-null parent still supplies LayoutParams
    // for the root.
    View root = inflater.inflate(R.layout.image_menu_item, parent, false);
    if (attachToParent) {
      // Only on attachToParent true, which makes a non-null parent a precondition.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageMenuItemBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view in 'id'.
    int id;
    // Seven lookups in order: iv_arrow, iv_end, iv_start, switchCompat, tv_end, tv_start,
    // tv_start_hint. If switchCompat is missing, the three image views have already been found, id
    // holds R.id.switchCompat, and the three text views are never searched.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_end;
      ImageView ivEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivEnd == null) {
        break missingId;
      }

      id = R.id.iv_start;
      ImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.switchCompat;
      // The view with this id must be a SwitchCompat or a subclass, or the assignment throws
      // ClassCastException.
      SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, id);
      if (switchCompat == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_start_hint;
      TextView tvStartHint = ViewBindings.findChildViewById(rootView, id);
      if (tvStartHint == null) {
        break missingId;
      }

      // The root cast requires image_menu_item's top view to be a ConstraintLayout; otherwise
      // ClassCastException is thrown.
      return new ImageMenuItemBinding((ConstraintLayout) rootView, ivArrow, ivEnd, ivStart,
          switchCompat, tvEnd, tvStart, tvStartHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown with the missing view's resource name appended to the prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
