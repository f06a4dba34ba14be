/*
 * Wraps the layout_curtain_group_control_view layout, a ConstraintLayout root with two ImageViews,
 * two LinearLayouts, two TextViews and a TextSeekBar, and exposes each as a typed field. Callers
 * inflate through either overload or bind an existing view, and both paths reach bind. bind looks
 * up the seven children by id in field order. It throws a NullPointerException naming the first
 * child it cannot find, so a returned binding always has every view set.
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
import com.zenvevia.cdn.housemeet.views.TextSeekBar;

public final class LayoutCurtainGroupControlViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAllOn;

  @NonNull
  public final LinearLayout lrAllOn;

  @NonNull
  public final LinearLayout lrGetLose;

  /**
   * Typed as the app's TextSeekBar, so the view with id ly_openPercent must be that class or a
   * subclass for callers to use it through this field.
   */
  @NonNull
  public final TextSeekBar lyOpenPercent;

  @NonNull
  public final TextView tvB;

  @NonNull
  public final TextView tvK;

  @NonNull
  public final ImageView viewTopLine;

  /**
   * Only reachable from bind, after all seven lookups have returned non-null.
   */
  private LayoutCurtainGroupControlViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAllOn, @NonNull LinearLayout lrAllOn, @NonNull LinearLayout lrGetLose,
      @NonNull TextSeekBar lyOpenPercent, @NonNull TextView tvB, @NonNull TextView tvK,
      @NonNull ImageView viewTopLine) {
    this.rootView = rootView;
    this.ivAllOn = ivAllOn;
    this.lrAllOn = lrAllOn;
    this.lrGetLose = lrGetLose;
    this.lyOpenPercent = lyOpenPercent;
    this.tvB = tvB;
    this.tvK = tvK;
    this.viewTopLine = viewTopLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCurtainGroupControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCurtainGroupControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; when attachToParent is true the root is added below,
    // which throws if parent is null.
    View root = inflater.inflate(R.layout.layout_curtain_group_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCurtainGroupControlViewBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id still set to that child's id: a layout missing tv_k
    // stops there, and view_top_line is not looked up.
    missingId: {
      id = R.id.iv_all_on;
      ImageView ivAllOn = ViewBindings.findChildViewById(rootView, id);
      if (ivAllOn == null) {
        break missingId;
      }

      id = R.id.lr_all_on;
      LinearLayout lrAllOn = ViewBindings.findChildViewById(rootView, id);
      if (lrAllOn == null) {
        break missingId;
      }

      id = R.id.lr_get_lose;
      LinearLayout lrGetLose = ViewBindings.findChildViewById(rootView, id);
      if (lrGetLose == null) {
        break missingId;
      }

      id = R.id.ly_openPercent;
      TextSeekBar lyOpenPercent = ViewBindings.findChildViewById(rootView, id);
      if (lyOpenPercent == null) {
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

      id = R.id.view_top_line;
      ImageView viewTopLine = ViewBindings.findChildViewById(rootView, id);
      if (viewTopLine == null) {
        break missingId;
      }

      // Assumes the bound root is a ConstraintLayout; any other type throws ClassCastException at
      // this cast.
      return new LayoutCurtainGroupControlViewBinding((ConstraintLayout) rootView, ivAllOn,
          lrAllOn, lrGetLose, lyOpenPercent, tvB, tvK, viewTopLine);
    }
    // getResourceName converts the failed id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
