/*
 * Binds the text-seekbar layout, a ConstraintLayout with a seek bar and four text views, to typed
 * final fields. Both inflate overloads create the view tree and pass its root to bind. bind
 * resolves every child by id and builds the object only when all five exist, so a built binding
 * never holds a missing view. The fields and getRoot then refer into that single tree.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;

public final class LayoutTextSeekbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  private LayoutTextSeekbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatSeekBar seekBar, @NonNull TextView tvMax, @NonNull TextView tvMin,
      @NonNull TextView tvProgress, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.tvMax = tvMax;
    this.tvMin = tvMin;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTextSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params until a
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTextSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attach false so the inflater can still make layout params of the
    // parent's type. Adding is done below; with attachToParent true and a null parent, that
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_text_seekbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTextSeekbarBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view in 'id'.
    int id;
    missingId: {
      // Lookups stop at the first miss, so when several views are absent only the earliest is
      // named; if tv_max and tv_title are both missing, the message names tv_max.
      id = R.id.seekBar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_max;
      TextView tvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutTextSeekbarBinding((ConstraintLayout) rootView, seekBar, tvMax, tvMin,
          tvProgress, tvTitle);
    }
    // The numeric id is turned into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
