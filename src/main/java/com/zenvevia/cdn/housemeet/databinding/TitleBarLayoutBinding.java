/*
 * Binds the title bar layout, a RelativeLayout root holding two LinearLayouts, an image and two
 * text views, to typed final fields. The inflate overloads create the tree and defer to bind. bind
 * resolves the five children by id in order and returns a binding only when all are present;
 * otherwise it throws with the resource name of the first one missing.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;

public final class TitleBarLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as LinearLayout, so the view with id back must be one, or bind throws ClassCastException
   * at its lookup.
   */
  @NonNull
  public final LinearLayout back;

  @NonNull
  public final ImageView ivEnd;

  @NonNull
  public final LinearLayout lrEnd;

  @NonNull
  public final TextView tvCenter;

  @NonNull
  public final TextView tvEnd;

  private TitleBarLayoutBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout back,
      @NonNull ImageView ivEnd, @NonNull LinearLayout lrEnd, @NonNull TextView tvCenter,
      @NonNull TextView tvEnd) {
    this.rootView = rootView;
    this.back = back;
    this.ivEnd = ivEnd;
    this.lrEnd = lrEnd;
    this.tvCenter = tvCenter;
    this.tvEnd = tvEnd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params but is not attached here; addView below does
    // that, once.
    View root = inflater.inflate(R.layout.title_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view in 'id'.
    int id;
    missingId: {
      id = R.id.back;
      LinearLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.iv_end;
      ImageView ivEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivEnd == null) {
        break missingId;
      }

      id = R.id.lr_end;
      LinearLayout lrEnd = ViewBindings.findChildViewById(rootView, id);
      if (lrEnd == null) {
        break missingId;
      }

      id = R.id.tv_center;
      TextView tvCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvCenter == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      // The root must be a RelativeLayout here; any other root type throws ClassCastException.
      return new TitleBarLayoutBinding((RelativeLayout) rootView, back, ivEnd, lrEnd, tvCenter,
          tvEnd);
    }
    // getResourceName yields the full package:type/entry form of the id, with lr_end as the entry
    // part when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
