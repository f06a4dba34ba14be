/*
 * Binds the voice-sync-data dialog layout to typed final fields; its ConstraintLayout root holds
 * an image, a progress bar, two text views and a plain background view. inflate builds the tree
 * and hands it to bind. bind resolves the five children in a fixed order and either returns a
 * complete binding or throws, naming the first id it could not find.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;

public final class LayoutVoiceSyncDataDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvStartText;

  /**
   * Typed as plain View, so any kind of view carrying view_bg satisfies the lookup.
   */
  @NonNull
  public final View viewBg;

  private LayoutVoiceSyncDataDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivVoice, @NonNull ProgressBar progressBar, @NonNull TextView tvProgress,
      @NonNull TextView tvStartText, @NonNull View viewBg) {
    this.rootView = rootView;
    this.ivVoice = ivVoice;
    this.progressBar = progressBar;
    this.tvProgress = tvProgress;
    this.tvStartText = tvStartText;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVoiceSyncDataDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVoiceSyncDataDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root get layout params from it. When
    // attachToParent is set, the view is added here instead, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_voice_sync_data_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVoiceSyncDataDialogBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view in 'id'.
    int id;
    missingId: {
      id = R.id.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // If a view with this id exists but is not a ProgressBar, the assignment throws
      // ClassCastException instead of reaching the break below.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_start_text;
      TextView tvStartText = ViewBindings.findChildViewById(rootView, id);
      if (tvStartText == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; a root that is not a ConstraintLayout fails
      // this cast.
      return new LayoutVoiceSyncDataDialogBinding((ConstraintLayout) rootView, ivVoice, progressBar,
          tvProgress, tvStartText, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
