/*
 * Wraps the layout_scene_group_control_view layout, a ConstraintLayout root holding a second
 * ConstraintLayout clTemp, an ImageView, two TextSeekBar views and four TextViews. inflate
 * produces the tree and bind locates the eight children by id, in field order, before handing them
 * to the private constructor. The binding only holds references; reading or changing the seek bars
 * and labels is left to whoever owns the binding.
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
import com.zenvevia.cdn.housemeet.views.TextSeekBar;

public final class LayoutSceneGroupControlViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTemp;

  @NonNull
  public final ImageView ivTempInfo;

  @NonNull
  public final TextSeekBar lyBrightness;

  @NonNull
  public final TextSeekBar lyTemp;

  @NonNull
  public final TextView tvB;

  @NonNull
  public final TextView tvK;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes the root plus every child already found by bind; it does no checks of its own.
   */
  private LayoutSceneGroupControlViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTemp, @NonNull ImageView ivTempInfo,
      @NonNull TextSeekBar lyBrightness, @NonNull TextSeekBar lyTemp, @NonNull TextView tvB,
      @NonNull TextView tvK, @NonNull TextView tvTemp, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clTemp = clTemp;
    this.ivTempInfo = ivTempInfo;
    this.lyBrightness = lyBrightness;
    this.lyTemp = lyTemp;
    this.tvB = tvB;
    this.tvK = tvK;
    this.tvTemp = tvTemp;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSceneGroupControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSceneGroupControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params; attachment is done separately so
    // that the value passed to bind is the layout root.
    View root = inflater.inflate(R.layout.layout_scene_group_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSceneGroupControlViewBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for reporting: the first id whose lookup returns null is the one named in
    // the exception.
    missingId: {
      id = R.id.cl_temp;
      ConstraintLayout clTemp = ViewBindings.findChildViewById(rootView, id);
      if (clTemp == null) {
        break missingId;
      }

      id = R.id.iv_temp_info;
      ImageView ivTempInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivTempInfo == null) {
        break missingId;
      }

      id = R.id.ly_brightness;
      // findChildViewById is generic, so its result is cast to TextSeekBar by this assignment; a
      // view of another class under ly_brightness throws ClassCastException, not the missing-view
      // error.
      TextSeekBar lyBrightness = ViewBindings.findChildViewById(rootView, id);
      if (lyBrightness == null) {
        break missingId;
      }

      id = R.id.ly_temp;
      TextSeekBar lyTemp = ViewBindings.findChildViewById(rootView, id);
      if (lyTemp == null) {
        break missingId;
      }

      id = R.id.tv_b;
      TextView tvB = ViewBindings.findChildViewById(rootView, id);
      if (tvB == null) {
        break missingId;
      }

      id = R.id.tv_k;
      TextView tvK = ViewBindings.findChildViewById(rootView, id);
      if (tvK == null) {
        break missingId;
      }

      id = R.id.tv_temp;
      TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eight children were found; the cast requires a ConstraintLayout root.
      return new LayoutSceneGroupControlViewBinding((ConstraintLayout) rootView, clTemp,
          ivTempInfo, lyBrightness, lyTemp, tvB, tvK, tvTemp, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
