/*
 * Wraps the layout_scene_item layout: a ConstraintLayout root with a Button, two ImageViews and a
 * TextView. bind finds each by id and returns the filled binding, throwing when any is absent; the
 * inflate overloads feed it a freshly inflated root, optionally added to a parent.
 */
package com.zenvevia.cdn.housemeet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvevia.cdn.housemeet.R;

public final class LayoutSceneItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btScene;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivSceneBg;

  @NonNull
  public final TextView tvInfo;

  private LayoutSceneItemBinding(@NonNull ConstraintLayout rootView, @NonNull Button btScene,
      @NonNull ImageView ivMore, @NonNull ImageView ivSceneBg, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.btScene = btScene;
    this.ivMore = ivMore;
    this.ivSceneBg = ivSceneBg;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSceneItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSceneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_scene_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSceneItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code with id still set
    // to that lookup's id; e.g. bt_scene found and iv_more absent reports iv_more.
    missingId: {
      id = R.id.bt_scene;
      Button btScene = ViewBindings.findChildViewById(rootView, id);
      if (btScene == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_scene_bg;
      ImageView ivSceneBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSceneBg == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // Returned only after all four lookups succeed, with the root cast to ConstraintLayout.
      return new LayoutSceneItemBinding((ConstraintLayout) rootView, btScene, ivMore, ivSceneBg,
          tvInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resource name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
